/*
 * Each timer tick posts the runnable to the handler, so it runs on the handler's thread rather
 * than the timer's.
 */
package com.pelrivo.doorsscarrymodhorror.slider

import android.os.Handler

import java.util.TimerTask

class PostingTimerTask(private val handler: Handler, private val runnable: Runnable) : TimerTask() {
    override fun run() {
        this.handler.post(this.runnable)
    }
}
