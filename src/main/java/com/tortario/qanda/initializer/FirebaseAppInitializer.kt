/*
 * Creates or fetches the default FirebaseApp as a dependency-free root component, which the
 * Crashlytics and Messaging initializers list as their dependency.
 */
package com.tortario.qanda.initializer

import android.content.Context
import androidx.startup.Initializer
import com.google.firebase.FirebaseApp

class FirebaseAppInitializer : Initializer<FirebaseApp> {

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    override fun create(context: Context): FirebaseApp {
        // initializeApp returns null when default options can't be loaded from resources; the
        // fallback then asks for the existing default instance, which throws if none exists.
        return FirebaseApp.initializeApp(context) ?: FirebaseApp.getInstance()
    }
}
