/*
 * Builds the navigation requests from the email check screen to the email verification screen, one
 * for each mode. Each private data class pairs an action id with a Bundle holding title, email and
 * an is_sign_up flag. The companion functions are the only way to create them, and because they
 * pass just title and email, the flag always comes from each class's default.
 */
package com.tortario.login.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections
import com.tortario.login.R

/**
 * The private constructor means no instance can be made; only the companion functions are used.
 */
internal class EmailSignUpCheckFragmentDirections private constructor() {
  private data class ActionEmailSignUpCheckFragmentToEmailVerificationFragmentForFindPassword(
    public val title: String,
    public val email: String,
    public val isSignUp: Boolean = false,
  ) : NavDirections {
    /**
     * Selects which navigation action the NavController runs when this object is passed to
     * navigate.
     */
    public override val actionId: Int = R.id.action_emailSignUpCheckFragment_to_emailVerificationFragmentForFindPassword

    /**
     * Builds a new Bundle on each read; the receiving screen must read the keys title, email and
     * is_sign_up under exactly these names.
     */
    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("email", this.email)
        result.putBoolean("is_sign_up", this.isSignUp)
        return result
      }
  }

  private data class ActionEmailSignUpCheckFragmentToEmailVerificationFragmentForSignUp(
    public val title: String,
    public val email: String,
    public val isSignUp: Boolean = true,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_emailSignUpCheckFragment_to_emailVerificationFragmentForSignUp

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("email", this.email)
        result.putBoolean("is_sign_up", this.isSignUp)
        return result
      }
  }

  public companion object {
    /**
     * Returning NavDirections hides the concrete class, so callers only supply a title and an
     * email.
     */
    public fun actionEmailSignUpCheckFragmentToEmailVerificationFragmentForFindPassword(
      title: String,
      email: String,
    ): NavDirections = ActionEmailSignUpCheckFragmentToEmailVerificationFragmentForFindPassword(title, email)

    public fun actionEmailSignUpCheckFragmentToEmailVerificationFragmentForSignUp(title: String,
        email: String): NavDirections = ActionEmailSignUpCheckFragmentToEmailVerificationFragmentForSignUp(title,
        email)
  }
}
