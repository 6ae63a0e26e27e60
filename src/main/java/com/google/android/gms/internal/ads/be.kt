package com.google.android.gms.internal.ads

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAdView
import com.timicos.doorsscarrymodhorror.R

/** View binding of ad_small, the small native ad. */
class be(val c: NativeAdView, val d: TextView, val e_3: ImageView, val f: TextView, val g: Button, val h: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater): be {
            val root = inflater.inflate(R.layout.ad_small, null, false) as NativeAdView
            return be(
                root, root.findViewById(R.id.advertiser), root.findViewById(R.id.icon), root.findViewById(R.id.body),
                root.findViewById(R.id.callToAction), root.findViewById(R.id.headline)
            )
        }
    }
}
