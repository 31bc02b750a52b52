/*
 * Declares a startup component with no dependencies whose create does nothing, so running it has
 * no effect.
 */
package com.tortario.qanda.initializer

import android.content.Context
import androidx.startup.Initializer

class StrictModeInitializer : Initializer<Unit> {

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    override fun create(context: Context) {
    }
}
