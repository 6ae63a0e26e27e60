// Stand-in for the mediation SDK (no registry serves it): rewarded ad, its show options and app listener.
package com.unity3d.mediation

import com.unity3d.mediation.errors.ShowError

enum class AdState { UNLOADED }

class AdStateManager {
    var state: AdState? = null
        private set

    fun setState(state: AdState) {
        this.state = state
    }
}

/**
 * No constructor, load or show, unlike the SDK's rewarded ad, which is built from an activity and
 * an ad unit id.
 */
class RewardedAd {
    val stateManager = AdStateManager()
}

class RewardedAdShowOptions(val s2SRedeemData: S2SRedeemData?) {
    class S2SRedeemData(val userId: String, val customData: String?)
}

class ImpressionData(val impressionId: String?, val timestamp: String?) {
    class ImpressionDataBuilder {
        var impressionId: String? = null
        var timestamp: String? = null

        fun build() = ImpressionData(impressionId, timestamp)
    }
}

interface MediationReward {
    val type: String?
    val amount: Int?
}

interface IRewardedAdShowListener {
    fun onImpression(impressionData: ImpressionData?)
    fun onUserRewarded(reward: MediationReward)
    fun onClicked()
    fun onShown()
    fun onClosed()
    fun onFailed(error: ShowError, message: String?)
}
