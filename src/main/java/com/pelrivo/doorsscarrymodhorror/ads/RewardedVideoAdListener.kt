/*
 * Turns IronSource rewarded-video events into dismissal of an optional dialog and a Boolean
 * callback. Every event except the availability change dismisses the host. Opened, rewarded and
 * ended each report false, and a show failure reports true.
 */
package com.pelrivo.doorsscarrymodhorror.ads

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener
import com.pelrivo.doorsscarrymodhorror.view.AdDialogFragment

class RewardedVideoAdListener(
    val host: AdDialogFragment?,
    val callback: (Boolean) -> Unit
) : RewardedVideoListener {
    override fun onRewardedVideoAdStarted() {
        // The host is nullable. Without a dialog, every dismiss call is skipped.
        host?.dismiss()
    }

    override fun onRewardedVideoAdClosed() {
        host?.dismiss()
    }

    override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
        val isAvailable = IronSource.isRewardedVideoAvailable()
    }

    override fun onRewardedVideoAdOpened() {
        host?.dismiss()
        // The callback can fire more than once per show, because opened, rewarded and ended each
        // send false.
        callback(false)
    }

    override fun onRewardedVideoAdRewarded(placement: Placement?) {
        host?.dismiss()
        callback(false)
    }

    override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
        host?.dismiss()
        // A show failure is the only event that sends true. The error object is not read.
        callback(true)
    }

    override fun onRewardedVideoAdClicked(placement: Placement?) {
        host?.dismiss()
    }

    override fun onRewardedVideoAdEnded() {
        host?.dismiss()
        callback(false)
    }

}
