/*
 * An ImageView that steps through drawable slides, either by a call to next or every three seconds
 * once startAutoScroll runs. The timer runs on its own daemon thread and is cancelled when the
 * view is detached.
 */
package com.pelrivo.doorsscarrymodhorror.slider

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.pelrivo.doorsscarrymodhorror.slider.models.SliderModel
import java.util.Timer

/** Shows its slides one at a time, in order, wrapping around. */
class ImageSlider(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    var imageList: List<SliderModel> = emptyList()
        set(value) {
            field = value
            // Reset to -1 so that the next call shows slide 0 of the new list.
            position = -1
            next()
        }

    var position = -1
        private set

    private var timer: Timer? = null

    fun next() {
        if (imageList.isEmpty()) return
        // With three slides, position 2 wraps around to 0.
        position = (position + 1) % imageList.size
        setImageResource(imageList[position].image)
    }

    /** Shows the next slide every few seconds, on the main thread. */
    fun startAutoScroll() {
        // Cancels any earlier timer, so repeated calls keep a single schedule.
        timer?.cancel()
        timer = Timer(true).apply {
            schedule(PostingTimerTask(Handler(Looper.getMainLooper()), Runnable(::next)), PERIOD, PERIOD)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
    }

    companion object {
        private const val PERIOD = 3000L

        fun setup(slider: ImageSlider) {
            slider.scaleType = ScaleType.CENTER_CROP
        }
    }
}
