/*
 * A dialog with only a spinner; AdsManager.show opens it and passes it to the video listener.
 */
package com.pelrivo.doorsscarrymodhorror.view

import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A small loading dialog while the video ad opens. */
class AdDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        AlertDialog.Builder(requireContext()).setView(ProgressBar(requireContext())).create()
}
