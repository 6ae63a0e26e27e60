/*
 * Turns a swipe-down on a tab into a refresh of that tab fragment's paging adapter.
 */
package com.pelrivo.doorsscarrymodhorror.view.tabs

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pull to refresh on a tab: reloads its list from the first page. */
class TabRefreshListener(private val fragment: BaseTabFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = fragment.adapter.refresh()
}
