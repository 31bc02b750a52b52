package com.tortario.qanda.react

import android.app.Application
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.shell.MainReactPackage

/**
 * The app's React Native host: React Native's own modules and the app's (QandaAppPackage), the bundle of the
 * "index" entry from the app's assets (no bundle is shipped: React Native shows its error for the missing bundle).
 */
class QandaReactNativeHost(application: Application) : DefaultReactNativeHost(application) {
    override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), QandaAppPackage())

    override fun getJSMainModuleName(): String = "index"

    override fun getUseDeveloperSupport(): Boolean = false
}
