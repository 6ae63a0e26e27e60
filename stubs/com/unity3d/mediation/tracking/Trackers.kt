// Stand-in for the mediation SDK (no registry serves it): trackers that keep every event they are told.
package com.unity3d.mediation.tracking

import com.unity3d.mediation.errors.ShowError
import com.unity3d.mediation.instantiationservice.v1.proto.Enums.UsageType
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.tracking.v2.proto.AdUnitFormat

class AdInstanceInfo(val instanceId: String, val waterfallId: String)

class AdEventTracker {
    val events = mutableListOf<List<Any?>>()

    private fun track(vararg values: Any?) {
        events += values.toList()
    }

    fun trackImpression(
        lineItemId: String, adNetwork: AdNetwork?, adInstanceInfo: AdInstanceInfo, appId: String,
        adUnitId: String, waterfallId: String, usageType: UsageType, sessionId: String,
    ) = track("impression", lineItemId, adNetwork, adInstanceInfo, appId, adUnitId, waterfallId, usageType, sessionId)

    fun trackRewarded(
        lineItemId: String, adNetwork: AdNetwork?, adInstanceInfo: AdInstanceInfo, appId: String,
        adUnitId: String, waterfallId: String, usageType: UsageType, sessionId: String,
    ) = track("rewarded", lineItemId, adNetwork, adInstanceInfo, appId, adUnitId, waterfallId, usageType, sessionId)

    fun trackClicked(
        lineItemId: String, adNetwork: AdNetwork?, adInstanceInfo: AdInstanceInfo, appId: String,
        adUnitId: String, waterfallId: String, usageType: UsageType, sessionId: String,
    ) = track("clicked", lineItemId, adNetwork, adInstanceInfo, appId, adUnitId, waterfallId, usageType, sessionId)

    fun trackShown(
        lineItemId: String, adNetwork: AdNetwork?, adInstanceInfo: AdInstanceInfo, appId: String,
        adUnitId: String, waterfallId: String, usageType: UsageType, sessionId: String,
    ) = track("shown", lineItemId, adNetwork, adInstanceInfo, appId, adUnitId, waterfallId, usageType, sessionId)

    fun trackClosed(
        lineItemId: String, adNetwork: AdNetwork?, adInstanceInfo: AdInstanceInfo, appId: String,
        adUnitId: String, waterfallId: String, usageType: UsageType, sessionId: String,
    ) = track("closed", lineItemId, adNetwork, adInstanceInfo, appId, adUnitId, waterfallId, usageType, sessionId)
}

class RewardTracker {
    val events = mutableListOf<List<Any?>>()

    fun trackReward(
        appId: String, adUnitId: String, instanceId: String, adNetwork: AdNetwork?, type: String?, amount: Int?,
    ) {
        events += listOf("reward", appId, adUnitId, instanceId, adNetwork, type, amount)
    }

    fun trackShowFailed(
        appId: String, format: AdUnitFormat, adUnitId: String, instanceId: String, lineItemId: String,
        adNetwork: AdNetwork?, usageType: UsageType, error: ShowError,
    ) {
        events += listOf("showFailed", appId, format, adUnitId, instanceId, lineItemId, adNetwork, usageType, error)
    }
}
