/*
 * Builds the navigation directions that leave the problem information screen, one factory per
 * action in the companion object. Each direction is a data class that holds its arguments and
 * turns them into a Bundle under fixed keys when arguments is read. The camera and confirm actions
 * carry enum-like arguments, while the capture guide action carries none.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tortario.scanner.R
import java.io.Serializable

internal class ProblemInformationFragmentDirections private constructor() {
  companion object {
    fun actionExamInformationFragmentToCameraFragment(modifyFrom: ModifyFrom): NavDirections =
        ActionExamInformationFragmentToCameraFragment(modifyFrom)

    /**
     * Both parameters have defaults, so callers can pass only the ones they change.
     */
    fun actionExamInformationFragmentToConfirmFragment(
      status: ConfirmStatus = ConfirmStatus.NONE,
      modifyFrom: ConfirmFrom = ConfirmFrom.FINISH
    ): NavDirections = ActionExamInformationFragmentToConfirmFragment(status, modifyFrom)

    /**
     * Uses ActionOnlyNavDirections because this action takes no arguments.
     */
    fun actionExamInformationFragmentToProblemCaptureGuideFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_examInformationFragment_to_problem_capture_guide_fragment)
  }

  data class ActionExamInformationFragmentToCameraFragment(
    public val modifyFrom: ModifyFrom
  ) : NavDirections {
    public override val actionId: Int = R.id.action_examInformationFragment_to_cameraFragment

    /**
     * A new Bundle is built on every read, so changes to it do not reach this object.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tested first, so a type that is both Parcelable and Serializable is stored
        // as a parcelable.
        if (Parcelable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
          result.putParcelable("modifyFrom", this.modifyFrom as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
          result.putSerializable("modifyFrom", this.modifyFrom as Serializable)
        } else {
          // If ModifyFrom is neither type, reading arguments throws, and navigate fails at that
          // point.
          throw UnsupportedOperationException(ModifyFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  data class ActionExamInformationFragmentToConfirmFragment(
    public val status: ConfirmStatus = ConfirmStatus.NONE,
    public val modifyFrom: ConfirmFrom = ConfirmFrom.FINISH
  ) : NavDirections {
    public override val actionId: Int = R.id.action_examInformationFragment_to_confirmFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // These branches have no final else, so a type that is neither is left out of the bundle
        // without an error.
        if (Parcelable::class.java.isAssignableFrom(ConfirmStatus::class.java)) {
          result.putParcelable("status", this.status as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConfirmStatus::class.java)) {
          result.putSerializable("status", this.status as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(ConfirmFrom::class.java)) {
          result.putParcelable("modifyFrom", this.modifyFrom as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConfirmFrom::class.java)) {
          result.putSerializable("modifyFrom", this.modifyFrom as Serializable)
        }
        return result
      }
  }
}
