// Stand-in for Google's consent SDK internals (no registry serves it). There is no consent server here: the
// information update succeeds, told on the main thread, and the form loader holds no form request, so no form loads.
package com.google.android.gms.internal.consent_sdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.ump.b
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

/** The SDK's entry: the consent information and the form loader of a context. */
class zzd private constructor(private val context: Context) {
    fun b() = zzk(zzn())

    fun c() = zzbe(context)

    companion object {
        fun a(context: Context) = zzd(context)
    }
}

/** The consent information. */
class zzk(val b: zzn)

/** Runs the information update on its executor. */
class zzn {
    val c = Executor { it.run() }
}

/** The information update: with no server to ask, it succeeds. */
class zzq(private val info: zzn, private val activity: Activity, private val params: com.google.android.ump.e, private val listener: b.a) :
    Runnable {
    override fun run() {
        zzcd.a.post { listener.a() }
    }
}

object zzcd {
    val a = Handler(Looper.getMainLooper())
}

/** The form loader: a builder source and the form request, none without a server. */
class zzbe(context: Context) {
    val a = zzbc(context)
    val b = AtomicReference<zzbd?>()
}

/** A form request: the base URL and the form's HTML. */
class zzbd(val a: String, val b: String)

class zzbc(private val context: Context) {
    fun zzb(): Any = zzas(context)
}

/** Builds a form for a request. */
class zzas(private val context: Context) {
    private lateinit var request: zzbd

    fun a(request: zzbd) {
        this.request = request
    }

    fun zzb() = zzar(context, request)
}

class zzar(private val context: Context, private val request: zzbd) {
    fun zza() = zzbb(request, zzbh(context))
}

/** A consent form: its request, its web view source, its web view and its loaded listener. */
class zzbb(val d: zzbd, val e: Any) {
    lateinit var g: WebView
    val i = AtomicReference<e?>()
}

class zzbh(private val context: Context) {
    fun zzb() = WebView(context)
}

/** The form web view's client. */
class g(private val webView: WebView) : WebViewClient()

/** Holds the listener a loaded form tells. */
class e(val listener: b.a)

/** Gives up on a form that has not loaded. */
class zzau(private val form: zzbb) : Runnable {
    override fun run() = form.i.set(null)
}

/** A consent error: its code and message. */
class zzj(val code: Int, message: String) : Exception(message) {
    fun a() = this
}
