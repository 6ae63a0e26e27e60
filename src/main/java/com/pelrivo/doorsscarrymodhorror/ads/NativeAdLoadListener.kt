/*
 * Fills a reusable native ad view from each newly loaded ad and places it in the container view of
 * an AdContainerBinding. The AdsManager keeps the current ad. Each load destroys the ad it held
 * before storing the new one, so the controller holds only one ad at a time. Optional assets go
 * through ViewUtils.showIf with a non-null check and an inline setter. That setter covers store
 * and star rating too, where MediumNativeAdListener uses separate action objects. After the views
 * are mapped to their NativeAdView roles, the container is cleared and the filled view is added.
 */
package com.pelrivo.doorsscarrymodhorror.ads

import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.NativeAd
import com.pelrivo.doorsscarrymodhorror.databinding.AdContainerBinding
import com.pelrivo.doorsscarrymodhorror.databinding.AdItemBinding
import com.pelrivo.doorsscarrymodhorror.databinding.AdSmallBinding
import com.pelrivo.doorsscarrymodhorror.util.ViewUtils

/**
 * Bound to one controller, one container binding and one pair of item bindings, so repeated loads
 * reuse the same views and container.
 */
class NativeAdLoadListener(
    val nativeAdController: AdsManager,
    val adBinding: AdContainerBinding,
    val mediumAdBinding: AdItemBinding,
    val smallAdBinding: AdSmallBinding
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // Destroy the old ad before replacing it. The safe call makes the first load, when no ad
        // is held, a no-op.
        nativeAdController.nativeAd?.destroy()
        // Update the new native ad in the controller.
        nativeAdController.nativeAd = nativeAd

        // The layout type is fixed to "medium", so the small layout branch never runs.
        if ("medium" == "small") {
            smallAdBinding.headline.text = nativeAd.headline
            // The setter reads the nullable body. It is passed to ViewUtils.showIf together with
            // the non-null check.
            ViewUtils.showIf(smallAdBinding.body, nativeAd.body != null) {
                smallAdBinding.body.text = nativeAd.body
            }
            ViewUtils.showIf(smallAdBinding.callToAction, nativeAd.callToAction != null) {
                smallAdBinding.callToAction.text = nativeAd.callToAction
            }
            ViewUtils.showIf(smallAdBinding.icon, nativeAd.icon != null) {
                smallAdBinding.icon.setImageDrawable(nativeAd.icon?.drawable)
            }
            ViewUtils.showIf(smallAdBinding.advertiser, nativeAd.advertiser != null) {
                smallAdBinding.advertiser.text = nativeAd.advertiser
            }

            // Configure the new native ad view.
            smallAdBinding.rootView.setNativeAd(nativeAd)
            smallAdBinding.rootView.callToActionView = smallAdBinding.callToAction
            smallAdBinding.rootView.setNativeAd(nativeAd)
            smallAdBinding.rootView.callToActionView = smallAdBinding.callToAction
            // Only call to action, icon, headline and body are mapped for the small layout. It has
            // no media, price, store or rating views.
            smallAdBinding.rootView.iconView = smallAdBinding.icon
            smallAdBinding.rootView.headlineView = smallAdBinding.headline
            smallAdBinding.rootView.bodyView = smallAdBinding.body

            // Remove previous ad and add the new ad.
            with(adBinding.container) {
                // Clearing first matters because the same rootView is re-added on every load, and
                // a view with a parent cannot be added again.
                removeAllViews()
                addView(smallAdBinding.rootView)
            }

            // Handle video content if present.
            if (nativeAd.mediaContent!!.hasVideoContent()) {
                nativeAd.mediaContent!!.aspectRatio
                nativeAd.mediaContent!!.duration
                // An empty VideoLifecycleCallbacks object is attached, so no video event causes
                // any action.
                nativeAd.mediaContent?.videoController?.videoLifecycleCallbacks =
                    object : VideoController.VideoLifecycleCallbacks() {}
            }
        } else {
            // Media content goes into the MediaView, which is attached to the NativeAdView below
            // before setNativeAd.
            mediumAdBinding.mediaView.setMediaContent(nativeAd.mediaContent)
            mediumAdBinding.headline.text = nativeAd.headline
            ViewUtils.showIf(mediumAdBinding.body, nativeAd.body != null) {
                mediumAdBinding.body.text = nativeAd.body
            }
            ViewUtils.showIf(mediumAdBinding.callToAction, nativeAd.callToAction != null) {
                mediumAdBinding.callToAction.text = nativeAd.callToAction
            }
            ViewUtils.showIf(mediumAdBinding.icon, nativeAd.icon != null) {
                mediumAdBinding.icon.setImageDrawable(nativeAd.icon?.drawable)
            }
            ViewUtils.showIf(mediumAdBinding.price, nativeAd.price != null) {
                mediumAdBinding.price.text = nativeAd.price
            }
            // The store text is set inline here. The FrameLayout variant does the same through
            // MediumStoreTextAction.
            ViewUtils.showIf(mediumAdBinding.store, nativeAd.store != null) {
                mediumAdBinding.store.text = nativeAd.store
            }
            ViewUtils.showIf(mediumAdBinding.starRating, nativeAd.starRating != null) {
                // The Double rating is converted to Float. The !! throws if this runs with a null
                // starRating, which the check passed alongside rules out.
                mediumAdBinding.starRating.rating = nativeAd.starRating!!.toFloat()
            }
            ViewUtils.showIf(mediumAdBinding.advertiser, nativeAd.advertiser != null) {
                mediumAdBinding.advertiser.text = nativeAd.advertiser
            }

            // Configure the new native ad view.
            mediumAdBinding.nativeAdView.mediaView = mediumAdBinding.mediaView
            // Register the native ad for interaction.
            mediumAdBinding.nativeAdView.setNativeAd(nativeAd)
            // Each asset view is mapped to its NativeAdView role so the SDK knows which child
            // holds the button, icon, headline, rating and body.
            mediumAdBinding.nativeAdView.callToActionView = mediumAdBinding.callToAction
            mediumAdBinding.nativeAdView.iconView = mediumAdBinding.icon
            mediumAdBinding.nativeAdView.headlineView = mediumAdBinding.headline
            mediumAdBinding.nativeAdView.starRatingView = mediumAdBinding.starRating
            mediumAdBinding.nativeAdView.bodyView = mediumAdBinding.body

            // Remove previous ad and add the new ad.
            with(adBinding.container) {
                removeAllViews()
                // Removing all views first keeps a single ad view in the container. It also lets
                // the same nativeAdView be added again without a parent conflict.
                addView(mediumAdBinding.nativeAdView)
            }

            // Handle video content if present.
            if (nativeAd.mediaContent!!.hasVideoContent()) {
                nativeAd.mediaContent!!.aspectRatio
                nativeAd.mediaContent!!.duration
                // The safe calls skip the assignment when there is no video controller. The
                // callback only forwards onVideoEnd to its base class.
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
