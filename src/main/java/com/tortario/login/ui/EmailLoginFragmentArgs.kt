/*
 * Holds this screen's navigation argument, and fromBundle reads is_changed_password, falling back
 * to false when the key is absent, which is also the constructor default.
 */
package com.tortario.login.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class EmailLoginFragmentArgs(
    val isChangedPassword: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailLoginFragmentArgs {
            bundle.setClassLoader(EmailLoginFragmentArgs::class.java.classLoader)
            val isChangedPassword = if (bundle.containsKey("is_changed_password")) {
                bundle.getBoolean("is_changed_password")
            } else {
                false
            }
            return EmailLoginFragmentArgs(isChangedPassword)
        }
    }
}
