/*
 * Hidden views are set to GONE, so they give up their layout space. The Fragment toast needs the
 * fragment to be attached, since requireActivity throws otherwise.
 */
package com.pelrivo.doorsscarrymodhorror.util

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment

/** The app's small view and toast helpers. */
object ViewUtils {
    /** Shows the view and runs the action when the condition holds, else hides the view. */
    fun showIf(view: View, condition: Boolean, action: () -> Unit) {
        view.visibility = visibleIf(condition)
        if (condition) action()
    }

    fun visibleIf(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

    fun toast(activity: Activity, text: String) = Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()

    fun toast(fragment: Fragment, text: String) = toast(fragment.requireActivity(), text)
}
