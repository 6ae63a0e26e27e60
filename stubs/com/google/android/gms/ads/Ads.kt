// Stand-in for Google's ads SDK (no served version has the nativead API): asked for a native ad, the loader hands
// its listener a plain test ad; media content holds no video.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdLoader private constructor(private val listener: NativeAd.OnNativeAdLoadedListener) {
    /**
     * In this stub the listener gets a fixed ad at once, and the request and unit id are ignored;
     * the real SDK loads an ad from the network and calls back later.
     */
    fun loadAd(request: AdRequest) =
        listener.onNativeAdLoaded(NativeAd("Test ad", "A plain test ad from the stand-in.", "Open", "Test advertiser"))

    class Builder(private val context: Context, private val adUnitId: String) {
        private lateinit var listener: NativeAd.OnNativeAdLoadedListener

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { this.listener = listener }

        fun build() = AdLoader(listener)
    }
}

class MediaContent {
    val aspectRatio = 0f
    val duration = 0f
    val videoController: VideoController? = null

    fun hasVideoContent() = false
}

class VideoController {
    var videoLifecycleCallbacks: VideoLifecycleCallbacks? = null

    abstract class VideoLifecycleCallbacks {
        open fun onVideoEnd() = Unit
    }
}
