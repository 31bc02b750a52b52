/*
 * Stores device-level values in a private preferences file of its own, separate from LocalStore's
 * file.
 */
package com.tortario.qanda.data.common.source.local

import android.app.Application
import android.content.Context
import javax.inject.Inject

class DeviceLocalStore @Inject constructor(context: Application) {
    val preferences =
        context.getSharedPreferences("preferences.student.local.store.device", Context.MODE_PRIVATE)

    fun setShowCount(count: Int) {
        preferences.edit()
            .putInt("show_count", count)
            .apply()
    }

    /**
     * commit writes before returning, unlike setShowCount's apply; a null value removes the key.
     */
    fun saveString(key: String, value: String?) {
        preferences.edit()
            .putString(key, value)
            .commit()
    }
}
