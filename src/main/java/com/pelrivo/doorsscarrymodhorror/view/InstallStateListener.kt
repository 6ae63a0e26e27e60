/*
 * Watches the flexible update's install state and asks MainActivity to show its update dialog once
 * the download has finished; every other state is ignored.
 */
package com.pelrivo.doorsscarrymodhorror.view

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

/** Offers to complete the update once it has downloaded. */
class InstallStateListener(private val activity: MainActivity) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) activity.showUpdateDialog()
    }
}
