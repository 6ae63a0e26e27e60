package com.pelrivo.doorsscarrymodhorror

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the app's background work (server calls, images) has settled. */
fun settle(rounds: Int = 30) = repeat(rounds) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(40)
}
