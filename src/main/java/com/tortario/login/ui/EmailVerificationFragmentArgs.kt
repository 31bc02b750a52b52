package com.tortario.login.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The e-mail verification's arguments (nav_email_login: the sign-up and the find-password destinations), as
 * navigation's safe-args would write them: the screen's title, the address the code goes to and which flow it serves.
 */
data class EmailVerificationFragmentArgs(
    val title: String,
    val email: String,
    val isSignUp: Boolean = true
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailVerificationFragmentArgs {
            bundle.setClassLoader(EmailVerificationFragmentArgs::class.java.classLoader)
            val title = requireNotNull(bundle.getString("title")) {
                "Argument \"title\" is missing and does not have an android:defaultValue"
            }
            val email = requireNotNull(bundle.getString("email")) {
                "Argument \"email\" is missing and does not have an android:defaultValue"
            }
            val isSignUp = if (bundle.containsKey("is_sign_up")) bundle.getBoolean("is_sign_up") else true
            return EmailVerificationFragmentArgs(title, email, isSignUp)
        }
    }
}
