/*
 * Carries out one deferred operation chosen by kind. The operations are handing a surface to a
 * consumer, stamping or clearing view tags, publishing an app install event, writing a preference,
 * forwarding strings or player states to listeners, or finishing a pending codec flush. The
 * install and preference branches check CrashGuard first and pass any Throwable back to it. The
 * codec branch works entirely under the callback's lock and records failures in pendingException
 * instead of throwing.
 */
package app.camera.support

import android.content.Context
import android.content.SharedPreferences
import android.view.Surface
import android.view.View
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.appevents.internal.AppEventsLoggerUtility
import com.facebook.appevents.r_2
import com.tortario.qalculator.editor.QalculatorEditorView
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import crashshield.CrashGuard
import install.InstallPublisher
import org.json.JSONException
import org.json.JSONObject
import playercodec.CodecCallback
import util.ValueConsumer
import youtube.YouTubePlayerBridge

class DispatchTask(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val value: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val consumer = target as ValueConsumer<androidx.camera.core.d_2>
                val surface: Surface = value as Surface
                consumer.accept(androidx.camera.core.d_2(3, surface))
            }
            2 -> {
                val target2: androidx.constraintlayout.motion.widget.c_2 = target as androidx.constraintlayout.motion.widget.c_2
                val viewStates: Array<View> = value as Array<View>
                val n: Int = viewStates.size
                // An id of -1 means that tag key is unused, so its pass is skipped; otherwise each
                // view gets the current System.nanoTime() under key p.
                if (target2.p != -1) {
                    for (i in 0 until n) {
                        viewStates.get(i).setTag(target2.p, System.nanoTime())
                    }
                }
                // Key q is cleared on every view by setting its tag to null.
                if (target2.q != -1) {
                    for (i in 0 until n) {
                        viewStates.get(i).setTag(target2.q, null)
                    }
                }
            }
            3 -> throw NullPointerException()
            4 -> {
                val context: Context = target as Context
                val applicationId: String = value as String
                // Once CrashGuard has flagged the publisher, this branch returns without
                // publishing.
                if (CrashGuard.isObjectCrashing(InstallPublisher.INSTANCE)) {
                    return
                }
                try {
                    val attributionIdentifiers: com.facebook.internal.a_2? = com.facebook.internal.a_2.a_3.a(context)
                    val prefs: SharedPreferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                    // The key is per application id, for example ping123 for id 123, so each id
                    // keeps its own timestamp.
                    val pingKey: String = "ping" + applicationId
                    // A stored value of 0 means no publish time has been recorded for this id.
                    val lastPing: Long = prefs.getLong(pingKey, 0)
                    var `object`: JSONObject? = null
                    try {
                        `object` = AppEventsLoggerUtility.a(
                            AppEventsLoggerUtility.GraphAPIActivityType.MOBILE_INSTALL_EVENT,
                            attributionIdentifiers,
                            com.facebook.appevents.j.a(context),
                            InstallPublisher.getLimitEventUsage(context),
                            context
                        )
                    } catch (e: JSONException) {
                        // Wrapping the error lets the outer catch of Exception handle it like any
                        // other publish failure.
                        throw FacebookException("An error occurred while publishing install.", e)
                    }
                    // Builds the Graph path from the application id, for example 123 becomes
                    // 123/activities.
                    val publishUrl: String = String.format("%s/activities", *arrayOf<Any>(applicationId))
                    val publishRequest: GraphRequest? = GraphRequest.c_2.h(null, publishUrl, `object`, null)
                    // Because of the &&, c() is not called at all once a time is stored, and a
                    // stored time is never overwritten here.
                    if (lastPing == 0L && publishRequest!!.c().c == null) {
                        val editor: SharedPreferences.Editor = prefs.edit()
                        editor.putLong(pingKey, System.currentTimeMillis())
                        editor.apply()
                    }
                } catch (e: Exception) {
                    // Publishing failures are ignored.
                } catch (th: Throwable) {
                    // Throwables that are not Exceptions are handed to CrashGuard instead of being
                    // swallowed.
                    CrashGuard.handleThrowable(InstallPublisher.INSTANCE, th)
                }
            }
            5 -> {
                val key: String = target as String
                val newValue: String = value as String
                if (CrashGuard.isObjectCrashing(r_2::class.java)) {
                    return
                }
                try {
                    if (!r_2.d.get()) {
                        r_2.a.b()
                    }
                    // If c is still null at this point, the branch throws
                    // UninitializedPropertyAccessException, which the catch below hands to
                    // CrashGuard.
                    val sharedPreferences: SharedPreferences? = r_2.c
                    if (sharedPreferences != null) {
                        sharedPreferences.edit().putString(key, newValue).apply()
                        return
                    }
                    throw UninitializedPropertyAccessException("sharedPreferences")
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(r_2::class.java, th)
                }
            }
            6 -> {
                val dispatcher = target as com.google.android.exoplayer2.audio.b_2.a_2
                val line: String = value as String
                val listener: com.google.android.exoplayer2.audio.b_2 = dispatcher.b
                listener.j(line)
            }
            7 -> {
                val editor = target as QalculatorEditorView
                val hint = value as String
                // JSONObject.quote escapes quotes and backslashes and adds the surrounding quotes,
                // so the hint reaches the script as one string argument.
                QandaWebView.evaluateScript(editor.getEditorWebView(), "changePlaceholder(" + JSONObject.quote(hint) + ")")
            }
            8 -> {
                val executor = target as YouTubePlayerBridge
                val playerState: PlayerState = value as PlayerState
                // Each registered listener receives the same player instance and state, in list
                // order.
                for (listener in executor.player.listeners) {
                    listener.onStateChange(executor.player.instance, playerState)
                }
            }
            else -> {
                // Kinds not matched above, including 1, land here.
                val codecCallback = target as CodecCallback
                val task = value as Runnable
                // The decrement, the count check and completeFlush all happen under one lock, so a
                // concurrent flush or shutdown cannot interleave; after shutdown the count is left
                // unchanged.
                synchronized(codecCallback.lock) {
                    if (!codecCallback.isShutdown) {
                        codecCallback.pendingFlushCount = codecCallback.pendingFlushCount - 1
                        val remaining = codecCallback.pendingFlushCount
                        // Example: a count of 1 drops to 0, which completes the flush and runs the
                        // task. A count of 0 drops to -1, which records an IllegalStateException
                        // and skips the task. A count of 2 drops to 1 and nothing more happens.
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val ise = IllegalStateException()
                                // Taking the same lock again is allowed because JVM monitors are
                                // reentrant.
                                synchronized(codecCallback.lock) { codecCallback.pendingException = ise }
                            } else {
                                codecCallback.completeFlush()
                                // Failures from the task are stored rather than thrown, so they
                                // surface later through pendingException; exceptions of other
                                // types are wrapped in IllegalStateException first.
                                try {
                                    task.run()
                                } catch (e: IllegalStateException) {
                                    synchronized(codecCallback.lock) { codecCallback.pendingException = e }
                                } catch (e: Exception) {
                                    val wrapped = IllegalStateException(e)
                                    synchronized(codecCallback.lock) { codecCallback.pendingException = wrapped }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
