package com.tortario.login.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The e-mail check's arguments (nav_email_login: the sign-up and the find-password destinations), as navigation's
 * safe-args would write them: the screen's title and which of the two flows it serves.
 */
data class EmailSignUpCheckFragmentArgs(
    val title: String,
    val isSignUp: Boolean = true
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailSignUpCheckFragmentArgs {
            bundle.setClassLoader(EmailSignUpCheckFragmentArgs::class.java.classLoader)
            val title = requireNotNull(bundle.getString("title")) {
                "Argument \"title\" is missing and does not have an android:defaultValue"
            }
            val isSignUp = if (bundle.containsKey("is_sign_up")) bundle.getBoolean("is_sign_up") else true
            return EmailSignUpCheckFragmentArgs(title, isSignUp)
        }
    }
}
