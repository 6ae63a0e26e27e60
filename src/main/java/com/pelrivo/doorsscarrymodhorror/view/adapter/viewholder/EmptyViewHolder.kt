/*
 * Wraps the inflated empty-list layout as a recycler row; bind does nothing because nothing in
 * this row depends on data.
 */
package com.pelrivo.doorsscarrymodhorror.view.adapter.viewholder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.pelrivo.doorsscarrymodhorror.databinding.LayoutEmptyListBinding

/** The row shown when nothing matches; its text is in the layout. */
class EmptyViewHolder(context: Context, binding: LayoutEmptyListBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind() = Unit
}
