/*
 * Supplies the FirebaseMessaging singleton at startup. Declaring FirebaseAppInitializer as a
 * dependency makes sure the default FirebaseApp exists before getInstance runs.
 */
package com.tortario.qanda.initializer

import android.content.Context
import androidx.startup.Initializer
import com.google.firebase.messaging.FirebaseMessaging

class FirebaseMessagingInitializer : Initializer<FirebaseMessaging> {

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(FirebaseAppInitializer::class.java)
    }

    override fun create(context: Context): FirebaseMessaging {
        return FirebaseMessaging.getInstance()
    }
}
