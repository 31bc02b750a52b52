/*
 * Builds the header map from the current access token and device details held by the two injected
 * collaborators.
 */
package com.tortario.qanda.webview

import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import javax.inject.Inject

class QandaWebViewHeadersProviderImpl @Inject constructor(
    private val authTokenManager: AuthTokenManager,
    private val deviceInfo: DeviceInfoRepository
) : QandaWebViewHeadersProvider {

    /**
     * The keys are fixed, but every value is read again on each call, so a changed token or stored
     * language appears in the next map; the token is prefixed with "Bearer " as returned.
     */
    override fun getHeaders(): Map<String, String> = mapOf(
        "Authorization" to "Bearer ${authTokenManager.getAccessToken()}",
        "Accept-Language" to deviceInfo.getStoredLanguage(),
        "Content-Type" to "text/html; charset=utf-8",
        "X-App-ID" to deviceInfo.getAppId(),
        "X-Android-Version" to deviceInfo.getAppVersionCode(),
        "X-Android-DeviceOS" to deviceInfo.getReleaseVersion(),
        "X-Android-DeviceName" to deviceInfo.getModel(),
        "X-Android-DeviceID" to deviceInfo.getDeviceId(),
        "X-Service-Locale" to deviceInfo.getLocale()
    )
}
