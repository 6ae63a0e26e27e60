package androidx.core.app

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelrivo.doorsscarrymodhorror.view.tabs.BaseTabFragment

/** Pull to refresh on a tab: reloads its list from the first page. */
class c(private val fragment: BaseTabFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = fragment.adapter.refresh()
}
