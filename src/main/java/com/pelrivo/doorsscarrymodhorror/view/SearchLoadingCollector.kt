/*
 * Mirrors the adapter's refresh load state onto the swipe-refresh spinner for as long as the
 * calling coroutine runs.
 */
package com.pelrivo.doorsscarrymodhorror.view

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import kotlinx.coroutines.flow.collectLatest

class SearchLoadingCollector(
    private val activity: SearchActivitytimicosgames
) {

    /**
     * Suspends while the load-state flow is being collected; each emission builds a fresh
     * LoadingStateCollector to apply it.
     */
    suspend fun collectLoadStates() {
        activity.adapter.loadStateFlow
            .collectLatest {
                LoadingStateCollector(activity).update(it)
            }
    }

    class LoadingStateCollector(private val activity: SearchActivitytimicosgames) {

        fun update(item: CombinedLoadStates) {
            activity.binding.swipeRefreshLayout.isRefreshing = item.refresh is LoadState.Loading
        }

    }

}
