/*
 * Logs a "share_url" screen event after the user picks a target in a share chooser. The chosen
 * app's package comes from the system-supplied EXTRA_CHOSEN_COMPONENT. The screen name and the
 * dynamic link come from extras attached to the broadcast.
 */
package com.tortario.qanda.community.ui.activity

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.None
import com.tortario.qanda.log.screen.ScreenName
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BroadcastReceiver::class)
class IntentChooserReceiver : Hilt_IntentChooserReceiver() {

    @Inject lateinit var viewLogger: ViewLogger

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        (intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)?.packageName ?: "").let {
            // A missing chosen component becomes an empty string, so no event is logged unless a
            // target app is known.
            if (it.isNotEmpty()) {
                // Falls back to None when the bundle or screen name is absent.
                val screenName = intent.getBundleExtra("extra_community_share_screen_name_bundle")
                    ?.getParcelable<ScreenName>("extra_community_share_screen_name") ?: None
                // The link may be null. It is passed as the value of the "dynamic_link" parameter
                // either way.
                val dynamicLink = intent.getStringExtra("extra_dynamic_link")
                viewLogger.logScreenEvent(
                    screenName,
                    "share_url",
                    "dynamic_link" to dynamicLink
                )
            }
        }
    }
}
