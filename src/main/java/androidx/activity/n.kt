package androidx.activity

/** The app's clock. */
object n {
    /** The current time in milliseconds. */
    fun c(): Long = System.currentTimeMillis()
}
