package com.tortario.login.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The sign-up password setting's argument (nav_email_login), as navigation's safe-args would write it: the verified
 * address that signs up.
 */
data class EmailSignUpPasswordSettingFragmentArgs(
    val email: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailSignUpPasswordSettingFragmentArgs {
            bundle.setClassLoader(EmailSignUpPasswordSettingFragmentArgs::class.java.classLoader)
            val email = requireNotNull(bundle.getString("email")) {
                "Argument \"email\" is missing and does not have an android:defaultValue"
            }
            return EmailSignUpPasswordSettingFragmentArgs(email)
        }
    }
}
