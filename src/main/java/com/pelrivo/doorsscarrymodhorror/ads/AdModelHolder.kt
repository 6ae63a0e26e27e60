/*
 * Holds one nullable ad model that callers set and read directly.
 */
package com.pelrivo.doorsscarrymodhorror.ads

import android.content.Context

import com.pelrivo.doorsscarrymodhorror.model.AdModeltimicosgames

class AdModelHolder(context: Context) {
    var adModel: AdModeltimicosgames? = null
}
