/*
 * Builds the two navigation actions that leave the login screen. Each companion factory wraps a
 * title in a data class whose actionId names the graph action. Its arguments getter makes a fresh
 * Bundle on every read, carrying the title and is_sign_up.
 */
package com.tortario.login.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tortario.login.R

class EmailLoginFragmentDirections private constructor() {

    /**
     * This action matches the sign-up one in its argument keys and differs only in action id and
     * its isSignUp default of false.
     */
    data class ActionEmailLoginFragmentToFindPasswordEmailCheckFragment(
        val title: String,
        val isSignUp: Boolean = false
    ) : NavDirections {

        override val actionId: Int = R.id.action_emailLoginFragment_to_findPasswordEmailCheckFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", title)
                result.putBoolean("is_sign_up", isSignUp)
                return result
            }
    }

    data class ActionEmailLoginFragmentToSignUpEmailCheckFragment(
        val title: String,
        val isSignUp: Boolean = true
    ) : NavDirections {

        override val actionId: Int = R.id.action_emailLoginFragment_to_signUpEmailCheckFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", title)
                result.putBoolean("is_sign_up", isSignUp)
                return result
            }
    }

    /**
     * The factories take only a title, so each action's isSignUp always keeps its default.
     */
    companion object {
        fun actionEmailLoginFragmentToSignUpEmailCheckFragment(title: String): NavDirections =
            ActionEmailLoginFragmentToSignUpEmailCheckFragment(title)

        fun actionEmailLoginFragmentToFindPasswordEmailCheckFragment(title: String): NavDirections =
            ActionEmailLoginFragmentToFindPasswordEmailCheckFragment(title)
    }

}
