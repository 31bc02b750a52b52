/*
 * Bridges logging calls from React Native JavaScript to the app's view logger, two event trackers
 * and Crashlytics. The view logger and both trackers come from Hilt application entry points and
 * are looked up lazily on first use. Each view-logger call wraps the screen name in
 * ReactNativeScreenName and spreads the optional extra map as pairs. logException turns a
 * JavaScript message and stack into a Throwable, attaches custom keys and records it, and any
 * failure along the way is only logged through Timber.
 */
package com.tortario.qanda.react

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.core.react.toMap
import com.tortario.qanda.core.react.toPairArray
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.ReactNativeScreenName
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.android.EntryPointAccessors
import timber.log.Timber

@ReactModule(name = ReactNativeLogModule.NAME)
class ReactNativeLogModule(
    reactContext: ReactApplicationContext
) : NativeQandaLogModuleSpec(reactContext) {

    /**
     * The entry-point lookup runs only on first access, and appsFlyerTracker reads the same entry
     * point.
     */
    val firebaseTracker: Tracker by lazy {
        EntryPointAccessors.fromApplication(reactContext, QandaWebViewInterface.WebViewEntryPoint::class.java)
            .getFirebaseTracker()
    }

    private val viewLogger: ViewLogger by lazy {
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).getViewLogger()
    }

    val appsFlyerTracker: Tracker by lazy {
        EntryPointAccessors.fromApplication(reactContext, QandaWebViewInterface.WebViewEntryPoint::class.java)
            .getAppsFlyerTracker()
    }

    override fun getName() = NAME

    override fun logClickEvent(
        screenName: String,
        screenComponentName: String,
        extra: ReadableMap?
    ) {
        viewLogger.logClick(
            ReactNativeScreenName(screenName),
            screenComponentName,
            *extra?.toPairArray() ?: emptyArray()
        )
    }

    override fun logEvent(
        key: String,
        screenName: String,
        screenComponentName: String,
        extra: ReadableMap?
    ) {
        viewLogger.logEvent(
            key,
            ReactNativeScreenName(screenName),
            screenComponentName,
            *extra?.toPairArray() ?: emptyArray()
        )
    }

    override fun logViewEvent(
        screenName: String,
        extra: ReadableMap?
    ) {
        viewLogger.logView(
            ReactNativeScreenName(screenName),
            null,
            *extra?.toPairArray() ?: emptyArray()
        )
    }

    override fun logExposeEvent(
        screenName: String,
        screenComponentName: String,
        extra: ReadableMap?
    ) {
        viewLogger.logExpose(
            ReactNativeScreenName(screenName),
            screenComponentName,
            *extra?.toPairArray() ?: emptyArray()
        )
    }

    override fun logExitEvent(
        screenName: String,
        elapsed: Double,
        extra: ReadableMap?
    ) {
        viewLogger.logExit(
            ReactNativeScreenName(screenName),
            elapsed.toLong(),
            *extra?.toPairArray() ?: emptyArray()
        )
    }

    override fun firebaseLogEvent(
        eventLogName: String,
        eventLogParameters: ReadableMap
    ) {
        firebaseTracker.logEvent(
            eventLogName,
            eventLogParameters.toMap()
        )
    }

    override fun appsFlyerLogEvent(
        eventLogName: String,
        eventLogParameters: ReadableMap
    ) {
        appsFlyerTracker.logEvent(
            eventLogName,
            eventLogParameters.toMap()
        )
    }

    override fun logException(
        message: String,
        stackTrace: ReadableArray,
        customKeys: ReadableMap
    ) {
        try {
            val frames = mutableListOf<StackTraceElement>()
            // Carries the JavaScript message and becomes the cause, so the report shows that
            // message.
            val fakeCause = Throwable(message)
            // Rebuild the JS stack so the report shows it on the cause
            for (i in 0 until stackTrace.size()) {
                // If the map or its "fn" entry is missing, methodName is null, which
                // StackTraceElement rejects with a NullPointerException; the catch below handles
                // it and nothing is recorded.
                val frame = stackTrace.getMap(i)
                // The first frame gets TAG as its class name and later frames get an empty one.
                // The line number -1 marks the line as unavailable.
                frames.add(
                    StackTraceElement(
                        if (i == 0) TAG else "",
                        frame?.getString("fn"),
                        frame?.getString("file"),
                        -1
                    )
                )
            }
            // The outer Throwable has no message and only exists to hold the rebuilt cause.
            val throwable = Throwable().initCause(fakeCause)
            // With an empty JavaScript stack, both throwables keep the native traces captured when
            // they were constructed.
            if (frames.isNotEmpty()) {
                throwable.cause?.stackTrace = frames.toTypedArray()
                // Clearing the outer trace leaves the JavaScript frames on the cause as the only
                // frames in the report.
                throwable.stackTrace = emptyArray()
            }
            val crashlytics = FirebaseCrashlytics.getInstance()
            val customKeysBuilder = CustomKeysAndValues.Builder()
            customKeys.toMap().forEach { (key, value) -> customKeysBuilder.putString(key, value.toString()) }
            // The keys are set before recordException so this report carries them.
            crashlytics.setCustomKeys(customKeysBuilder.build())
            crashlytics.recordException(throwable)
        } catch (e: Exception) {
            // Any failure is logged at debug level and is not rethrown to the JavaScript caller.
            Timber.d(e)
        }
    }

    companion object {
        const val NAME = "ReactNativeLogModule"

        /**
         * Used as the class name of the first rebuilt frame.
         */
        const val TAG = "ReactNative"
    }
}
