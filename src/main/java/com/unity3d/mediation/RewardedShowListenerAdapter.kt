/*
 * Bridges a network adapter's rewarded-ad show callbacks to the app's show listener and records
 * each event. Every callback posts to the listener on the activity's UI thread. Impression,
 * reward, click, shown and close events also go to adEventTracker. A reward is also sent to
 * rewardTracker and, when redeem data and an S2S base URL exist, as a server-side redeem event.
 * Closing or failing sets the owning ad back to UNLOADED before the listener is told.
 */
package com.unity3d.mediation

import android.app.Activity
import com.unity3d.mediation.errors.ShowError
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.rewarded.IMediationReward
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener
import com.unity3d.mediation.s2s.S2SEventService
import com.unity3d.mediation.s2s.S2SResponseCallback
import com.unity3d.mediation.s2s.S2SRequest
import com.unity3d.mediation.s2s.S2SService
import com.unity3d.mediation.s2s.v1.proto.S2SAction
import com.unity3d.mediation.s2s.v1.proto.S2SAdNetwork
import com.unity3d.mediation.s2s.v1.proto.S2SEvents
import com.unity3d.mediation.s2s.v1.proto.S2SPlatform
import com.unity3d.mediation.tracking.AdEventTracker
import com.unity3d.mediation.tracking.AdInstanceInfo
import com.unity3d.mediation.tracking.RewardTracker
import com.unity3d.mediation.tracking.v2.proto.AdUnitFormat
import java.util.Date
import java.util.UUID

/**
 * Every callback reads the same constructor values, so each tracking call reports the same line
 * item, network, app, ad unit, waterfall, usage type and session.
 */
class RewardedShowListenerAdapter(
    val rewardedAd: RewardedAd,
    val showOptions: RewardedAdShowOptions?,
    val listener: IRewardedAdShowListener,
    val adEventTracker: AdEventTracker,
    val rewardTracker: RewardTracker,
    val s2sService: S2SService,
    val lineItemId: String,
    val adNetwork: AdNetwork?,
    val adUnitId: String,
    val appId: String,
    val impressionData: ImpressionData.ImpressionDataBuilder,
    val adInstanceInfo: AdInstanceInfo,
    val generateImpressionIds: Boolean,
    val waterfallId: String,
    val usageType: Enums.UsageType,
    val sessionId: String,
    val activity: Activity,
) : IMediationRewardedShowListener {

    override fun onImpression() {
        // When generation is off, the listener gets null impression data. When it is on, each
        // impression writes a new UUID and time onto the shared builder, and the builder is built
        // inside the UI-thread task.
        if (generateImpressionIds) {
            impressionData.impressionId = UUID.randomUUID().toString()
            // Milliseconds since the epoch, stored as a decimal string.
            impressionData.timestamp = Date().time.toString()
            activity.runOnUiThread { listener.onImpression(impressionData.build()) }
        } else {
            activity.runOnUiThread { listener.onImpression(null) }
        }

        // Tracking runs right after the listener call is posted and does not wait for it to run.
        adEventTracker.trackImpression(
            lineItemId,
            adNetwork,
            adInstanceInfo,
            appId,
            adUnitId,
            waterfallId,
            usageType,
            sessionId,
        )
    }

    override fun onUserRewarded(reward: IMediationReward) {
        adEventTracker.trackRewarded(
            lineItemId,
            adNetwork,
            adInstanceInfo,
            appId,
            adUnitId,
            waterfallId,
            usageType,
            sessionId
        )

        rewardTracker.trackReward(
            appId,
            adUnitId,
            adInstanceInfo.instanceId,
            adNetwork,
            reward.type,
            reward.amount
        )

        // The redeem event needs both show options and their redeem data; without either, only
        // tracking and the listener call happen.
        if (showOptions != null 
            && showOptions.s2SRedeemData != null
        ) {
            val s2SRedeemData = showOptions.s2SRedeemData!!
            val instanceWaterfallId = adInstanceInfo.waterfallId
            val instanceId = adInstanceInfo.instanceId
            // This cast throws ClassCastException if s2sService is any other S2SService
            // implementation.
            val service = s2sService as S2SEventService
            // The redeem event is only sent when an S2S endpoint is configured
            if (!service.baseUrl.isNullOrEmpty()) {
                // The path is appended as is, so a base of "X" gives "X/api/v1/events".
                val url = service.baseUrl + "/api/v1/events"
                // Maps the mediation network onto its S2S counterpart
                val s2sAdNetwork = when (adNetwork) {
                    AdNetwork.ADCOLONY -> S2SAdNetwork.ADCOLONY
                    AdNetwork.ADMOB -> S2SAdNetwork.ADMOB
                    AdNetwork.APPLOVIN -> S2SAdNetwork.APPLOVIN
                    AdNetwork.FACEBOOK -> S2SAdNetwork.FACEBOOK
                    AdNetwork.IRONSOURCE -> S2SAdNetwork.IRONSOURCE
                    AdNetwork.MOPUB -> S2SAdNetwork.MOPUB
                    AdNetwork.UNITY -> S2SAdNetwork.UNITY
                    AdNetwork.VUNGLE -> S2SAdNetwork.VUNGLE
                    else -> S2SAdNetwork.UNKNOWN
                }
                // Logging data takes its waterfall ID from adInstanceInfo and its session ID from
                // the service's session manager, not from this adapter's waterfallId and
                // sessionId. The String cast throws if that session ID is null.
                val event = S2SEvents.S2SEvent.newBuilder()
                    .setAction(S2SAction.S2S_ACTION_REDEEM_CALLBACKS)
                    .setUserId(s2SRedeemData.userId)
                    .setCustomizedData(s2SRedeemData.customData)
                    .setAppId(appId)
                    .setAdUnitId(adUnitId)
                    .setLoggingData(
                        S2SEvents.S2SEvent.LoggingData.newBuilder()
                            .setAdNetwork(s2sAdNetwork)
                            .setWaterfallId(instanceWaterfallId)
                            .setSessionId(service.sessionManager.sessionId as String)
                            .setInstanceId(instanceId)
                            .setLineItemId(lineItemId)
                            .setPlatform(S2SPlatform.PLATFORM_ANDROID)
                            .build()
                    ).build()
                // The request is handed to the service's retry manager along with the action name
                // as its label.
                service.retryManager.execute(
                    S2SRequest(service, event, url),
                    "S2S_ACTION_REDEEM_CALLBACKS",
                    S2SResponseCallback(),
                    2
                )
            }
        }
        // The listener is told about the reward whether or not the redeem branch ran. It is told
        // only after both trackers have been called.
        activity.runOnUiThread { listener.onUserRewarded(RewardData(reward)) }
    }

    override fun onClicked() {
        activity.runOnUiThread { listener.onClicked() }

        adEventTracker.trackClicked(
            lineItemId,
            adNetwork,
            adInstanceInfo,
            appId,
            adUnitId,
            waterfallId,
            usageType,
            sessionId
        )
    }

    override fun onShown() {
        activity.runOnUiThread { listener.onShown() }

        adEventTracker.trackShown(
            lineItemId,
            adNetwork,
            adInstanceInfo,
            appId,
            adUnitId,
            waterfallId,
            usageType,
            sessionId
        )
    }

    override fun onClosed() {
        // Resetting the state first means the ad is already UNLOADED when the app's onClosed runs.
        rewardedAd.stateManager.setState(AdState.UNLOADED)

        activity.runOnUiThread {
            listener.onClosed()
        }

        adEventTracker.trackClosed(
            lineItemId,
            adNetwork,
            adInstanceInfo,
            appId,
            adUnitId,
            waterfallId,
            usageType,
            sessionId
        )
    }

    override fun onFailed(error: ShowError, message: String?) {
        // As on close, the ad is UNLOADED before the listener hears of the failure. The failure is
        // recorded with rewardTracker under the rewarded format, not with adEventTracker.
        rewardedAd.stateManager.setState(AdState.UNLOADED)

        activity.runOnUiThread { listener.onFailed(error, message) }

        rewardTracker.trackShowFailed(
            appId,
            AdUnitFormat.AD_UNIT_FORMAT_REWARDED,
            adUnitId,
            adInstanceInfo.instanceId,
            lineItemId,
            adNetwork,
            usageType,
            error
        )
    }

    /**
     * Copies the reward's type and amount once, at construction. Both may be null, and later
     * changes to the source reward are not seen.
     */
    private class RewardData(reward: IMediationReward) : MediationReward {

        override val type: String? = reward.type

        override val amount: Int? = reward.amount
    }
}
