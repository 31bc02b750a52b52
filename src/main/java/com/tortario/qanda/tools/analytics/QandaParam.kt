/*
 * Four custom analytics parameter keys, kept as constants on a subclass of Firebase's Param class.
 */
package com.tortario.qanda.tools.analytics

import com.google.firebase.analytics.FirebaseAnalytics

class QandaParam : FirebaseAnalytics.Param() {
    companion object {

        const val SCREEN_NAME = "SCREEN_NAME"
        const val DIALOG_NAME = "DIALOG_NAME"
        const val MESSAGE = "MESSAGE"
        const val FRAGMENT_NAME = "FRAGMENT_NAME"

    }
}
