// Stand-in for the mediation SDK (no registry serves it): runs a request, retrying failures up to a count.
package com.unity3d.mediation.retrymanager

import com.unity3d.mediation.s2s.S2SRequest
import com.unity3d.mediation.s2s.S2SResponseCallback

class RetryManager {
    fun execute(request: S2SRequest, name: String, callback: S2SResponseCallback, retries: Int) {
        var attempt = 0
        var result: Result<Int>
        do result = runCatching { request.send() } while (result.isFailure && attempt++ < retries)
        callback.onResponse(result)
    }
}
