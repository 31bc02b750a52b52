/*
 * Defines a React Native module named "RNEventHandler" that exposes no bridge methods, and its
 * companion object is empty.
 */
package com.tortario.qanda.react

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class RNEventHandler(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "RNEventHandler"
    }

    companion object {

    }
}
