package com.tortario.qanda.tools.localstore

import android.content.Context
import com.tortario.qanda.baseapp.ui.base.BaseEntryPoint
import dagger.hilt.android.EntryPointAccessors

/** One stored preference: its key and current value, which [saveLocal] writes back under the key, keeping the value's type. */
class LocalStoreItem(val key: String, var value: Any?) {

    fun saveLocal(context: Context) {
        val store = EntryPointAccessors.fromApplication(context.applicationContext, BaseEntryPoint::class.java).localStore
        when (val v = value) {
            is Boolean -> store.putBoolean(key, v)
            is Int -> store.putInt(v, key)
            is Long -> store.putLong(key, v, false)
            is Float -> store.preferences.edit().putFloat(key, v).apply()
            else -> store.putString(key, v?.toString())
        }
    }
}
