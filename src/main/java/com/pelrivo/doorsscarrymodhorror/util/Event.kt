/*
 * Lets only one reader take the value, so a value that LiveData delivers again is not acted on
 * twice.
 */
package com.pelrivo.doorsscarrymodhorror.util

/** A value for LiveData that is to be handled once. */
class Event<out T>(private val content: T) {
    private var handled = false

    /** The content the first time, then null. */
    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}
