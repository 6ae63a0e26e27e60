/*
 * Builds the small native ad's binding by inflating ad_small without a parent and looking up its
 * views by id, so a caller can fill them from a loaded NativeAd. The root must be a NativeAdView,
 * or the cast in inflate throws.
 */
package com.pelrivo.doorsscarrymodhorror.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAdView
import com.timicos.doorsscarrymodhorror.R

/** View binding of ad_small, the small native ad. */
class AdSmallBinding(
    val rootView: NativeAdView,
    val advertiser: TextView,
    val icon: ImageView,
    val body: TextView,
    val callToAction: Button,
    val headline: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): AdSmallBinding {
            val root = inflater.inflate(R.layout.ad_small, null, false) as NativeAdView
            return AdSmallBinding(
                root, root.findViewById(R.id.advertiser), root.findViewById(R.id.icon), root.findViewById(R.id.body),
                root.findViewById(R.id.callToAction), root.findViewById(R.id.headline)
            )
        }
    }
}
