/*
 * Saves a deferred deep link string in shared preferences under one fixed key, and does nothing
 * while prefs is still null.
 */
package com.tortario.qanda.deeplink

import android.content.SharedPreferences

object DeferredDeepLinkManager {
    @JvmField
    var prefs: SharedPreferences? = null

    @JvmField
    var initialized = false

    @JvmStatic
    fun saveDeferredDeepLink(deepLink: String) {
        prefs?.edit()?.putString("deferred_deep_link", deepLink)?.apply()
    }
}
