/*
 * A list row that asks for a new native ad each time it is bound, and hands the row's container
 * together with both ad layouts to NativeAdLoadListener.
 */
package com.pelrivo.doorsscarrymodhorror.view.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelrivo.doorsscarrymodhorror.ads.AdsManager
import com.pelrivo.doorsscarrymodhorror.ads.NativeAdLoadListener
import com.pelrivo.doorsscarrymodhorror.databinding.AdContainerBinding
import com.pelrivo.doorsscarrymodhorror.databinding.AdItemBinding
import com.pelrivo.doorsscarrymodhorror.databinding.AdSmallBinding

/** A list row that shows a native ad. */
class AdViewHolder(
    private val host: FragmentActivity,
    private val adsManager: AdsManager,
    private val context: Context,
    private val binding: AdContainerBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        val inflater = LayoutInflater.from(context)
        // Every bind starts another load, so a row that scrolls back into view loads another ad;
        // the medium layout is inflated against the container without being attached.
        adsManager.loadNativeAd(
            host,
            NativeAdLoadListener(adsManager, binding, AdItemBinding.inflate(inflater, binding.container, false), AdSmallBinding.inflate(inflater))
        )
    }
}
