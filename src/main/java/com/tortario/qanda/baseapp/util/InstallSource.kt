/*
 * Classifies the installer that put the app on the device. It reads the installer package name
 * from PackageManager and maps two known names to singleton sources, with Others carrying any
 * other name.
 */
package com.tortario.qanda.baseapp.util

import android.content.Context
import java.io.Serializable

sealed class InstallSource : Serializable {
    object GoogleFeedback : InstallSource() {
        override fun toString(): String = "Google Feedback"
    }

    object PlayStore : InstallSource() {
        override fun toString(): String = "Google Play Store"
    }

    data class Others(val installerPackageName: String?) : InstallSource() {
        override fun toString(): String = "Unknown : $installerPackageName"
    }
}

fun Context.getInstallSource(): InstallSource {
    // A null installer name falls to the else branch and prints as "Unknown : null".
    return when (val str = packageManager.getInstallerPackageName(packageName)) {
        "com.android.vending" -> InstallSource.PlayStore
        "com.google.android.feedback" -> InstallSource.GoogleFeedback
        else -> {
            InstallSource.Others(str)
        }
    }
}
