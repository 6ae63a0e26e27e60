/*
 * A callable that writes the ad's store name into the medium layout's store text view.
 */
package com.pelrivo.doorsscarrymodhorror.ads

import com.google.android.gms.ads.nativead.NativeAd
import com.pelrivo.doorsscarrymodhorror.databinding.AdItemBinding

class MediumStoreTextAction(
    private val mediumAdBinding: AdItemBinding,
    private val nativeAd: NativeAd
) : () -> Unit {
    override fun invoke() {
        // A null store would blank the text, so callers pair this with a non-null check.
        mediumAdBinding.store.text = nativeAd.store
    }
}
