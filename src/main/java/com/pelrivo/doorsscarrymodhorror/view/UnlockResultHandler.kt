/*
 * Reacts to the outcome of an unlock attempt for one resource, which arrives as two flags through
 * the function-type callback.
 */
package com.pelrivo.doorsscarrymodhorror.view

import com.timicos.doorsscarrymodhorror.R
import com.pelrivo.doorsscarrymodhorror.model.RawResourceDto
import com.pelrivo.doorsscarrymodhorror.util.ViewUtils

class UnlockResultHandler(
    private val activity: SearchActivitytimicosgames,
    private val resource: RawResourceDto,
) : (Boolean, Boolean) -> Unit {

    override fun invoke(isUnlocking: Boolean, isError: Boolean) {
        // When isUnlocking is true, the error flag is ignored; when both flags are false, nothing
        // happens.
        when {
            isUnlocking -> {
                ViewUtils.toast(activity, String.format(activity.getString(R.string.item_is_unlocked), resource.name))
                // The unlock is recorded before the adapter refresh, and the detail screen opens
                // last with the resource id.
                activity.resourceViewModel.unlockResource(resource)
                activity.adapter.refresh()
                activity.startActivity(
                    DetailActivitytimicosgames.createIntent(
                        activity,
                        resource.id
                    )
                )
            }
            isError -> {
                ViewUtils.toast(activity, activity.getString(R.string.something_happened))
            }
        }
    }

}
