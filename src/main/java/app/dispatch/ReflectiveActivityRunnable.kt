/*
 * Runs one of six actions on an untyped target, chiefly recreating an Activity and checking a
 * codeless app-indexing session. On API 28 and newer, recreation calls Activity.recreate directly.
 * On older releases it tries a reflective path through ActivityRecreateHelper and falls back to a
 * plain recreate when a precondition is missing or a step throws. The indexing branch sends device
 * info and the session id in a Graph request and stores the returned flag in CodelessSession.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.clicks.AnimatedProgressHolder
import app.clicks2.SdkGlobals
import codeless.CodelessSession
import com.appsflyer.internal.AFd1oSDK
import com.facebook.GraphRequest
import crash.CrashShield
import environment.DeviceInfo
import recreate.ActivityRecreateHelper
import recreate.TokenCaptureRunnable
import recreate.UnregisterCallbacksRunnable
import java.util.Locale
import org.json.JSONArray

class ReflectiveActivityRunnable(
    val target: Any,
    val actionType: Int
): Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                target as androidx.camera.camera2.internal.n_2
                target.q(target)
            }
            1 -> {
                target as Activity
                val activity = target
                // A finishing activity is left alone, and nothing is recreated.
                if (!activity.isFinishing) {
                    var recreated = true
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // API 26 and 27 need the requestRelaunch reflection target, while every
                        // pre-28 level needs at least one of the two performStop methods.
                        // Otherwise the reflective path is skipped and recreated becomes false.
                        val needsRelaunch = sdk == 26 || sdk == 27
                        if ((!needsRelaunch || ActivityRecreateHelper.requestRelaunchMethod != null)
                            && (ActivityRecreateHelper.performStopLegacyMethod != null
                                    || ActivityRecreateHelper.performStopMethod != null)
                        ) {
                            try {
                                // The token and the main-thread object are read by reflection; a
                                // null for either marks the attempt as failed, so the plain
                                // recreate at the end runs instead.
                                val token = ActivityRecreateHelper.tokenField.get(activity)
                                if (token != null) {
                                    val activityThread = ActivityRecreateHelper.mainThreadField.get(activity)
                                    if (activityThread != null) {
                                        val application = activity.application
                                        val callbacks = ActivityRecreateHelper.RecreationCallbacks(activity)
                                        // The callbacks are registered before the relaunch or
                                        // recreate is triggered, and the token-capture task is
                                        // posted to the main handler rather than run inline.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val handler = ActivityRecreateHelper.mainHandler
                                        handler.post(TokenCaptureRunnable(callbacks, token))
                                        try {
                                            if (needsRelaunch) {
                                                val relaunch = ActivityRecreateHelper.requestRelaunchMethod
                                                // The reflected method is invoked with the token
                                                // plus eight further arguments. Reflection throws if
                                                // that list does not match the method's parameters,
                                                // and the outer catch then falls back to recreate.
                                                relaunch.invoke(
                                                    activityThread,
                                                    token, null, null, 0, false, null, null, false, false
                                                )
                                            } else {
                                                activity.recreate()
                                            }
                                        } catch (e: Throwable) {
                                            // On failure, unregistration is still posted before
                                            // the exception is rethrown. The outer catch receives
                                            // the rethrow and sets recreated to false.
                                            ActivityRecreateHelper.mainHandler.post(
                                                UnregisterCallbacksRunnable(application, callbacks)
                                            )
                                            throw e
                                        }
                                        // This is posted to the same handler after the
                                        // token-capture task, so it runs after that task.
                                        handler.post(UnregisterCallbacksRunnable(application, callbacks))
                                    } else {
                                        recreated = false
                                    }
                                } else {
                                    recreated = false
                                }
                            } catch (e: Throwable) {
                                recreated = false
                            }
                        } else {
                            recreated = false
                        }
                    }
                    // Fall back to a plain recreate when the relaunch path is unavailable or failed.
                    if (!recreated) {
                        activity.recreate()
                    }
                }
            }
            2 -> {
                target as AFd1oSDK
                AFd1oSDK.d(target)
            }
            3 -> {
                target as String
                val appId = target
                // The whole check is skipped while CrashShield reports CodelessSession as
                // crashing, and any throwable inside is handed to CrashShield instead of
                // propagating.
                if (!CrashShield.isObjectCrashing(CodelessSession::class.java)) {
                    try {
                        val bundle = Bundle()
                        val context = SdkGlobals.applicationContext()
                        val attributionIds = com.facebook.internal.a_2.a_3.a(context)
                        // extinfo is positional: model, attribution id or empty string, a literal
                        // "0", the emulator flag, then language_country. For example, model M with
                        // no id on a non-emulator in US English gives ["M","","0","0","en_US"].
                        val extInfoArray = JSONArray()
                        val model = Build.MODEL
                        extInfoArray.put(model ?: "")
                        if (attributionIds?.a() != null) {
                            extInfoArray.put(attributionIds.a())
                        } else {
                            extInfoArray.put("")
                        }
                        extInfoArray.put("0")
                        extInfoArray.put(if (DeviceInfo.isEmulator()) "1" else "0")
                        var locale: Locale? = null
                        try {
                            locale = SdkGlobals.applicationContext().resources.configuration.locale
                        } catch (e: Exception) {
                        }
                        if (locale == null) {
                            locale = Locale.getDefault()
                        }
                        extInfoArray.put(locale!!.language + "_" + locale.country)
                        val extInfo = extInfoArray.toString()
                        bundle.putString("device_session_id", CodelessSession.getDeviceSessionId())
                        bundle.putString("extinfo", extInfo)
                        // Locale.US keeps the formatting independent of the device locale; an
                        // appId of 123 gives 123/app_indexing_session.
                        val path = String.format(Locale.US, "%s/app_indexing_session", appId)
                        val response = GraphRequest.c_2.i(path, bundle, null).c().b
                        val indexingEnabled = CodelessSession.indexingEnabled
                        indexingEnabled.set(
                            response != null && response.optBoolean("is_app_indexing_enabled", false)
                        )
                        // A missing response or key counts as disabled and clears the device
                        // session id. checkingSession is set to false only when the steps above
                        // complete without throwing.
                        if (!indexingEnabled.get()) {
                            CodelessSession.deviceSessionId = null
                        } else {
                            CodelessSession.viewIndexer?.schedule()
                        }
                        CodelessSession.checkingSession = false
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(CodelessSession::class.java, e)
                    }
                }
            }
            4 -> {
                target as AnimatedProgressHolder
                target.refresh()
            }
            else -> {
                target as View
                val imm = target.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
