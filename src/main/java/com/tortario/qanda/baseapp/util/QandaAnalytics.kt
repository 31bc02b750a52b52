/*
 * Reports the current screen to Firebase Analytics. The screen name is the QandaScreen constant's
 * name, and no screen class override is passed. trackScreen is a shorthand for calling it on an
 * activity.
 */
package com.tortario.qanda.baseapp.util

import android.app.Activity
import com.google.firebase.analytics.FirebaseAnalytics

fun setCurrentScreen(activity: Activity, screen: QandaScreen) {
    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
    analytics.setCurrentScreen(activity, screen.toString(), null)
}

/**
 * Reports this activity as the current screen.
 */
fun Activity.trackScreen(screen: QandaScreen) = setCurrentScreen(this, screen)
