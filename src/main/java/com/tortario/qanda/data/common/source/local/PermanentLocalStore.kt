/*
 * Reads and writes keyed values in a private preferences file of its own; callers supply the
 * defaults on every read.
 */
package com.tortario.qanda.data.common.source.local

import android.app.Application
import android.content.Context
import javax.inject.Inject

class PermanentLocalStore @Inject constructor(context: Application) {
    val preferences =
        context.getSharedPreferences(
            "preferences.student.local.store.disk",
            Context.MODE_PRIVATE
        )

    /**
     * commit writes before returning, whereas putBoolean and putInt use apply and return at once.
     */
    fun putString(key: String, value: String?) {
        preferences.edit()
            .putString(key, value)
            .commit()
    }

    companion object {
    }

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    fun putBoolean(key: String?, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * The value comes before the key here, in the same order as LocalStore.putInt.
     */
    fun putInt(value: Int, key: String) {
        preferences.edit().putInt(key, value).apply()
    }
}
