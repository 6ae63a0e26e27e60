/*
 * Runs the rewarded video when the Watch button of the locked item dialog is pressed, and reports
 * the outcome as (success, hasError), which are always opposite. The secondary constructor serves
 * tab fragments, where the ad dialog is placed in the fragment's child manager.
 */
package com.pelrivo.doorsscarrymodhorror.view

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.pelrivo.doorsscarrymodhorror.ads.AdsManager
import com.pelrivo.doorsscarrymodhorror.view.tabs.BaseTabFragment
import com.pelrivo.doorsscarrymodhorror.view.tabs.UnlockResultHandler
import org.koin.android.ext.android.get

/** The locked item dialog's Watch button: shows the video ad and hands its first outcome on as (success, hasError). */
class WatchAdListener(
    private val activity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    private val onResult: (Boolean, Boolean) -> Unit,
) : DialogInterface.OnClickListener {

    /** From a tab. */
    constructor(fragment: BaseTabFragment) :
        this(fragment.requireActivity(), fragment.childFragmentManager, UnlockResultHandler(fragment))

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // A new flag for each click, so a callback that arrives twice is reported once; for
        // example, a failure that comes after a completion is dropped.
        var handled = false
        activity.get<AdsManager>().show(activity, fragmentManager) { failed ->
            if (!handled) {
                handled = true
                onResult(!failed, failed)
            }
        }
    }
}
