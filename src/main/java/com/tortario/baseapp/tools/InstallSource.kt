/*
 * Names where the app was installed from, with toString giving a readable label; Others keeps the
 * raw source name and prints "Unknown : null" when it is missing.
 */
package com.tortario.baseapp.tools

import java.io.Serializable

sealed class InstallSource : Serializable {
    object PlayStore : InstallSource() {
        override fun toString(): String {
            return "Google Play Store"
        }
    }
    object GoogleFeedback: InstallSource() {
        override fun toString(): String {
            return "Google Feedback"
        }
    }
    data class Others(val name: String?) : InstallSource() {
        override fun toString(): String {
            return "Unknown : $name"
        }
    }
}
