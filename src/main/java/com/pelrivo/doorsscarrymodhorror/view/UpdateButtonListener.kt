/*
 * Completes the downloaded flexible update when the dialog's button is pressed; if
 * appUpdateManager is null, nothing happens.
 */
package com.pelrivo.doorsscarrymodhorror.view

import android.content.DialogInterface

/** The update dialog's "Update" button: completes the downloaded update. */
class UpdateButtonListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.appUpdateManager?.completeUpdate()
    }
}
