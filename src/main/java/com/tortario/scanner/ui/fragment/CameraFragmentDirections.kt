/*
 * Builds navigation actions out of the camera screen. Each direction pairs a navigation action id
 * with a Bundle of its arguments, and the Bundle is built fresh on each read of arguments. The
 * confirm action defaults to status NONE and modifyFrom FINISH, while the crop action requires a
 * modifyFrom.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortario.scanner.R
import java.io.Serializable

class CameraFragmentDirections {
    data class ActionCameraFragmentToConfirmFragment(
        val status: ConfirmStatus = ConfirmStatus.NONE,
        val modifyFrom: ConfirmFrom = ConfirmFrom.FINISH
    ) : NavDirections {
        override val actionId: Int = R.id.action_cameraFragment_to_confirmFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // ConfirmStatus is an enum, so it takes the Serializable branch; a type that is
                // neither is left out of the Bundle.
                if (Parcelable::class.java.isAssignableFrom(ConfirmStatus::class.java)) {
                    result.putParcelable("status", this.status as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ConfirmStatus::class.java)) {
                    result.putSerializable("status", this.status as Serializable)
                }
                // ConfirmFrom goes the same way, under the key modifyFrom that ConfirmFragmentArgs
                // reads.
                if (Parcelable::class.java.isAssignableFrom(ConfirmFrom::class.java)) {
                    result.putParcelable("modifyFrom", this.modifyFrom as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ConfirmFrom::class.java)) {
                    result.putSerializable("modifyFrom", this.modifyFrom as Serializable)
                }
                return result
            }
    }

    data class ActionCameraFragmentToCropFragment(
        val modifyFrom: ModifyFrom
    ) : NavDirections {
        override val actionId: Int = R.id.action_cameraFragment_to_cropFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Unlike the confirm action, a type that fits neither branch throws here instead
                // of being left out.
                if (Parcelable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
                    result.putParcelable("modifyFrom", this.modifyFrom as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
                    result.putSerializable("modifyFrom", this.modifyFrom as Serializable)
                } else {
                    throw UnsupportedOperationException(ModifyFrom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {

        /**
         * Called without arguments, this matches ConfirmFragmentArgs' own defaults, so the confirm
         * screen sees NONE and FINISH either way.
         */
        fun actionCameraFragmentToConfirmFragment(status: ConfirmStatus = ConfirmStatus.NONE, modifyFrom: ConfirmFrom = ConfirmFrom.FINISH): NavDirections = ActionCameraFragmentToConfirmFragment(status, modifyFrom)

        fun actionCameraFragmentToCropFragment(modifyFrom: ModifyFrom): NavDirections = ActionCameraFragmentToCropFragment(modifyFrom)

    }
}
