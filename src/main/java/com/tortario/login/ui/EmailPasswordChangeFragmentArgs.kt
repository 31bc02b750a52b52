package com.tortario.login.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The new password's arguments (nav_email_login: emailPasswordResetFragment), as navigation's safe-args would write
 * them: the address whose password is reset and the code that verified it.
 */
data class EmailPasswordChangeFragmentArgs(
    val email: String,
    val code: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailPasswordChangeFragmentArgs {
            bundle.setClassLoader(EmailPasswordChangeFragmentArgs::class.java.classLoader)
            val email = requireNotNull(bundle.getString("email")) {
                "Argument \"email\" is missing and does not have an android:defaultValue"
            }
            val code = requireNotNull(bundle.getString("code")) {
                "Argument \"code\" is missing and does not have an android:defaultValue"
            }
            return EmailPasswordChangeFragmentArgs(email, code)
        }
    }
}
