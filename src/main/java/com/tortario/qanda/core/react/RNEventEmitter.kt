package com.tortario.qanda.core.react

import G4.a_2
import android.app.Activity
import com.facebook.react.ReactActivity
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * Does nothing unless this is a ReactActivity with a current React context.
 */
fun Activity.emitEvent(eventName: RNEventName) {
    val reactActivity = this as? ReactActivity
    val delegate = reactActivity?.N?.R as a_2?
    val reactNativeHost = delegate?.d()

    reactNativeHost?.currentReactContext?.let {
        it.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit(eventName.value, null)
    }
}
