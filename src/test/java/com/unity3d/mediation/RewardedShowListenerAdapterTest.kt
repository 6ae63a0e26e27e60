/*
 * Tests RewardedShowListenerAdapter against a local HttpServer that records each request's method,
 * path and body and answers 200 with no body. The adapter gets fixed trackers, an S2SEventService
 * on the chosen base URL and a real Robolectric activity. It forwards to a listener that logs each
 * callback by name. The tests check that a reward posts one events request naming the ad network,
 * that an empty base URL posts nothing, and that closing unloads the ad.
 */
package com.unity3d.mediation

import android.app.Activity
import com.sun.net.httpserver.HttpServer
import com.unity3d.mediation.errors.ShowError
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.rewarded.IMediationReward
import com.unity3d.mediation.retrymanager.RetryManager
import com.unity3d.mediation.s2s.S2SEventService
import com.unity3d.mediation.s2s.SessionManager
import com.unity3d.mediation.tracking.AdEventTracker
import com.unity3d.mediation.tracking.AdInstanceInfo
import com.unity3d.mediation.tracking.RewardTracker
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardedShowListenerAdapterTest {
    private val calls = mutableListOf<String>()
    /**
     * A thread-safe list, because handlers run on the server's own thread while the test reads the
     * list.
     */
    private val requests = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") {
            // Method, URI and body are joined by spaces, the form the startsWith check below
            // matches.
            requests += "${it.requestMethod} ${it.requestURI} ${it.requestBody.readBytes().decodeToString()}"
            it.sendResponseHeaders(200, -1)
            it.close()
        }
        start()
    }
    private val ad = RewardedAd()
    private val reward = object : IMediationReward {
        override val type = "coins"
        override val amount = 5
    }
    private val listener = object : IRewardedAdShowListener {
        override fun onImpression(impressionData: ImpressionData?) { calls += "impression" }
        override fun onUserRewarded(reward: MediationReward) { calls += "rewarded ${reward.amount}" }
        override fun onClicked() { calls += "clicked" }
        override fun onShown() { calls += "shown" }
        override fun onClosed() { calls += "closed" }
        override fun onFailed(error: ShowError, message: String?) { calls += "failed" }
    }

    @After
    fun stop() {
        server.stop(0)
        stopKoin() // the app's Application starts Koin for every test
    }

    private fun adapter(baseUrl: String) = RewardedShowListenerAdapter(
        ad, RewardedAdShowOptions(RewardedAdShowOptions.S2SRedeemData("user", "data")), listener,
        AdEventTracker(), RewardTracker(), S2SEventService(baseUrl, SessionManager("session"), RetryManager()),
        "line", AdNetwork.IRONSOURCE, "unit", "app", ImpressionData.ImpressionDataBuilder(),
        AdInstanceInfo("instance", "waterfall"), true, "waterfall", Enums.UsageType.MEDIATION, "session",
        Robolectric.buildActivity(Activity::class.java).setup().get()
    )

    @Test
    fun redeemPostsOneEvent() {
        adapter("http://127.0.0.1:${server.address.port}").onUserRewarded(reward)
        // Checked with no waiting, so the post must finish before onUserRewarded returns.
        assertEquals(1, requests.size)
        assertTrue(requests[0].startsWith("POST /api/v1/events {"))
        assertTrue(requests[0].contains("\"adNetwork\":\"IRONSOURCE\""))
        // The listener must be called once, with the amount 5 taken from the reward object.
        assertEquals(listOf("rewarded 5"), calls)
    }

    @Test
    fun emptyBaseUrlSendsNothing() {
        // An empty base URL skips the post but still passes the reward on.
        adapter("").onUserRewarded(reward)
        assertTrue(requests.isEmpty())
        assertEquals(listOf("rewarded 5"), calls)
    }

    @Test
    fun closedLeavesAdUnloaded() {
        adapter("").onClosed()
        // Closing must return the shared ad's state to UNLOADED.
        assertEquals(AdState.UNLOADED, ad.stateManager.state)
        assertEquals(listOf("closed"), calls)
    }
}
