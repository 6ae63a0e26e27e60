/*
 * View bindings written by hand: each inflate inflates one layout and looks up its views by id. A
 * cast on the root fails if that layout's root is another view type. When attach is true,
 * LayoutInflater returns the parent rather than the layout's root, so the cast and the id lookups
 * then run on the parent.
 */
package com.pelrivo.doorsscarrymodhorror.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.timicos.doorsscarrymodhorror.R

// View bindings, written as the Android build would generate them from the layouts.

class LayoutItemBinding(val root: View, val image: ImageView, val name: TextView, val lock: TextView) {
    companion object {
        /**
         * A parent with attach false gives the layout its parent's layout params without adding it
         * to the parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            inflater.inflate(R.layout.layout_item, parent, attach).let {
                LayoutItemBinding(it, it.findViewById(R.id.image), it.findViewById(R.id.name), it.findViewById(R.id.lock))
            }
    }
}

/**
 * The whole layout is a single TextView, which is also its root.
 */
class LayoutEmptyListBinding(val root: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            LayoutEmptyListBinding(inflater.inflate(R.layout.layout_empty_list, parent, attach) as TextView)
    }
}

class AdContainerBinding(val root: FrameLayout, val container: FrameLayout) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            (inflater.inflate(R.layout.ad_container, parent, attach) as FrameLayout).let { AdContainerBinding(it, it) }
    }
}

class AdItemBinding(
    val nativeAdView: NativeAdView,
    val mediaView: MediaView,
    val headline: TextView,
    val body: TextView,
    val callToAction: Button,
    val icon: ImageView,
    val price: TextView,
    val store: TextView,
    val starRating: RatingBar,
    val advertiser: TextView,
) {
    companion object {
        /**
         * The root of ad_item must be a NativeAdView, the view that holds a native ad's asset
         * views.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            (inflater.inflate(R.layout.ad_item, parent, attach) as NativeAdView).let {
                AdItemBinding(
                    it, it.findViewById(R.id.mediaView), it.findViewById(R.id.headline), it.findViewById(R.id.body),
                    it.findViewById(R.id.callToAction), it.findViewById(R.id.icon), it.findViewById(R.id.price),
                    it.findViewById(R.id.store), it.findViewById(R.id.starRating), it.findViewById(R.id.advertiser)
                )
            }
    }
}

class ActivitySearchBinding(
    val root: View,
    val query: EditText,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val recyclerView: RecyclerView,
) {
    companion object {
        /**
         * Inflated without a parent, to serve as an activity's content view.
         */
        fun inflate(inflater: LayoutInflater) = inflater.inflate(R.layout.activity_search, null, false).let {
            ActivitySearchBinding(it, it.findViewById(R.id.query), it.findViewById(R.id.swipeRefreshLayout), it.findViewById(R.id.recyclerView))
        }
    }
}
