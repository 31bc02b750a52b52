/*
 * Builds the navigation requests that leave the modify screen for the camera, crop and confirm
 * destinations. Each nested data class pairs a fixed action id with a Bundle built from its
 * fields. The companion factories are the entry points, and each returns its request as plain
 * NavDirections. Camera and crop carry one ModifyFrom under the key modifyFrom. Confirm carries a
 * ConfirmStatus under status and a ConfirmFrom under that same modifyFrom key.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortario.scanner.R
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way in.
 */
class ModifyFragmentDirections private constructor() {
    data class ActionModifyFragmentToCameraFragment(
            val modifyFrom: ModifyFrom
    ) : NavDirections {
        override val actionId: Int = R.id.action_modifyFragment_to_cameraFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Enums are Serializable rather than Parcelable, so ModifyFrom takes the
                // putSerializable branch. A fresh Bundle is built on every read of arguments.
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

    data class ActionModifyFragmentToCropFragment(
            val modifyFrom: ModifyFrom
    ) : NavDirections {
        override val actionId: Int = R.id.action_modifyFragment_to_cropFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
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

    /**
     * Both fields have defaults, so calling actionModifyFragmentToConfirmFragment() with no
     * arguments sends NONE and FINISH.
     */
    data class ActionModifyFragmentToConfirmFragment(
            val status: ConfirmStatus = ConfirmStatus.NONE,
            val modifyFrom: ConfirmFrom = ConfirmFrom.FINISH
    ) : NavDirections {
        override val actionId: Int = R.id.action_modifyFragment_to_confirmFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Unlike the camera and crop actions, this has no throwing else branch. A type
                // that is neither Parcelable nor Serializable would simply leave its key out of
                // the Bundle.
                if (Parcelable::class.java.isAssignableFrom(ConfirmStatus::class.java)) {
                    result.putParcelable("status", this.status as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ConfirmStatus::class.java)) {
                    result.putSerializable("status", this.status as Serializable)
                }
                if (Parcelable::class.java.isAssignableFrom(ConfirmFrom::class.java)) {
                    // The key is named modifyFrom but holds a ConfirmFrom, not a ModifyFrom, so
                    // the destination reading it gets a ConfirmFrom.
                    result.putParcelable("modifyFrom", this.modifyFrom as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ConfirmFrom::class.java)) {
                    result.putSerializable("modifyFrom", this.modifyFrom as Serializable)
                }
                return result
            }
    }

    companion object {

        /**
         * Each factory widens its data class to NavDirections, so callers see only actionId and
         * arguments.
         */
        fun actionModifyFragmentToCameraFragment(modifyFrom: ModifyFrom): NavDirections = ActionModifyFragmentToCameraFragment(modifyFrom)

        fun actionModifyFragmentToCropFragment(modifyFrom: ModifyFrom): NavDirections = ActionModifyFragmentToCropFragment(modifyFrom)

        fun actionModifyFragmentToConfirmFragment(status: ConfirmStatus = ConfirmStatus.NONE, modifyFrom: ConfirmFrom = ConfirmFrom.FINISH): NavDirections = ActionModifyFragmentToConfirmFragment(status, modifyFrom)

    }
}
