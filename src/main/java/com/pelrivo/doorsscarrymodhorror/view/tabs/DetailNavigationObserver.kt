/*
 * Opens the detail screen when the view model emits an `OpenDetail` navigation. The event is
 * unwrapped with `getContentIfNotHandled`, and only a non-null `OpenDetail` starts the activity
 * with its id. Null content or any other navigation does nothing.
 */
package com.pelrivo.doorsscarrymodhorror.view.tabs

import androidx.lifecycle.Observer
import com.pelrivo.doorsscarrymodhorror.util.Event
import com.pelrivo.doorsscarrymodhorror.view.DetailActivitytimicosgames
import com.pelrivo.doorsscarrymodhorror.viewmodel.ResourceViewModel

/** Handles navigation events from the ViewModel. */
class DetailNavigationObserver<T>(
    private val fragment: BaseTabFragment
) : Observer<T> {

    override fun onChanged(t: T?) {
        // The value is assumed to be an `Event`; any other type throws `ClassCastException`.
        val event = (t as Event<*>?)?.getContentIfNotHandled()
        when (val navigation = event as ResourceViewModel.Navigation?) {
            is ResourceViewModel.Navigation.OpenDetail -> {
                fragment.startActivity(
                    DetailActivitytimicosgames.createIntent(fragment.requireContext(), navigation.id)
                )
            }
            else -> { /* no-op */ }
        }
    }
}
