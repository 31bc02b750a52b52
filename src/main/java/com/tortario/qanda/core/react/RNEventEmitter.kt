/*
 * Sends a named event with no payload to JavaScript through the device event emitter of the
 * activity's current React context.
 */
package com.tortario.qanda.core.react

import android.app.Activity
import com.facebook.react.ReactActivity
import com.facebook.react.modules.core.DeviceEventManagerModule

fun Activity.emitEvent(eventName: RNEventName) {
    val reactActivity = this as? ReactActivity
    val reactInstanceManager = reactActivity?.reactActivityDelegate?.reactInstanceManager

    // Does nothing if the activity is not a ReactActivity or no React context exists yet.
    reactInstanceManager?.currentReactContext?.let {
        it.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit(eventName.value, null)
    }
}
