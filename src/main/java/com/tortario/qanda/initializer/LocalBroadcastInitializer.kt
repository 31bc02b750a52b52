/*
 * Supplies the app-wide LocalBroadcastManager instance as a startup component with no
 * dependencies, so other components can declare it as their dependency.
 */
package com.tortario.qanda.initializer

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.startup.Initializer

class LocalBroadcastInitializer : Initializer<LocalBroadcastManager> {

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    override fun create(context: Context): LocalBroadcastManager {
        return LocalBroadcastManager.getInstance(context)
    }
}
