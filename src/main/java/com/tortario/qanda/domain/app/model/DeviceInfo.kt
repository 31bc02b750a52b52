/*
 * Bundles app, device and session details and turns them into a map of HTTP header names to
 * values.
 */
package com.tortario.qanda.domain.app.model

data class DeviceInfo(var appVersion: String, var appId: String, var contentType: String, var deviceId: String, var deviceName: String, var deviceOS: String, var language: String, var locale: String, var token: String) {

    /**
     * The map is rebuilt on every read, so changes to the var properties show up at once, and
     * LinkedHashMap keeps the insertion order below.
     */
    val headers: LinkedHashMap<String, String>
        get() {
            val headers = LinkedHashMap<String, String>()

            headers["X-Android-Version"] = appVersion
            // The token is sent under the Bearer scheme.
            headers["Authorization"] = "Bearer $token"
            headers["Accept-Language"] = language
            headers["X-Service-Locale"] = locale
            headers["Content-Type"] = contentType
            headers["X-Android-DeviceID"] = deviceId
            headers["X-Android-DeviceOS"] = deviceOS
            headers["X-Android-DeviceName"] = deviceName
            headers["X-App-ID"] = appId

            return headers
        }
}
