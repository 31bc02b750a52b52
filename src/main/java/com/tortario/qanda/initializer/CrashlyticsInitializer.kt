/*
 * Supplies the FirebaseCrashlytics singleton as a startup component. Listing
 * FirebaseAppInitializer as a dependency makes androidx.startup create the default FirebaseApp
 * before getInstance runs here.
 */
package com.tortario.qanda.initializer

import android.content.Context
import androidx.startup.Initializer
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsInitializer : Initializer<FirebaseCrashlytics> {

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(FirebaseAppInitializer::class.java)
    }

    override fun create(context: Context): FirebaseCrashlytics {
        return FirebaseCrashlytics.getInstance()
    }
}
