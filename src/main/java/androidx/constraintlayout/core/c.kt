package androidx.constraintlayout.core

import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** View binding of fragment_item_tab. */
class c(val c: LinearLayout, val d: ProgressBar, val e: RecyclerView, val f: SwipeRefreshLayout)
