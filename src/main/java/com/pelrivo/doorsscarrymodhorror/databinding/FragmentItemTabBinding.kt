package com.pelrivo.doorsscarrymodhorror.databinding

import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** View binding of fragment_item_tab. */
class FragmentItemTabBinding(
    val rootView: LinearLayout,
    val pbAppend: ProgressBar,
    val rvItem: RecyclerView,
    val swrItem: SwipeRefreshLayout,
)
