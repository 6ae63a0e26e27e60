// Stand-in for the mediation SDK (no registry serves it): S2S service and a request that POSTs its event as JSON.
package com.unity3d.mediation.s2s

import com.unity3d.mediation.retrymanager.RetryManager
import com.unity3d.mediation.s2s.v1.proto.S2SEvents
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

interface S2SService

class SessionManager(val sessionId: String?)

class S2SEventService(
    val baseUrl: String?,
    val sessionManager: SessionManager,
    val retryManager: RetryManager,
) : S2SService

class S2SRequest(service: S2SService, private val event: S2SEvents.S2SEvent, private val url: String) {
    fun send(): Int = with(URL(url).openConnection() as HttpURLConnection) {
        requestMethod = "POST"
        doOutput = true
        setRequestProperty("Content-Type", "application/json")
        outputStream.use { it.write(event.json.toString().toByteArray()) }
        val code = responseCode
        disconnect()
        if (code !in 200..299) throw IOException("HTTP $code")
        code
    }
}

class S2SResponseCallback {
    fun onResponse(result: Result<Int>) {}
}
