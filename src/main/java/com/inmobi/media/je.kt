package com.inmobi.media

import android.content.DialogInterface
import com.pelrivo.doorsscarrymodhorror.view.MainActivity

/** The update dialog's "Update" button: completes the downloaded update. */
class je(private val activity: MainActivity, id: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.appUpdateManager?.completeUpdate()
    }
}
