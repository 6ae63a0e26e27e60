/*
 * Checks AdsManager's native banner. One load fills the container with a NativeAdView that shows
 * the headline and body and hides the parts the ad lacks. A second load destroys the old ad and
 * leaves exactly one view. The file also checks that AppOpenAds stop reporting an ad one hour
 * after loadTime.
 */
package com.pelrivo.doorsscarrymodhorror.ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.pelrivo.doorsscarrymodhorror.Apptimicosgames
import com.timicos.doorsscarrymodhorror.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /**
     * Stopping Koin lets the next test's application start Koin again without an already-started
     * error.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun bannerShowsTheLoadedAdAndANewAdReplacesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        val manager = AdsManager(activity)
        manager.configureBannerAd(container, activity)
        // The ad is read right after configureBannerAd with no looper idling, so the load must
        // finish within that call.
        val first = manager.nativeAd!!
        val view = container.getChildAt(0) as NativeAdView
        assertEquals("Test ad", view.findViewById<TextView>(R.id.headline).text)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.body).visibility)
        // The icon, price, store and rating views must be hidden when the loaded ad leaves them
        // empty.
        listOf(R.id.icon, R.id.price, R.id.store, R.id.starRating).forEach {
            assertEquals(View.GONE, view.findViewById<View>(it).visibility)
        }
        assertEquals(first, view.ad)

        // A second configure on the same container must destroy the first ad and replace its view
        // rather than add another.
        manager.configureBannerAd(container, activity)
        assertTrue(first.isDestroyed)
        assertNotSame(first, manager.nativeAd)
        assertEquals(1, container.childCount)
        assertEquals(manager.nativeAd, (container.getChildAt(0) as NativeAdView).ad)
    }

    @Test
    fun appOpenAdIsAvailableForAnHourAfterLoading() {
        val ads = AppOpenAds(RuntimeEnvironment.getApplication() as Apptimicosgames)
        assertFalse(ads.isAdAvailable())
        // The fields are set directly instead of loading an ad, so only the age check is
        // exercised.
        ads.appOpenAd = AppOpenAd()
        ads.loadTime = System.currentTimeMillis()
        assertTrue(ads.isAdAvailable())
        // Backdating by exactly 3,600,000 ms, one hour, must already count as expired, so an ad is
        // available only while it is younger than an hour.
        ads.loadTime -= 3_600_000L
        assertFalse(ads.isAdAvailable())
    }
}
