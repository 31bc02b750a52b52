/*
 * Runs one of three actions chosen by kind on three values; any kind above 1 takes the last
 * branch. Kind 1 fetches a JSON object and, when it is non-empty, stores it for applicationId,
 * saves its text in shared preferences under the given key and records the current time.
 */
package task.dispatch

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.view.Surface
import org.json.JSONObject

/**
 * Runs one of several small actions on [first], [second] and [third], selected by [kind].
 */
class SwitchTripleTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> SurfaceCallbackCompat.dispatch((first as SessionStateCallbacks.Wrapper).callback, second as CameraCaptureSession, third as Surface)
            1 -> {
                val instance = com.facebook.internal.m_2.a
                val applicationId = first as String; val context = second as Context
                val gateKeepersKey = third as String
                val gatekeepers: JSONObject = com.facebook.internal.m_2.a()
                // An empty object skips the store, the preference write and the timestamp, but e()
                // and b.set(false) below run on every path.
                if (gatekeepers.length() != 0) {
                    com.facebook.internal.m_2.d(applicationId, gatekeepers)
                    context.getSharedPreferences("com.facebook.internal.preferences.APP_GATEKEEPERS", 0).edit().putString(gateKeepersKey, gatekeepers.toString()).apply()

                    com.facebook.internal.m_2.e = System.currentTimeMillis()
                }
                com.facebook.internal.m_2.e()
                com.facebook.internal.m_2.b.set(false)
            }
            else -> (second as com.google.android.exoplayer2.drm.b_2).O((first as com.google.android.exoplayer2.drm.b_2.a_2).a, (first as com.google.android.exoplayer2.drm.b_2.a_2).b, third as Exception?)
        }
    }
}
