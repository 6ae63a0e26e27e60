// Stand-in for Google's ads SDK (no served version has the nativead API): a native ad and the views that show it.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent

/** A loaded native ad; a test ad has no icon, price, store or star rating. */
class NativeAd(val headline: String?, val body: String?, val callToAction: String?, val advertiser: String?) {
    /**
     * Fixed null here, as are price, store and star rating, whatever the ad carries.
     */
    val icon: Image? = null
    val price: String? = null
    val store: String? = null
    val starRating: Double? = null
    val mediaContent: MediaContent? = MediaContent()
    var isDestroyed = false
        private set

    fun destroy() {
        isDestroyed = true
    }

    class Image(val drawable: Drawable?)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

/** The view an ad is shown in, with the views it registers. */
class NativeAdView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var headlineView: View? = null
    var starRatingView: View? = null
    var bodyView: View? = null
    var ad: NativeAd? = null
        private set

    fun setNativeAd(nativeAd: NativeAd) {
        ad = nativeAd
    }
}

class MediaView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Ignores its argument, unlike the SDK's view, which shows the content.
     */
    fun setMediaContent(mediaContent: MediaContent?) = Unit
}
