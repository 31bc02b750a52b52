/*
 * Starts the Adjust attribution SDK during App Startup, forwards activity pause and resume to it,
 * and later hands it the Firebase push token. create builds an AdjustConfig, calls
 * Adjust.onCreate, then registers AdjustLifecycleCallbacks on the App so Adjust sees when
 * activities come to the foreground. The token request is asynchronous, so Adjust receives a token
 * only after Firebase answers successfully.
 */
package com.tortario.qanda.initializer

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.startup.Initializer

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.tortario.qanda.app.App
import com.tortario.qanda.data.common.util.FirebaseUtils

import timber.log.Timber

class AdjustInitializer : Initializer<Unit> {
    private val environment = AdjustConfig.ENVIRONMENT_PRODUCTION

    override fun create(context: Context) {
        val config = AdjustConfig(
            context,
            "YOUR_ADJUST_APP_TOKEN",
            environment
        ).apply {
            // Placeholder values; use the app secret issued by Adjust.
            val secretId = 1L
            val info1 = 0L
            val info2 = 0L
            val info3 = 0L
            val info4 = 0L
            setAppSecret(
                secretId,
                info1,
                info2,
                info3,
                info4
            )
            setLogLevel(LogLevel.VERBOSE)
        }

        // Adjust is created before the callbacks are registered, so the onResume and onPause calls
        // they forward reach a started SDK; the cast below requires the application class to be
        // App, otherwise it throws ClassCastException.
        Adjust.onCreate(config)
        (context.applicationContext as App).registerActivityLifecycleCallbacks(
            AdjustLifecycleCallbacks()
        )

        // The callback gets a Result: only a success forwards and logs the token, and a failed
        // request is silently dropped.
        FirebaseUtils.requestFirebaseInstanceIdToken {
            it.onSuccess { token ->
                Adjust.setPushToken(token, context)
                Timber.d("token: $token")
            }
        }
    }

    /**
     * The push token is read through FirebaseMessaging, so the messaging initializer (and the default
     * FirebaseApp it waits for) runs first; App Startup does not run its initializers in manifest order.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> =
        mutableListOf(FirebaseMessagingInitializer::class.java)

    /**
     * Only pause and resume are forwarded to Adjust; every other lifecycle callback is left empty.
     */
    class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    }

    companion object
}
