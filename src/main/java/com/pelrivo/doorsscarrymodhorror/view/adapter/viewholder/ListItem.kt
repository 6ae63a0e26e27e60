/*
 * Models the three row kinds the lists mix: a resource plus its unlock flag, an ad slot, and the
 * empty-result row.
 */
package com.pelrivo.doorsscarrymodhorror.view.adapter.viewholder

import com.pelrivo.doorsscarrymodhorror.model.RawResourceDto

/** A row of a resource list. */
sealed class ListItem {
    data class ResourceItem(val dto: RawResourceDto, val unlocked: Boolean) : ListItem()

    object AdItem : ListItem()

    object EmptyItem : ListItem()
}
