/*
 * Builds the navigation action from the solution-information screen to the camera screen carrying
 * a ModifyFrom value; the companion factory wraps it in a data class whose arguments getter packs
 * it into a new Bundle under "modifyFrom" on each read.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortario.scanner.R
import java.io.Serializable

class SolutionInformationFragmentDirections {
  companion object {
      fun actionSolutionInformationFragmentToCameraFragment(modifyFrom: ModifyFrom): NavDirections = ActionSolutionInformationFragmentToCameraFragment(modifyFrom)
  }

  data class ActionSolutionInformationFragmentToCameraFragment(
    val modifyFrom: ModifyFrom
  ) : NavDirections {
    override val actionId: Int = R.id.action_solutionInformationFragment_to_cameraFragment

    // Stores modifyFrom as Parcelable or Serializable, whichever ModifyFrom supports.
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both goes in as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
          result.putParcelable("modifyFrom", this.modifyFrom as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
          result.putSerializable("modifyFrom", this.modifyFrom as Serializable)
        } else {
          // Raised only when arguments is read, not when the action is built.
          throw UnsupportedOperationException(ModifyFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
