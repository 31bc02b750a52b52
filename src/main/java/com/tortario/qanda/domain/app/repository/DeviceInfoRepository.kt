package com.tortario.qanda.domain.app.repository

/**
 * The device, app and user-session facts that requests and logs carry.
 */
interface DeviceInfoRepository {
    suspend fun getAdId(): String?
    fun getContentType()
    fun getToken(): String
    fun getAppVersionCode(): String
    fun getAppId(): String
    fun getModel(): String
    fun reset()
    fun isTablet(): Boolean
    fun getReleaseVersion(): String
    fun getLocale(): String
    fun getStoredLanguage(): String
    fun getDeviceId(): String
}
