/*
 * Hosts a React Native screen inside a Hilt-injected activity and builds its React delegate from
 * the subclass's component name and optional launch options. onCreate loads custom fonts, starts
 * access logging that repeats on each resume, and registers a receiver that reloads fonts on a
 * download broadcast; onDestroy unregisters it. onPause and onResume push a status event to
 * JavaScript through sendViewStatus. emitEvent sends other events the same way, and both do
 * nothing while no React context exists.
 */
package com.tortario.qanda.baseapp.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.core.context.registerBroadcastReceiver
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.usecase.AccessLogUseCase
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import timber.log.Timber

/**
 * Base for React Native screens: subclasses supply the component name through getMainComponentName() and may supply
 * launch options.
 */
@AndroidEntryPoint(ReactActivity::class)
abstract class BaseReactActivity :
    Hilt_BaseReactActivity(),
    InitReactPropertiesContract {

    abstract override fun getMainComponentName(): String

    open fun getLaunchOptions(): Bundle? = null

    @Inject
    lateinit var localStore: LocalStore

    @Inject
    lateinit var headerProvider: QandaWebViewHeadersProvider

    @Inject
    lateinit var reactPropertyDelegate: ReactPropertyDelegate

    @Inject
    lateinit var getMeUseCase: GetMeUseCase

    /**
     * Resolved from the application's Hilt entry point on first access, which happens inside the
     * resumed-state coroutine started in onCreate.
     */
    private val accessLogUseCase: AccessLogUseCase by lazy { EntryPointAccessors.fromApplication(applicationContext, BaseEntryPoint::class.java).accessLogUseCase }


    init {
        // Reads the navigator during construction and discards the value.
        AppNavigatorProvider.appNavigator
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity reaches STARTED as the Activity Result API requires.
     */
    val premiumPurchaseLauncher = registerForActivityResult(PremiumPurchaseResultContract(), ActivityResultHandler(this, 0))
    val cameraLauncher = registerForActivityResult(CameraContract(), ActivityResultHandler(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes null instead of savedInstanceState, so the superclass receives no saved state to
        // restore.
        super.onCreate(null)
        reactPropertyDelegate.loadFonts(this)

        intent?.let {
            // The extra defaults to true, so an intent without it still starts access logging.
            if (it.getBooleanExtra("login_compleated", true)) {
                lifecycleScope.launchCoroutine {
                    // The block restarts each time the activity resumes and is cancelled when it
                    // leaves that state, so the access log is sent on every resume; failures are
                    // only logged, never rethrown.
                    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        runCatching { accessLogUseCase() }.onFailure { Timber.d(it) }
                    }
                }
            }
        }

        // Register broadcast receiver for font downloads
        val filter = IntentFilter("com.tortario.qanda.FONT_DOWNLOADED")
        // Paired with unregisterReceiver in onDestroy. The receiver field below is initialized
        // during construction, before onCreate runs, so it is ready here.
        registerBroadcastReceiver(this, fontDownloadedReceiver, filter)
    }

    private val fontDownloadedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Reload fonts when downloads are complete
            reactPropertyDelegate.loadFonts(this@BaseReactActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(fontDownloadedReceiver)
    }

    override fun onPause() {
        super.onPause()
        sendViewStatus(status = "onPause")
    }

    override fun onResume() {
        super.onResume()
        sendViewStatus(status = "onResume")
    }

    private val isNewArchitectureEnabled get() = DefaultNewArchitectureEntryPoint.fabricEnabled

    final override fun createReactActivityDelegate(): ReactActivityDelegate {
        val componentName = mainComponentName
        // Read once here, so isFabricEnabled() keeps returning the value from when the delegate was made.
        val localIsNewArchitectureEnabled = isNewArchitectureEnabled
        
        // The delegate gets launch options through getLaunchOptions, which substitutes an empty
        // Bundle when the subclass returns null.
        return object : DefaultReactActivityDelegate(this, componentName, localIsNewArchitectureEnabled) {
            override fun getLaunchOptions(): Bundle {
                return this@BaseReactActivity.getLaunchOptions() ?: Bundle(0)
            }

            override fun isFabricEnabled(): Boolean {
                return localIsNewArchitectureEnabled
            }
        }
    }

    companion object {
        /**
         * Exposed to Java as a static field rather than through a getter.
         */
        @JvmField
        val defaultFlags: Int = 0
    }
    
    fun sendViewStatus(status: String) {
        // Null while no React instance or context exists, in which case nothing is emitted.
        val reactContext = reactActivityDelegate?.reactInstanceManager?.currentReactContext
        val map = Arguments.createMap()
        map.putString("status", status)
        // For example, after onResume JavaScript receives status set to onResume and screen set to
        // the component name.
        map.putString("screen", mainComponentName)
        reactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit("onNativeViewUpdate", map)
    }
    
    fun emitEvent(eventName: String, data: WritableMap?) {
        val reactContext = reactActivityDelegate?.reactInstanceManager?.currentReactContext
        reactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit(eventName, data)
    }
}
