// Stand-in for Google's consent SDK (no registry serves it): the request parameters and the success callback type.
package com.google.android.ump

/** The consent request's parameters. */
class e(builder: a) {
    val tagForUnderAgeOfConsent = builder.a

    class a {
        var a = false
    }
}

/** The consent information. */
interface b {
    /** Told when the consent information update succeeds. */
    interface a {
        fun a()
    }
}
