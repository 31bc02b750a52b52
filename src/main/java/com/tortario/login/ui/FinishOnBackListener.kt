/*
 * Handles toolbar navigate-up by finishing the email login activity and returning true to report
 * the event as handled.
 */
package com.tortario.login.ui

import androidx.navigation.ui.AppBarConfiguration

class FinishOnBackListener(
    val activity: EmailLoginActivity,
) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean {
        activity.finish()
        return true
    }
}
