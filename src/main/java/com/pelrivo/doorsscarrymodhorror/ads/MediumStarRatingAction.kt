/*
 * A callable that copies the ad's star rating, converted to Float, into the medium layout's rating
 * view.
 */
package com.pelrivo.doorsscarrymodhorror.ads

import com.google.android.gms.ads.nativead.NativeAd
import com.pelrivo.doorsscarrymodhorror.databinding.AdItemBinding

class MediumStarRatingAction(
    private val mediumAdBinding: AdItemBinding,
    private val nativeAd: NativeAd
) : () -> Unit {
    override fun invoke() {
        // !! throws if starRating is null, so this runs only for ads that have a rating.
        mediumAdBinding.starRating.rating = nativeAd.starRating!!.toFloat()
    }
}
