/*
 * Registers an androidx.startup initializer that has no dependencies and does nothing in create.
 */
package com.tortario.qanda.initializer

import android.content.Context
import androidx.startup.Initializer

class LeakCanaryInitializer : Initializer<Unit> {

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return ArrayList()
    }

    override fun create(context: Context) {
    }
}
