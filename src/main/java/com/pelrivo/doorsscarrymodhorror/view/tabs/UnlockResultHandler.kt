/*
 * Callback for the result of an unlock attempt, given a success flag and an error flag. On success
 * it toasts, saves the unlock in the view model's scope and refreshes the tab's list. On failure
 * it toasts only when `hasError` is true.
 */
package com.pelrivo.doorsscarrymodhorror.view.tabs

import androidx.lifecycle.viewModelScope
import com.pelrivo.doorsscarrymodhorror.util.ViewUtils
import com.timicos.doorsscarrymodhorror.R
import kotlinx.coroutines.launch

class UnlockResultHandler(
    private val fragment: BaseTabFragment
) : Function2<Boolean, Boolean, Unit> {

    override fun invoke(success: Boolean, hasError: Boolean) {
        if (success) {
            ViewUtils.toast(fragment, fragment.getString(R.string.unlocked))
            fragment.viewModel.viewModelScope.launch {
                fragment.viewModel.pages.saveUnlock()
            }
            fragment.adapter.refresh()
        } else {
            // A failure without an error flag ends silently.
            if (hasError) {
                ViewUtils.toast(fragment, fragment.getString(R.string.something_happened))
            }
        }
    }
}
