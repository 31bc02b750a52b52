/*
 * Plants TimberInitializerTree at startup. Depending on CrashlyticsInitializer, which in turn
 * depends on FirebaseAppInitializer, ensures Firebase is ready before logs reach Crashlytics.
 */
package com.tortario.qanda.initializer

import android.content.Context
import androidx.startup.Initializer
import timber.log.Timber

class TimberInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(CrashlyticsInitializer::class.java)
    }

    override fun create(context: Context) {
        Timber.plant(TimberInitializerTree())
    }

    companion object
}
