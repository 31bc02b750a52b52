/*
 * Runs one of ten actions chosen by kind on two values; any kind above 8 reaches the final branch,
 * which hands a bitmap to the dispatcher's listener. Most branches forward a single call. Kind 5
 * is the exception: it checks which library classes can be loaded, encodes the result as a bitmask
 * and logs an initialization event when that mask differs from the stored one.
 */
package task.dispatch

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.hardware.SensorEvent
import android.hardware.camera2.CameraCaptureSession
import android.os.Bundle
import android.os.Handler
import com.appsflyer.internal.AFh1eSDK
import compat.PlatformInfo
import image.BitmapDispatcher
import java.util.ArrayList
import media.ErrorReporter
import pending.PendingOperation
import platform.Platform
import stats.DecoderStats

/**
 * Runs one of several small actions on [first] and [second], selected by [kind].
 */
class SwitchTwoArgTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (first as SessionStateCallbacks.Wrapper).callback.onConfigured(second as CameraCaptureSession)
            1 -> (first as CameraManagerCompat.AvailabilityCallbackWrapper).callback.onCameraUnavailable(second as String)
            2 -> (first as PendingOperation).javaClass.also { throw NullPointerException() }
            3 -> (first as androidx.room.c_2).javaClass.also { ArrayList<Any>(0); throw NullPointerException() }
            4 -> AFh1eSDK.a(first as AFh1eSDK, second as SensorEvent)
            5 -> {
                val context = first as Context
                val logger = second as com.facebook.appevents.l_2
                val bundle = Bundle()
                // classNames and flagKeys are parallel arrays: the class at index i controls the
                // bundle key at index i and bit i of the mask.
                val classNames = arrayOf(
                    "com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share",
                    "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices", "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient", "com.android.vending.billing.IInAppBillingService",
                )
                val flagKeys = arrayOf(
                    "core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included",
                    "messenger_lib_included", "applinks_lib_included", "marketing_lib_included",
                    "gamingservices_lib_included", "all_lib_included", "billing_client_lib_included",
                    "billing_service_lib_included",
                )
                var bitmask = 0
                var index = 0
                // The loop visits indices 0 through 10 and breaks once next exceeds 10. Both
                // arrays hold 11 entries, so each pair is checked exactly once.
                while (true) {
                    val next = index + 1
                    val className = classNames[index]
                    val flagKey = flagKeys[index]
                    try {
                        // A class that loads sets its key to 1 in the bundle and its bit in the
                        // mask; for example, if only indices 0 and 2 load, the mask is binary 101,
                        // which is 5. A class that is missing leaves both unset.
                        Class.forName(className)
                        bundle.putInt(flagKey, 1)
                        bitmask = (1 shl index) or bitmask
                    } catch (ignored: ClassNotFoundException) {}
                    if (next > 10) {
                        break
                    }
                    index = next
                }
                val sharedPreferences: SharedPreferences =
                    context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                // The event is logged only when the mask changes. Because the stored default is 0,
                // a first run that finds no classes logs nothing.
                if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
                    sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply()
                    logger.f("fb_sdk_initialize", bundle)
                }
            }
            6 -> {
                val dispatcher = first as ErrorReporter.Dispatcher
                val exception = second as Exception
                val reporter = dispatcher.reporter
                val level = Platform.LEVEL
                reporter.reportError(exception)
            }
            7 -> {
                val eventDispatcher = first as tv.melsadex.android.exoplayer2.audio.a_2.a_3
                val stats = second as DecoderStats
                val listener = eventDispatcher.b
                val level = PlatformInfo.LEVEL
                listener.Z(stats)
            }
            8 -> {
                val eventInfo = first as tv.melsadex.android.exoplayer2.drm.b_2.a_2
                (second as tv.melsadex.android.exoplayer2.drm.b_2).W(eventInfo.a, eventInfo.b)
            }
            else -> {
                val dispatcher = first as BitmapDispatcher
                val bitmap = second as Bitmap
                val handler: Handler = BitmapDispatcher.mainHandler
                // The listener is called directly on whichever thread runs this task.
                dispatcher.listener.onBitmap(bitmap)
            }
        }
    }
}
