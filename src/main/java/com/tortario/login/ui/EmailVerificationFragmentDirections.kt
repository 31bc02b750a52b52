package com.tortario.login.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tortario.login.R

/**
 * The e-mail verification's action (nav_email_login), as navigation's safe-args would write it: a verified sign-up
 * address goes on to the password setting.
 */
class EmailVerificationFragmentDirections private constructor() {

    private data class ActionSignUpEmailVerificationFragmentToEmailSignUpPasswordSettingFragment(
        val email: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_signUpEmailVerificationFragment_to_emailSignUpPasswordSettingFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("email", email)
                return result
            }
    }

    companion object {
        fun actionSignUpEmailVerificationFragmentToEmailSignUpPasswordSettingFragment(email: String): NavDirections =
            ActionSignUpEmailVerificationFragmentToEmailSignUpPasswordSettingFragment(email)
    }
}
