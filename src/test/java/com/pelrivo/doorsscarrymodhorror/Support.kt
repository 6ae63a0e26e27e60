package com.pelrivo.doorsscarrymodhorror

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper while the app's background work (server calls, images) goes on, until done or out of rounds. */
fun settle(rounds: Int = 60, done: () -> Boolean = { false }) {
    repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(40)
    }
}
