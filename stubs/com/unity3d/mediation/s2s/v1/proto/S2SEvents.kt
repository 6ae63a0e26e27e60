// Stand-in for the mediation SDK (no registry serves it): S2S event messages with builders, held as JSON.
package com.unity3d.mediation.s2s.v1.proto

import org.json.JSONObject

enum class S2SAction { S2S_ACTION_REDEEM_CALLBACKS }

enum class S2SPlatform { PLATFORM_ANDROID }

enum class S2SAdNetwork { UNKNOWN, ADCOLONY, ADMOB, APPLOVIN, FACEBOOK, IRONSOURCE, MOPUB, UNITY, VUNGLE }

object S2SEvents {
    class S2SEvent(val json: JSONObject) {
        class Builder {
            private val json = JSONObject()
            private fun put(key: String, value: Any?) = apply { json.put(key, value) }

            fun setAction(value: S2SAction) = put("action", value.name)
            fun setUserId(value: String) = put("userId", value)
            /**
             * A null value removes the key, where a generated protobuf setter throws on null.
             */
            fun setCustomizedData(value: String?) = put("customizedData", value)
            fun setAppId(value: String) = put("appId", value)
            fun setAdUnitId(value: String) = put("adUnitId", value)
            fun setLoggingData(value: LoggingData) = put("loggingData", value.json)
            fun build() = S2SEvent(json)
        }

        class LoggingData(val json: JSONObject) {
            class Builder {
                private val json = JSONObject()
                private fun put(key: String, value: Any?) = apply { json.put(key, value) }

                fun setAdNetwork(value: S2SAdNetwork) = put("adNetwork", value.name)
                fun setWaterfallId(value: String) = put("waterfallId", value)
                fun setSessionId(value: String) = put("sessionId", value)
                fun setInstanceId(value: String) = put("instanceId", value)
                fun setLineItemId(value: String) = put("lineItemId", value)
                fun setPlatform(value: S2SPlatform) = put("platform", value.name)
                fun build() = LoggingData(json)
            }

            companion object { fun newBuilder() = Builder() }
        }

        companion object { fun newBuilder() = Builder() }
    }
}
