/*
 * Turns a premium-content deep link into the intents to start. fromDeeplink puts the home intent
 * ahead of the intent chosen by fromDirectDeeplink and builds a task stack from the two, while
 * fromDirectDeeplink picks the target from the extras' "type" value alone.
 */
package com.tortario.premium.content

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tortario.premium.content.player.PremiumContentPlayerActivity
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import androidx.core.app.TaskStackBuilder

object PremiumContentDeepLink {
    @AppDeepLink
    @JvmStatic
    fun fromDeeplink(context: Context, extra: Bundle?): TaskStackBuilder {
        val homeIntent = AppNavigatorProvider.appNavigator.createHomeIntent(context)
        val videoIntent = fromDirectDeeplink(context, extra)
        return context.createTaskStack(arrayOf(homeIntent, videoIntent))
    }

    @AppDirDeepLink
    @JvmStatic
    fun fromDirectDeeplink(context: Context, extra: Bundle?): Intent {
        // A null bundle, or a type that is missing or anything but "video", falls through to the
        // home intent, so fromDeeplink then passes two home intents.
        val type = extra?.getString("type")
        return when (type) {
            "video" -> Intent(context, PremiumContentPlayerActivity::class.java)

            else -> AppNavigatorProvider.appNavigator.createHomeIntent(context)
        }
    }
}
