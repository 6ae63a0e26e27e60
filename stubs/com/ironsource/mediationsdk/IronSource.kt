// Stand-in for the IronSource SDK (no registry serves it): once started it holds a rewarded video, and showing it
// plays the listener's callbacks in order; with no video, showing fails.
package com.ironsource.mediationsdk

import android.app.Activity
import android.content.Context
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

object IronSource {
    private var listener: RewardedVideoListener? = null
    private var hasVideo = false

    fun init(context: Context, appKey: String) {
        hasVideo = true
        listener?.onRewardedVideoAvailabilityChanged(true)
    }

    fun isRewardedVideoAvailable() = hasVideo

    fun setRewardedVideoListener(listener: RewardedVideoListener) {
        this.listener = listener
    }

    /**
     * Fires every callback at once on the caller's thread and skips onRewardedVideoAdStarted; the
     * SDK shows a full-screen video first.
     */
    fun showRewardedVideo() {
        val listener = listener ?: return
        if (!hasVideo) return listener.onRewardedVideoAdShowFailed(IronSourceError(509, "No ads to show"))
        listener.onRewardedVideoAdOpened()
        listener.onRewardedVideoAdRewarded(Placement("DefaultRewardedVideo"))
        listener.onRewardedVideoAdEnded()
        listener.onRewardedVideoAdClosed()
    }

    /** The SDK has nothing to pause or resume here. */
    fun onPause(activity: Activity) = Unit

    fun onResume(activity: Activity) = Unit
}
