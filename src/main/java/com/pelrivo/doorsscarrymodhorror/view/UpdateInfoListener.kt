/*
 * Takes the result of the update check and starts the flexible update flow only when an update is
 * available and the flexible type is allowed. The flow's result comes back to MainActivity under
 * activity.requestCode.
 */
package com.pelrivo.doorsscarrymodhorror.view

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener

/** Starts a flexible update when one is available. */
class UpdateInfoListener(private val activity: MainActivity) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            activity.appUpdateManager?.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, activity.requestCode)
        }
    }
}
