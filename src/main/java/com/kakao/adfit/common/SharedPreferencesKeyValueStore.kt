/*
 * Implements KeyValueStore over the SharedPreferences that PreferencesProvider returns for the
 * context; reads go straight to the preferences, and each write is committed with apply().
 */
package com.kakao.adfit.common

import android.content.Context
import com.kakao.adfit.exposure.PreferencesProvider

class SharedPreferencesKeyValueStore(context: Context) : KeyValueStore {

    private val prefs = PreferencesProvider.getSharedPreferences(context)

    override fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }

    override fun putLong(key: String, value: Long) {
        // apply() updates the in-memory values at once and writes to disk later, so a following
        // getLong already sees the new value.
        prefs.edit().putLong(key, value).apply()
    }

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}
