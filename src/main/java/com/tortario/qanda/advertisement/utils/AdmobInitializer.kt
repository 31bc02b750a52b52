/*
 * Reads the AppLovin SDK key from the app manifest's meta-data. It also exposes the context and
 * local store that AdmobInitializerExecute uses to start the SDK.
 */
package com.tortario.qanda.advertisement.utils

import android.content.Context
import android.content.pm.PackageManager
import com.tortario.qanda.data.common.source.local.PermanentLocalStore
import com.tortario.qanda.domain.app.usecase.GetAdvertisingIdUseCase

class AdmobInitializer(
    val context: Context,
    getAdvertisingIdUseCase: GetAdvertisingIdUseCase,
    val localStore: PermanentLocalStore
) {

    fun getSdkKeyFromManifest(context: Context): String? {
        return try {
            val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // apply returns the looked-up value unchanged, so a missing meta-data bundle and a
            // missing key both yield null.
            applicationInfo.metaData?.getString(KEY_APPLOVIN_SDK_ID).apply {
                ar.a_2.a("getKeyFromManifest $this")
            }
        } catch (e: Exception) {
            ar.a_2.d(e)
            // Any exception, such as the package lookup throwing, also yields null, so callers
            // only need a null check.
            null.apply {
                ar.a_2.a("getKeyFromManifest $this")
            }
        }
    }

    companion object {
        private const val KEY_APPLOVIN_SDK_ID = "applovin.sdk.key"
    }
}
