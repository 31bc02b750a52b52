/*
 * androidx.startup Initializer with no dependencies, whose create step hands the context to
 * initFacebookEventLogger.
 */
package com.tortario.qanda.initializer

import android.content.Context
import androidx.startup.Initializer

class FacebookEventLoggerInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initFacebookEventLogger(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    fun initFacebookEventLogger(context: Context) {
    }
}
