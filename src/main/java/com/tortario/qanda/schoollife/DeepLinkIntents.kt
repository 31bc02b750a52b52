/*
 * Builds the back stack for the "schoollife" deep link: the app's home intent first, then
 * SchoolLifeHomeActivity on top of it.
 */
package com.tortario.qanda.schoollife

import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack

object DeepLinkIntents {

    /**
     * JvmStatic makes this a real static method on the object, not just a call through its
     * instance.
     */
    @AppDeepLink("schoollife")
    @JvmStatic
    fun defaultIntent(context: Context): TaskStackBuilder = context.createTaskStack(
        intents = arrayOf(
            AppNavigatorProvider.appNavigator.createHomeIntent(context),
            Intent(context, SchoolLifeHomeActivity::class.java)
        )
    )
}
