/*
 * Implements MeEnvironment on the private "me_environment" SharedPreferences file; put writes any
 * key, while get reads only KEY_REVIEW_POP_UP_STATUS.
 */
package com.tortario.qanda.data.account.source.local

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Inject

class MeEnvironmentPreferences @Inject constructor(context: Application) : MeEnvironment {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("me_environment", Context.MODE_PRIVATE)

    override fun put(key: String, value: String) {
        sharedPreferences.edit {
            putString(key, value)
        }
    }

    /**
     * Returns null when that key was never stored.
     */
    override fun get(): String? {
        return sharedPreferences.getString(KEY_REVIEW_POP_UP_STATUS, null)
    }

    override fun clear() {
        // commit = true writes synchronously, so the file is empty when this returns.
        sharedPreferences.edit(commit = true) {
            clear()
        }
    }
}
