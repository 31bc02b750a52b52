/*
 * Builds the action from the password change screen to email login. It packs the action's one flag
 * into the bundle that navigation hands to the destination.
 */
package com.tortario.login.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tortario.login.R

class EmailPasswordChangeFragmentDirections private constructor() {
  data class ActionEmailPasswordChangeFragmentToEmailLoginFragment(
    val isChangedPassword: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_emailPasswordChangeFragment_to_emailLoginFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // This key must match the destination's argument name, so passing true yields
        // is_changed_password set to true.
        result.putBoolean("is_changed_password", this.isChangedPassword)
        return result
      }
  }

  companion object {
    fun actionEmailPasswordChangeFragmentToEmailLoginFragment(isChangedPassword: Boolean = false) =
        ActionEmailPasswordChangeFragmentToEmailLoginFragment(isChangedPassword)
  }
}
