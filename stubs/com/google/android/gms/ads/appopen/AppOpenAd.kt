// Stand-in for Google's ads SDK (no served version has the nativead API): an app-open ad.
package com.google.android.gms.ads.appopen

/**
 * Empty, unlike the SDK's abstract app-open ad, which has load and show.
 */
class AppOpenAd
