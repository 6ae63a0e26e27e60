/*
 * Builds a two-column grid of paged items and picks a view holder for each item kind through
 * numeric view types: 1 for resources, 2 for ads and 3 for the empty row. getItemViewType chooses
 * the type, onCreateViewHolder inflates the matching binding for that type, and onBindViewHolder
 * casts the holder back and fills it. The diff callback decides which rows are kept when a new
 * list arrives, and setupRecyclerView attaches the adapter and grid to a given view.
 */
package com.pelrivo.doorsscarrymodhorror.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivo.doorsscarrymodhorror.ads.AdsManager
import com.pelrivo.doorsscarrymodhorror.api.BaseUrlWrapper
import com.pelrivo.doorsscarrymodhorror.databinding.AdContainerBinding
import com.pelrivo.doorsscarrymodhorror.databinding.LayoutEmptyListBinding
import com.pelrivo.doorsscarrymodhorror.databinding.LayoutItemBinding
import com.pelrivo.doorsscarrymodhorror.model.RawResourceDto
import com.pelrivo.doorsscarrymodhorror.view.adapter.viewholder.AdViewHolder
import com.pelrivo.doorsscarrymodhorror.view.adapter.viewholder.EmptyViewHolder
import com.pelrivo.doorsscarrymodhorror.view.adapter.viewholder.GridSpacingDecoration
import com.pelrivo.doorsscarrymodhorror.view.adapter.viewholder.ListItem
import com.pelrivo.doorsscarrymodhorror.view.adapter.viewholder.ResourceViewHolder
import kotlinx.coroutines.Dispatchers

/**
 * Paged adapter that mixes resource cards, ad slots and an empty-state row in one grid.
 * Lists are diffed on the main thread: a diff cancelled on a worker by the next list would leave
 * the cards showing the old list, such as a lock mark after the unlock.
 */
class SearchResultsAdapter(
    private val host: FragmentActivity,
    private val adsManager: AdsManager,
    private val baseUrl: BaseUrlWrapper,
    private val onItemClick: (RawResourceDto) -> Unit,
) : PagingDataAdapter<ListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK, workerDispatcher = Dispatchers.Main) {

    /**
     * Each cast relies on getItemViewType having mapped this position's kind to the type that
     * created the holder; a ResourceItem, for example, gives type 1 and so a ResourceViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item, such as a placeholder, leaves the holder unbound.
        when (val item = getItem(position) ?: return) {
            is ListItem.ResourceItem -> (holder as ResourceViewHolder).bind(
                item.dto,
                onItemClick,
                item.unlocked,
            )

            ListItem.AdItem -> (holder as AdViewHolder).bind()

            ListItem.EmptyItem -> (holder as EmptyViewHolder).bind()
        }
    }

    /**
     * A null item falls to the else branch and gets the ad type 2.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is ListItem.ResourceItem -> 1
            is ListItem.AdItem -> 2
            is ListItem.EmptyItem -> 3
            else -> 2
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        // Any type other than 1, 2 or 3 throws.
        return when (viewType) {
            1 -> ResourceViewHolder(
                LayoutItemBinding.inflate(layoutInflater, parent, false),
                baseUrl,
            )

            2 -> AdViewHolder(
                host,
                adsManager,
                context,
                AdContainerBinding.inflate(layoutInflater, parent, false),
            )

            3 -> EmptyViewHolder(context, LayoutEmptyListBinding.inflate(layoutInflater, parent, false))
            else -> error("Unknown View!")
        }
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListItem>() {

            // A change in the unlocked flag makes a resource count as a different item, so its row
            // is replaced rather than rebound; empty rows never match, so each new list replaces
            // them.
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                return when (oldItem) {
                    is ListItem.ResourceItem -> {
                        newItem is ListItem.ResourceItem
                                && oldItem.dto.id == newItem.dto.id
                                && oldItem.dto.unlocked == newItem.dto.unlocked
                    }
                    is ListItem.AdItem -> {
                        // Any ad slot matches any other, since an AdItem carries no identity.
                        newItem is ListItem.AdItem
                    }
                    else -> false
                }
            }

            // Checks the same fields as areItemsTheSame, so two resources that pass that check
            // also pass this one.
            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
                when (oldItem) {
                    is ListItem.ResourceItem -> {
                        newItem is ListItem.ResourceItem
                                && oldItem.dto.id == newItem.dto.id
                                && oldItem.dto.unlocked == newItem.dto.unlocked
                    }
                    is ListItem.AdItem -> {
                        newItem is ListItem.AdItem
                    }
                    else -> false
                }

        }

    }

    fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter = this
        // Tells RecyclerView that changes to the adapter's contents do not change the view's own
        // size.
        recyclerView.setHasFixedSize(true)
        // No span lookup is set in this method, so every item, the empty row included, takes one
        // of the two columns.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
        recyclerView.adapter = recyclerView.adapter
        recyclerView.addItemDecoration(GridSpacingDecoration())
    }

}
