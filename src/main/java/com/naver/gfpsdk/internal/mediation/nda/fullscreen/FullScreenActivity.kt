/*
 * Hosts a full-screen ad screen and reports its lifecycle to the rest of the SDK as broadcasts.
 * onCreate reads a channel id and an orientation from the launching intent, applies the
 * orientation and hides the system bars, then registers the activity with
 * FullScreenActivityHandler. Every event (ready_to_show, shown, hidden, config_change, destroy)
 * goes out through sendGfpBroadcast, tagged with the channel id and limited to the app's own
 * package. The shown flag links window focus with pause and resume, so shown and hidden alternate
 * rather than repeat. Back presses are swallowed.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import config.AppConfig
import logging.Logger
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.B0_2
import com.bytedance.sdk.openadsdk.core.nQY.a_2

internal class FullScreenActivity : AppCompatActivity() {

    /**
     * Starts true, so the first onResume sends shown and a first focus gain counts as unchanged.
     * onPause sends hidden only while focus is still held, so hidden is not sent a second time
     * after focus was already lost.
     */
    private var shown: Boolean = true
    /**
     * Sent as the GFP_FULL_SCREEN_AD_KEY extra on every broadcast so receivers can match events to
     * their ad; it stays empty when the intent has no channel id.
     */
    var receiveChannelId: String = ""
    /**
     * NO_ORIENTATION (Int.MIN_VALUE) marks that the intent supplied no orientation;
     * applyFullScreen maps it to SCREEN_ORIENTATION_LOCKED.
     */
    var orientation: Int = NO_ORIENTATION

    /**
     * Must run after onCreate has read orientation; for example, a SCREEN_ORIENTATION_LANDSCAPE
     * extra is applied as is, while a missing extra locks the current orientation.
     */
    @TargetApi(Build.VERSION_CODES.R)
    private fun applyFullScreen() {

        // set requested orientation
        requestedOrientation = when (orientation) {
            NO_ORIENTATION -> ActivityInfo.SCREEN_ORIENTATION_LOCKED
            else -> orientation
        }

        supportActionBar?.g()

        // hide system bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            B0_2.m(window)
            window.insetsController?.run {
                hide(WindowInsets.Type.systemBars())
                B0_2.D(this)
            }
            a_2.u(window.attributes)
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE
        }
    }

    /**
     * A null extraMap adds only the channel id; setPackage keeps delivery inside the package named
     * by AppConfig.current.
     */
    private fun sendGfpBroadcast(action: String, extraMap: Map<String, Parcelable?>? = null) {
        val intent = Intent(action).apply {
            putExtra("GFP_FULL_SCREEN_AD_KEY", receiveChannelId)
            extraMap?.forEach { entry ->
                putExtra(entry.key, entry.value)
            }
        }
        intent.setPackage(AppConfig.current.packageName)
        Logger.d(TAG, "broadcastAction $action id: $receiveChannelId")
        sendBroadcast(intent)
    }

    /**
     * Only logs, so the back key never closes the ad screen.
     */
    override fun onBackPressed() {
        // don't call super.onBackPressed() to keep activity on display
        Logger.d(TAG, "activity onBackPressed")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The new Configuration is attached as a Parcelable under gfp_new_config.
        sendGfpBroadcast(
            "com.naver.gfpsdk.nda.fullscreen.config_change",
            mapOf("gfp_new_config" to newConfig)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both extras are read before applyFullScreen because it depends on orientation.
        receiveChannelId = intent.getStringExtra(EXTRA_RECEIVE_CHANNEL_ID) ?: ""
        orientation = intent.getIntExtra(EXTRA_ORIENTATION, NO_ORIENTATION)

        applyFullScreen()

        // Registration happens before ready_to_show is sent, so the handler already holds the
        // activity when that broadcast goes out.
        FullScreenActivityHandler.instance.onActivityCreated(this)

        sendGfpBroadcast("com.naver.gfpsdk.nda.fullscreen.ready_to_show")
        Logger.d(TAG, "activity onCreate receiveChannelId: $receiveChannelId")
    }

    override fun onDestroy() {
        // Sent before super.onDestroy while the channel id is still set.
        sendGfpBroadcast("com.naver.gfpsdk.nda.fullscreen.destroy")

        // revert to ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (shown) {
            sendGfpBroadcast("com.naver.gfpsdk.nda.fullscreen.hidden")
        }
    }

    override fun onResume() {
        super.onResume()
        // Example trace: create, then resume sends shown, then the first focus gain is skipped as
        // unchanged. Focus loss sends hidden and clears shown, so pause and resume send nothing,
        // and the next focus gain sends shown.
        if (shown) {
            sendGfpBroadcast("com.naver.gfpsdk.nda.fullscreen.shown")
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // skip if the focus state is unchanged
        if (shown == hasFocus) {
            return
        }

        shown = hasFocus
        if (shown) {
            sendGfpBroadcast("com.naver.gfpsdk.nda.fullscreen.shown")
        } else {
            sendGfpBroadcast("com.naver.gfpsdk.nda.fullscreen.hidden")
        }
    }

    companion object {

        private const val TAG = "FullScreenActivity"

        private const val EXTRA_RECEIVE_CHANNEL_ID: String = "gfp_receive_channel_id"
        private const val EXTRA_ORIENTATION: String = "gfp_orientation"
        private const val NO_ORIENTATION = Int.MIN_VALUE

        @JvmStatic
        internal fun createIntent(activity: Activity): Intent {
            return Intent(activity, FullScreenActivity::class.java).apply {
                // The activity is started in a new task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        internal fun Activity.launchFullScreenActivity(intent: Intent) {
            startActivity(intent)
        }
    }
}
