/*
 * androidx.startup Initializer with no dependencies that installs RxDogTag during app startup, so
 * unhandled RxJava errors carry the subscribe site.
 */
package com.tortario.qanda.initializer

import android.content.Context
import rxdogtag2.RxDogTag
import androidx.startup.Initializer

class RxDogTagInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initRxDogTag(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    fun initRxDogTag(context: Context) {
        RxDogTag.install()
    }
}
