package com.pelrivo.doorsscarrymodhorror.view

import androidx.paging.PagingData
import com.pelrivo.doorsscarrymodhorror.view.adapter.viewholder.ListItem

/**
 * Hands a fixed item list to the results adapter as data that never loads further pages.
 */
class SearchPagingCollector(
    private val activity: SearchActivitytimicosgames,
    private val items: List<ListItem>,
) {

    suspend fun submitItems() {
        // The list becomes one static PagingData, so no later pages are fetched.
        activity.adapter.submitData(PagingData.from(items))
    }

}
