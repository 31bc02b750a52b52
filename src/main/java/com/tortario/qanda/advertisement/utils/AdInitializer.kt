/*
 * Holds the application context and permanent local store as a singleton for ad SDK setup. The
 * companion reads the AppLovin key from manifest metadata, and AdInitializationListener uses it
 * for that SDK. initPangleSdk builds a Pangle config whose child-directed flag comes from a stored
 * boolean, then starts the SDK and only logs the outcome.
 */
package com.tortario.qanda.advertisement.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.tortario.qanda.data.common.source.local.PermanentLocalStore
import com.tortario.qanda.domain.app.usecase.GetAdvertisingIdUseCase
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class AdInitializer @Inject constructor(
    val context: Context,
    getAdvertisingIdUseCase: GetAdvertisingIdUseCase,
    val localStore: PermanentLocalStore
) {

    companion object {
        /**
         * Returns null when the manifest has no metadata bundle or no such key. A lookup that
         * throws is logged and also returns null.
         */
        fun getApplovinSdkKey(context: Context): String? {
            var key: String? = null
            try {
                // API 33 and later need the ApplicationInfoFlags overload, while older versions
                // take the int flag directly.
                val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                    )
                } else {
                    context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    )
                }
                applicationInfo.metaData?.let { bundle ->
                    key = bundle.getString("applovin.sdk.key")
                }
            } catch (exception: Exception) {
                Timber.e(exception)
            }
            Timber.d("getKeyFromManifest $key")
            return key
        }
    }

    /**
     * Uses the context passed in rather than the injected field. It returns nothing, and success
     * or failure surfaces only through the logging callback.
     */
    fun initPangleSdk(context: Context) {
        val callback = object : PAGSdk.PAGInitCallback {
            override fun success() {
                Timber.d("success invoke")
            }

            override fun fail(code: Int, msg: String?) {
                Timber.d("failed code : $code reason = $msg")
            }
        }

        val config = PAGConfig.Builder().apply {
            appId("YOUR_PANGLE_APP_ID")
            debugLog(false)
            useTextureView(true)
            // A missing "is_coppa_target" entry counts as false. A stored true gives
            // setChildDirected(1), and false gives 0.
            val coppaOn: Boolean = localStore.getBoolean("is_coppa_target", false)
            setChildDirected(
                if (coppaOn) 1 else 0
            )
        }.build()

        PAGSdk.init(context, config, callback)
    }
}
