/*
 * Each round idles the main looper for 40 ms of fake time, checks done, then sleeps 40 ms so
 * background threads can post their results.
 */
package com.pelrivo.doorsscarrymodhorror

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, its clock with it, while the app's background work (server calls, images) goes on, until done or out of rounds. */
fun settle(rounds: Int = 60, done: () -> Boolean = { false }) {
    repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
        if (done()) return
        Thread.sleep(40)
    }
}
