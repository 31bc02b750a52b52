/*
 * Public entry point that forwards initialization, the initialized check and the sdk and user
 * property objects to InternalGfpSdk, keeping no state of its own. @JvmStatic exposes these
 * members as statics to Java callers. @JvmOverloads also gives Java an initialize overload without
 * a callback.
 */
package com.naver.gfpsdk

import android.content.Context
import androidx.annotation.Keep
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.properties.SdkProperties
import com.naver.gfpsdk.internal.properties.UserProperties

@Keep
object GfpSdk {

    @Keep
    fun interface InitializationCallback {

        fun onInitializationComplete(result: InitializationResult)
    }

    @Keep
    interface InitializationResult {

        val success: Boolean

        val message: String
    }

    /**
     * When no callback is given, null is passed on to InternalGfpSdk.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(context: Context, gfpInitializationCallback: InitializationCallback? = null) {
        InternalGfpSdk.initialize(context, gfpInitializationCallback)
    }

    @JvmStatic
    fun isInitialized(): Boolean = InternalGfpSdk.isInitialized()

    @JvmStatic
    var sdkProperties: SdkProperties
        get() = InternalGfpSdk.sdkProperties
        set(value) {
            InternalGfpSdk.sdkProperties = value
        }

    @JvmStatic
    var userProperties: UserProperties
        get() = InternalGfpSdk.userProperties
        set(value) {
            InternalGfpSdk.userProperties = value
        }
}
