package androidx.core.content.res

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.pelrivo.doorsscarrymodhorror.model.RawResourceDto

/** The app's small view and toast helpers. */
object b {
    /** Shows the view and runs the action when the condition holds, else hides the view. */
    fun q(view: View, condition: Boolean, action: () -> Unit) {
        view.visibility = b(condition)
        if (condition) action()
    }

    fun b(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

    fun r(activity: Activity, text: String) = Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()

    fun s(fragment: Fragment, text: String) = r(fragment.requireActivity(), text)

    /** The resource's id, as navigation and the detail screen take it. */
    fun t(dto: RawResourceDto): Int = dto.id
}
