/*
 * Six Firebase user-property names, held as constants on a subclass of Firebase's UserProperty
 * class.
 */
package com.tortario.qanda.tools.analytics

import com.google.firebase.analytics.FirebaseAnalytics

class UserProperty : FirebaseAnalytics.UserProperty() {
    companion object {

        const val GRADE = "GRADE"
        const val MAIN_BUTTON = "MAIN_BUTTON"
        const val MAIN = "MAIN"
        const val OCR_START_ON = "OCR_START_ON"
        /**
         * The constant is named GOOGLE, but the name that is recorded is GOOGLE_LOGIN.
         */
        const val GOOGLE = "GOOGLE_LOGIN"
        const val MEMBERSHIP = "MEMBERSHIP"

    }
}
