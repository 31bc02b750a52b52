/*
 * Lets JavaScript ask the launcher to pin the camera widget whose provider is
 * QandaCameraWidgetReceiver.
 */
package com.tortario.qanda.react

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.tortario.qanda.widget.QandaCameraWidgetReceiver

@ReactModule(name = QandaWidgetModule.NAME)
class QandaWidgetModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "QandaWidgetModule"
    }

    override fun getName(): String = NAME

    @ReactMethod
    fun requestPinWidget(promise: Promise) {
        val appWidgetManager = AppWidgetManager.getInstance(reactApplicationContext)
        if (!appWidgetManager.isRequestPinAppWidgetSupported) {
            promise.resolve(false)
            return
        }
        val provider = ComponentName(reactApplicationContext, QandaCameraWidgetReceiver::class.java)
        promise.resolve(appWidgetManager.requestPinAppWidget(provider, null, null))
    }
}
