/*
 * Hosts a React Native screen inside a Hilt-injected fragment and passes the subclass's component
 * name and Fabric flag to ReactFragment through its arguments before the superclass onCreate runs.
 * The lifecycle overrides are final. onPause and onResume emit a status event to JavaScript, and
 * onDestroyView tells the instance manager that the host is destroyed. emitEvent and
 * sendViewStatus reach JavaScript through the host's current React context and do nothing without
 * one.
 */
package com.tortario.qanda.baseapp.ui.base

import android.content.Context
import android.os.Bundle
import com.facebook.react.ReactFragment
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ReactFragment::class)
abstract class BaseReactFragment :
    Hilt_BaseReactFragment(),
    InitReactPropertiesContract {

    abstract fun getComponentName(): String

    @Inject
    lateinit var headerProvider: QandaWebViewHeadersProvider

    @Inject
    lateinit var reactPropertyDelegate: ReactPropertyDelegate

    init {
        AppNavigatorProvider.appNavigator
    }

    /**
     * Registered during construction, since the Activity Result API requires registration before
     * the fragment is created.
     */
    val premiumPurchaseLauncher = registerForActivityResult(PremiumPurchaseResultContract(), FragmentResultHandler(this, 0))
    val cameraLauncher = registerForActivityResult(CameraContract(), FragmentResultHandler(this, 1))

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Pass the component name and Fabric flag to the React fragment through its arguments
        val bundle = arguments ?: Bundle()
        bundle.putString("arg_component_name", getComponentName())
        bundle.putBoolean("arg_fabric_enabled", DefaultNewArchitectureEntryPoint.fabricEnabled)
        arguments = bundle
        // Null is passed, so the superclass gets no saved state.
        super.onCreate(null)
        val context: Context = requireContext()
        reactPropertyDelegate.loadFonts(context)
    }

    final override fun onDestroyView() {
        // Skipped when there is no instance manager. It runs before super.onDestroyView.
        val reactInstanceManager = reactNativeHost?.reactInstanceManager
        reactInstanceManager?.onHostDestroy()
        super.onDestroyView()
    }

    final override fun onPause() {
        super.onPause()
        sendViewStatus(status = "onPause")
    }

    final override fun onResume() {
        super.onResume()
        sendViewStatus(status = "onResume")
    }

    fun emitEvent(eventName: String, data: WritableMap?) {
        // Re-read on each call, so events go to whichever context the host holds at that moment.
        val reactInstanceManager = reactNativeHost?.reactInstanceManager
        val reactContext = reactInstanceManager?.currentReactContext
        reactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit(eventName, data)
    }

    fun sendViewStatus(status: String) {
        val reactInstanceManager = reactNativeHost?.reactInstanceManager
        val reactContext = reactInstanceManager?.currentReactContext
        val map = Arguments.createMap()
        map.putString("status", status)
        // The screen field uses getComponentName, the same value written into arg_component_name.
        map.putString("screen", getComponentName())
        reactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit("onNativeViewUpdate", map)
    }
}
