/*
 * Native ads come from Google's AdLoader and the rewarded video from IronSource. loadInterstitial
 * has to run before show, so the IronSource SDK is initialized before a video is asked for. A
 * video's outcome reaches the caller only through the RewardedVideoAdListener that each show
 * installs.
 */
package com.pelrivo.doorsscarrymodhorror.ads

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.ironsource.mediationsdk.IronSource
import com.pelrivo.doorsscarrymodhorror.databinding.AdItemBinding
import com.pelrivo.doorsscarrymodhorror.databinding.AdSmallBinding
import com.pelrivo.doorsscarrymodhorror.model.RawResourceDto
import com.pelrivo.doorsscarrymodhorror.view.AdDialogFragment

/** The app's ads: native ads in the banner bar and list rows, and the video ad before a detail or an unlock. */
class AdsManager(private val context: Context) {

    /** The latest native ad. */
    var nativeAd: NativeAd? = null

    private var resources = emptyList<RawResourceDto>()

    fun setItems(items: List<RawResourceDto>) {
        resources = items
    }

    /**
     * Each call builds a new loader and request, and the listener gets the ad once it loads, which
     * can be after this call has returned.
     */
    fun loadNativeAd(context: Context, listener: NativeAd.OnNativeAdLoadedListener) =
        AdLoader.Builder(context, NATIVE_AD_UNIT).forNativeAd(listener).build().loadAd(AdRequest.Builder().build())

    fun configureBannerAd(container: FrameLayout, activity: Activity) {
        val inflater = activity.layoutInflater
        // The medium layout is inflated without a parent, and MediumNativeAdListener receives the
        // container together with both layouts.
        loadNativeAd(activity, MediumNativeAdListener(this, container, AdItemBinding.inflate(inflater, null, false), AdSmallBinding.inflate(inflater)))
    }

    /** Starts the video-ad SDK, which then loads its video. */
    fun loadInterstitial() = IronSource.init(context, APP_KEY)

    /** Shows the video ad over a loading dialog; the callback gets false when it ran, true when it failed. */
    fun show(activity: FragmentActivity, fragmentManager: FragmentManager, callback: (Boolean) -> Unit) {
        val dialog = AdDialogFragment()
        dialog.show(fragmentManager, "ad")
        // The global listener is replaced on every show, so only the latest dialog and callback
        // hear the video's outcome.
        IronSource.setRewardedVideoListener(RewardedVideoAdListener(dialog, callback))
        IronSource.showRewardedVideo()
    }

    private companion object {
        const val NATIVE_AD_UNIT = "native"
        const val APP_KEY = "app"
    }
}
