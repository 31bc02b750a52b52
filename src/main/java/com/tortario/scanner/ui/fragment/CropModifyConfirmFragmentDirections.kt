/*
 * Builds the navigation request that moves from the crop-modify confirm screen to the confirm
 * screen, carrying a status and the screen the change came from. Callers get an instance from the
 * companion factory. The navigation library then reads actionId and arguments, and the arguments
 * bundle is rebuilt on every read. Equality and hashing cover both values, so two requests with
 * the same pair compare equal.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortario.scanner.R
import java.io.Serializable

class CropModifyConfirmFragmentDirections private constructor() {
    companion object {
        /**
         * Both parameters have defaults, so a bare call sends NONE and FINISH.
         */
        fun actionCropModifyConfirmFragmentToConfirmFragment(status: ConfirmStatus = ConfirmStatus.NONE, modifyFrom: ConfirmFrom = ConfirmFrom.FINISH): NavDirections = ActionCropModifyConfirmFragmentToConfirmFragment(status, modifyFrom)
    }

    class ActionCropModifyConfirmFragmentToConfirmFragment(
        val status: ConfirmStatus = ConfirmStatus.NONE,
        val modifyFrom: ConfirmFrom = ConfirmFrom.FINISH
    ) : NavDirections {
        override val actionId: Int = R.id.action_crop_modify_confirm_fragment_to_confirm_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Each value is stored as Parcelable when its type implements it, otherwise as
                // Serializable; if the type is neither, its key is left out of the bundle.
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

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ActionCropModifyConfirmFragmentToConfirmFragment

            if (status != other.status) return false
            if (modifyFrom != other.modifyFrom) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the two field hashes with the usual 31 multiplier, matching equals, which
            // compares the same two fields.
            var result = status.hashCode()
            result = 31 * result + modifyFrom.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionCropModifyConfirmFragmentToConfirmFragment(status=$status, modifyFrom=$modifyFrom)"
        }
    }
}
