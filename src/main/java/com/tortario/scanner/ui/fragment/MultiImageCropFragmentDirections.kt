/*
 * Builds the one navigation request that leaves the multi-image crop screen, which goes to the
 * confirm destination. Its Bundle layout matches the modify screen's confirm action: a
 * ConfirmStatus under status and a ConfirmFrom under modifyFrom, defaulting to NONE and FINISH.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortario.scanner.R
import java.io.Serializable

class MultiImageCropFragmentDirections private constructor() {
    data class ActionMultiImageCropFragmentToConfirmFragment(
            val status: ConfirmStatus = ConfirmStatus.NONE,
            val modifyFrom: ConfirmFrom = ConfirmFrom.FINISH
    ) : NavDirections {
        override val actionId: Int = R.id.action_multiImageCropFragment_to_confirmFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Each value is stored as Parcelable if its type allows and otherwise as
                // Serializable. If its type is neither, the key is left out rather than throwing.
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

    companion object {

        /**
         * Callers reach the action only through this factory, since the outer constructor is
         * private.
         */
        fun actionMultiImageCropFragmentToConfirmFragment(status: ConfirmStatus = ConfirmStatus.NONE, modifyFrom: ConfirmFrom = ConfirmFrom.FINISH): NavDirections = ActionMultiImageCropFragmentToConfirmFragment(status, modifyFrom)

    }
}
