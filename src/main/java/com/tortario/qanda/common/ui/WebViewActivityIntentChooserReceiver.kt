/*
 * Receives the broadcast a share chooser sends after a target is picked and logs a share_url
 * screen event for it. The screen name is read from a nested bundle and the dynamic link from a
 * string extra, under the keys in the companion object.
 */
package com.tortario.qanda.common.ui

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
class WebViewActivityIntentChooserReceiver : Hilt_WebViewActivityIntentChooserReceiver() {

    @Inject lateinit var viewLogger: ViewLogger

    companion object {
        const val EXTRA_DYNAMIC_LINK = "extra_dynamic_link"
        const val EXTRA_WEB_VIEW_SHARE_SCREEN_NAME = "extra_web_view_share_screen_name"
        const val EXTRA_WEB_VIEW_SHARE_SCREEN_NAME_BUNDLE = "extra_web_view_share_screen_name_bundle"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The generated Hilt base class injects viewLogger in its onReceive, so this call must
        // come first or viewLogger is still uninitialized.
        super.onReceive(context, intent)
        val receivedPackage = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)?.packageName

        // Nothing is logged when no component or an empty package name was reported. A missing
        // screen name falls back to None.
        if (!receivedPackage.isNullOrEmpty()) {
            viewLogger.logScreenEvent(
                intent.getBundleExtra(EXTRA_WEB_VIEW_SHARE_SCREEN_NAME_BUNDLE)?.getParcelable<ScreenName>(EXTRA_WEB_VIEW_SHARE_SCREEN_NAME) ?: None,
                "share_url",
                "dynamic_link" to intent.getStringExtra(EXTRA_DYNAMIC_LINK)
            )
        }
    }
}
