/*
 * Fills a reusable NativeAdView from each newly loaded ad and swaps it into a given FrameLayout.
 * The AdsManager keeps the current ad. Each load destroys the ad it held before storing the new
 * one, so the controller holds only one ad at a time. Body, call to action, icon, price, store,
 * star rating and advertiser are each handed to ViewUtils.showIf with a check that the ad supplies
 * them. Store and star rating use the MediumStoreTextAction and MediumStarRatingAction objects in
 * place of inline lambdas. The asset views are then mapped onto the NativeAdView roles, and the
 * view replaces whatever the layout held.
 */
package com.pelrivo.doorsscarrymodhorror.ads

import android.widget.FrameLayout

import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.NativeAd
import com.pelrivo.doorsscarrymodhorror.databinding.AdItemBinding
import com.pelrivo.doorsscarrymodhorror.databinding.AdSmallBinding
import com.pelrivo.doorsscarrymodhorror.util.ViewUtils

/**
 * Built around one controller, one target layout and one pair of inflated bindings, so every load
 * rewrites the same view objects.
 */
class MediumNativeAdListener(
    val nativeAdController: AdsManager,
    val adLayout: FrameLayout,
    val mediumAdBinding: AdItemBinding,
    val smallAdBinding: AdSmallBinding
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // Destroying the previous ad before replacing it releases that ad's resources. On the
        // first load the controller's ad is null and the safe call skips the destroy.
        nativeAdController.nativeAd?.destroy()
        // Update the new native ad in the controller.
        nativeAdController.nativeAd = nativeAd

        // The layout type is fixed to "medium", so the small layout branch never runs.
        if ("medium" == "small") {
            smallAdBinding.headline.text = nativeAd.headline
            // The setter reads nativeAd.body, which is nullable. ViewUtils.showIf receives it
            // along with the view and the non-null check.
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
            // The small layout maps only call to action, icon, headline and body. It has no media,
            // price, store or rating views.
            smallAdBinding.rootView.callToActionView = smallAdBinding.callToAction
            smallAdBinding.rootView.iconView = smallAdBinding.icon
            smallAdBinding.rootView.headlineView = smallAdBinding.headline
            smallAdBinding.rootView.bodyView = smallAdBinding.body

            // Remove previous ad and add the new ad.
            adLayout.removeAllViews()
            adLayout.addView(smallAdBinding.rootView)

            // Handle video content if present.
            if (nativeAd.mediaContent!!.hasVideoContent()) {
                nativeAd.mediaContent!!.aspectRatio
                nativeAd.mediaContent!!.duration
                // SmallLayoutVideoLifecycleAdapter supplies the video callbacks for the small
                // layout.
                nativeAd.mediaContent?.videoController?.videoLifecycleCallbacks =
                    SmallLayoutVideoLifecycleAdapter()
            }
        } else {
            // The media content is set first. The MediaView is attached to the NativeAdView
            // further down, before setNativeAd.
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
            // The store setter is a callable object that captures this binding and this ad. It
            // writes to the same store view that an inline lambda would.
            ViewUtils.showIf(
                mediumAdBinding.store,
                nativeAd.store != null,
                MediumStoreTextAction(mediumAdBinding, nativeAd)
            )
            // MediumStarRatingAction converts the Double rating to Float with !!, so it must not
            // run when starRating is null. The condition passed here is that null check.
            ViewUtils.showIf(
                mediumAdBinding.starRating,
                nativeAd.starRating != null,
                MediumStarRatingAction(mediumAdBinding, nativeAd)
            )
            ViewUtils.showIf(mediumAdBinding.advertiser, nativeAd.advertiser != null) {
                mediumAdBinding.advertiser.text = nativeAd.advertiser
            }

            // Configure the new native ad view.
            mediumAdBinding.nativeAdView.mediaView = mediumAdBinding.mediaView
            // Register the native ad for interaction.
            mediumAdBinding.nativeAdView.setNativeAd(nativeAd)
            // Each asset view is mapped to its NativeAdView role so the SDK knows which child
            // shows the headline, icon, body, rating or button.
            mediumAdBinding.nativeAdView.callToActionView = mediumAdBinding.callToAction
            mediumAdBinding.nativeAdView.iconView = mediumAdBinding.icon
            mediumAdBinding.nativeAdView.headlineView = mediumAdBinding.headline
            mediumAdBinding.nativeAdView.starRatingView = mediumAdBinding.starRating
            mediumAdBinding.nativeAdView.bodyView = mediumAdBinding.body

            // Remove previous ad and add the new ad.
            adLayout.removeAllViews()
            // A view can have only one parent, and the same nativeAdView is added on every load.
            // Without the removeAllViews call above, a second load would throw on addView.
            adLayout.addView(mediumAdBinding.nativeAdView)

            // Handle video content if present.
            if (nativeAd.mediaContent!!.hasVideoContent()) {
                nativeAd.mediaContent!!.aspectRatio
                nativeAd.mediaContent!!.duration
                // Safe calls skip the assignment when there is no video controller. The attached
                // callback only forwards onVideoEnd to the base class.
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
