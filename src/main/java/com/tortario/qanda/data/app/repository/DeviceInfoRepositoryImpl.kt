/*
 * Gathers device, app and session details for callers. The sources are platform build values, the
 * Play services ad ID, the local store and the token manager. Nullable sources are turned into
 * empty strings.
 */
package com.tortario.qanda.data.app.repository

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.tortario.qanda.data.R
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class DeviceInfoRepositoryImpl(
    private val context: Context,
    private val appVersionCode: Int,
    private val packageName: String,
    private val localStore: LocalStore,
    private val authTokenManager: AuthTokenManager
) : DeviceInfoRepository {

    /**
     * Read once at construction from a resource, so the value follows the resource qualifiers
     * chosen for the device configuration.
     */
    private val isTablet: Boolean = context.resources.getBoolean(R.bool.isTablet)

    /**
     * Runs on the IO dispatcher because fetching the advertising ID info blocks. Any failure, such
     * as missing Play services, is logged and yields null.
     */
    override suspend fun getAdId(): String? = withContext(Dispatchers.IO) {
        runCatching {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        }.onFailure {
            Timber.d(it)
        }.getOrNull()
    }

    override fun getContentType() {
    }

    override fun getToken(): String {
        // No stored access token gives an empty string rather than null.
        return authTokenManager.getAccessToken() ?: ""
    }

    override fun getAppVersionCode(): String {
        return appVersionCode.toString()
    }

    override fun getAppId(): String {
        return packageName
    }

    override fun getModel(): String {
        return Build.MODEL
    }

    override fun reset() {

    }

    override fun isTablet(): Boolean {
        return isTablet
    }

    override fun getReleaseVersion(): String {
        return Build.VERSION.RELEASE
    }

    override fun getLocale(): String {
        return localStore.locale
    }

    override fun getStoredLanguage(): String {
        // A missing stored language becomes an empty string.
        return localStore.language ?: ""
    }

    override fun getDeviceId(): String {
        // ANDROID_ID is a secure setting string; on Android 8 and later it differs per app signing
        // key and user.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
