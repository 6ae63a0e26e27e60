/*
 * Fills a resource card from one RawResourceDto each time the adapter binds it. Every view is set
 * on every bind, which overwrites whatever a recycled card showed before.
 */
package com.pelrivo.doorsscarrymodhorror.view.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.pelrivo.doorsscarrymodhorror.api.BaseUrlWrapper
import com.pelrivo.doorsscarrymodhorror.databinding.LayoutItemBinding
import com.pelrivo.doorsscarrymodhorror.model.RawResourceDto
import com.pelrivo.doorsscarrymodhorror.util.ViewUtils

/** A resource card: its name, its image, and the lock mark while it is rewarded and not unlocked. */
class ResourceViewHolder(private val binding: LayoutItemBinding, private val baseUrl: BaseUrlWrapper) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(dto: RawResourceDto, onItemClick: (RawResourceDto) -> Unit, unlocked: Boolean) {
        binding.name.text = dto.name
        // The lock shows only for a rewarded item that is not yet unlocked. Rewarded true with
        // unlocked false gives visible, and a free item never shows it.
        binding.lock.visibility = ViewUtils.visibleIf(dto.rewarded && !unlocked)
        baseUrl.loadInto(binding.image, dto.image)
        // The listener is set again on each bind, so a recycled card reports the item it now
        // shows.
        binding.root.setOnClickListener { onItemClick(dto) }
    }
}
