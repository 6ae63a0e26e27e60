// Stand-in for the mediation SDK (no registry serves it): network-side rewarded reward and show listener.
package com.unity3d.mediation.mediationadapter.rewarded

import com.unity3d.mediation.errors.ShowError

interface IMediationReward {
    val type: String?
    val amount: Int?
}

interface IMediationRewardedShowListener {
    fun onImpression()
    fun onUserRewarded(reward: IMediationReward)
    fun onClicked()
    fun onShown()
    fun onClosed()
    fun onFailed(error: ShowError, message: String?)
}
