package com.pelrivo.doorsscarrymodhorror.ads

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.be
import com.pelrivo.doorsscarrymodhorror.databinding.AdContainerBinding
import com.pelrivo.doorsscarrymodhorror.databinding.AdItemBinding

/**
 * Same rendering as MediumNativeAdListener, but the ad goes into adBinding.container, and
 * nativeAdController keeps only the latest ad.
 */
class NativeAdLoadListener(
    val nativeAdController: AdsManager,
    val adBinding: AdContainerBinding,
    val mediumAdBinding: AdItemBinding,
    val smallAdBinding: be
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // Destroy the ad being replaced before storing the new one so its resources are freed; a
        // null previous ad is skipped.
        nativeAdController.nativeAd?.destroy()
        // Update the new native ad in the controller.
        nativeAdController.nativeAd = nativeAd

        // The layout type is fixed to "medium", so the small layout branch never runs.
        if ("medium" == "small") {
            (smallAdBinding.h as TextView).text = nativeAd.headline
            androidx.core.content.res.b.q(smallAdBinding.f as TextView, nativeAd.body != null) {
                (smallAdBinding.f as TextView).text = nativeAd.body
            }
            androidx.core.content.res.b.q(smallAdBinding.g as Button, nativeAd.callToAction != null) {
                (smallAdBinding.g as Button).text = nativeAd.callToAction
            }
            androidx.core.content.res.b.q(smallAdBinding.e_3 as ImageView, nativeAd.icon != null) {
                (smallAdBinding.e_3 as ImageView).setImageDrawable(nativeAd.icon?.drawable)
            }
            androidx.core.content.res.b.q(smallAdBinding.d as TextView, nativeAd.advertiser != null) {
                (smallAdBinding.d as TextView).text = nativeAd.advertiser
            }

            // Configure the new native ad view.
            (smallAdBinding.c as NativeAdView).setNativeAd(nativeAd)
            (smallAdBinding.c as NativeAdView).callToActionView = smallAdBinding.g as Button
            (smallAdBinding.c as NativeAdView).setNativeAd(nativeAd)
            (smallAdBinding.c as NativeAdView).callToActionView = smallAdBinding.g as Button
            (smallAdBinding.c as NativeAdView).iconView = smallAdBinding.e_3 as ImageView
            (smallAdBinding.c as NativeAdView).headlineView = smallAdBinding.h as TextView
            (smallAdBinding.c as NativeAdView).bodyView = smallAdBinding.f as TextView

            // Remove previous ad and add the new ad.
            with(adBinding.container) {
                // Clearing the container detaches the reused ad view first, since addView throws
                // for a child that already has a parent.
                removeAllViews()
                addView(smallAdBinding.c as NativeAdView)
            }

            // Handle video content if present.
            if (nativeAd.mediaContent!!.hasVideoContent()) {
                nativeAd.mediaContent!!.aspectRatio
                nativeAd.mediaContent!!.duration
                nativeAd.mediaContent?.videoController?.videoLifecycleCallbacks =
                    object : VideoController.VideoLifecycleCallbacks() {}
            }
        } else {
            // Media content is set before the media view is attached to nativeAdView and the ad is
            // registered.
            mediumAdBinding.mediaView.setMediaContent(nativeAd.mediaContent)
            mediumAdBinding.headline.text = nativeAd.headline
            androidx.core.content.res.b.q(mediumAdBinding.body, nativeAd.body != null) {
                mediumAdBinding.body.text = nativeAd.body
            }
            androidx.core.content.res.b.q(mediumAdBinding.callToAction, nativeAd.callToAction != null) {
                mediumAdBinding.callToAction.text = nativeAd.callToAction
            }
            androidx.core.content.res.b.q(mediumAdBinding.icon, nativeAd.icon != null) {
                mediumAdBinding.icon.setImageDrawable(nativeAd.icon?.drawable)
            }
            androidx.core.content.res.b.q(mediumAdBinding.price, nativeAd.price != null) {
                mediumAdBinding.price.text = nativeAd.price
            }
            androidx.core.content.res.b.q(mediumAdBinding.store, nativeAd.store != null) {
                mediumAdBinding.store.text = nativeAd.store
            }
            androidx.core.content.res.b.q(mediumAdBinding.starRating, nativeAd.starRating != null) {
                // !! throws when starRating is null; the SDK's Double rating becomes a Float for
                // the rating view.
                mediumAdBinding.starRating.rating = nativeAd.starRating!!.toFloat()
            }
            androidx.core.content.res.b.q(mediumAdBinding.advertiser, nativeAd.advertiser != null) {
                mediumAdBinding.advertiser.text = nativeAd.advertiser
            }

            // Configure the new native ad view.
            mediumAdBinding.nativeAdView.mediaView = mediumAdBinding.mediaView
            // Register the native ad for interaction.
            mediumAdBinding.nativeAdView.setNativeAd(nativeAd)
            mediumAdBinding.nativeAdView.callToActionView = mediumAdBinding.callToAction
            mediumAdBinding.nativeAdView.iconView = mediumAdBinding.icon
            mediumAdBinding.nativeAdView.headlineView = mediumAdBinding.headline
            mediumAdBinding.nativeAdView.starRatingView = mediumAdBinding.starRating
            mediumAdBinding.nativeAdView.bodyView = mediumAdBinding.body

            // Remove previous ad and add the new ad.
            with(adBinding.container) {
                // The same nativeAdView is reused on every load, so it must be removed before it
                // is added again.
                removeAllViews()
                addView(mediumAdBinding.nativeAdView)
            }

            // Handle video content if present.
            if (nativeAd.mediaContent!!.hasVideoContent()) {
                nativeAd.mediaContent!!.aspectRatio
                nativeAd.mediaContent!!.duration
                // These callbacks replace any set earlier on the same video controller.
                nativeAd.mediaContent?.videoController?.videoLifecycleCallbacks =
                    object : VideoController.VideoLifecycleCallbacks() {
                        override fun onVideoEnd() {
                            super.onVideoEnd()
                        }
                    }
            }
        }
    }
}
