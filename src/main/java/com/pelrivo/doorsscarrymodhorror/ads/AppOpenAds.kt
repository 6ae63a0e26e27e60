/*
 * Keeps one app-open ad and the time it was loaded, so isAdAvailable can tell whether an ad is
 * present and under an hour old. The class registers as both activity lifecycle callbacks and a
 * LifecycleObserver, but every activity callback is empty. isAppOpenAdShowing is one static flag
 * that all instances share.
 */
package com.pelrivo.doorsscarrymodhorror.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.google.android.gms.ads.appopen.AppOpenAd
import com.pelrivo.doorsscarrymodhorror.Apptimicosgames

/**
 * Single listener for both activity lifecycle and the LifecycleObserver callbacks; every
 * activity callback here is a no-op.
 */
class AppOpenAds(val application: Apptimicosgames) :
    Application.ActivityLifecycleCallbacks,
    androidx.lifecycle.LifecycleObserver {

    var adUnitId = ""
    var callback: AppOpenAdCallback? = null
    /**
     * Epoch milliseconds of the last load. isAdAvailable measures the ad's age from this value, so
     * set it whenever appOpenAd is set.
     */
    var loadTime: Long = 0
    var appOpenAd: AppOpenAd? = null
    fun isAdAvailable(): Boolean {
        // 3600000 ms is one hour. For example, an ad with loadTime 1,000 stays available while the
        // clock reads below 3,601,000. A null ad is never available.
        return appOpenAd != null && (System.currentTimeMillis() - loadTime < 3600000L)
    }

    companion object {
        @JvmField
        var isAppOpenAdShowing = false
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
