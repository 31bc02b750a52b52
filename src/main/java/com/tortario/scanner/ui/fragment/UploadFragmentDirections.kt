package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tortario.scanner.R
import java.io.Serializable
import java.util.Arrays

class UploadFragmentDirections private constructor() {
    companion object {
        fun actionUploadFragmentToConfirmFragment(status: ConfirmStatus = ConfirmStatus.NONE, modifyFrom: ConfirmFrom = ConfirmFrom.FINISH): NavDirections = ActionUploadFragmentToConfirmFragment(status, modifyFrom)
        fun actionUploadFragmentToFailFragment(errorReasons: Array<String>): NavDirections = ActionUploadFragmentToFailFragment(errorReasons)
        fun actionUploadFragmentToSuccessFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_uploadFragment_to_successFragment)
    }

    data class ActionUploadFragmentToConfirmFragment(
        val status: ConfirmStatus = ConfirmStatus.NONE,
        val modifyFrom: ConfirmFrom = ConfirmFrom.FINISH
    ) : NavDirections {
        override val actionId: Int = R.id.action_uploadFragment_to_confirmFragment

        override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ConfirmStatus::class.java)) {
                    result.putParcelable("status", status as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ConfirmStatus::class.java)) {
                    result.putSerializable("status", status as Serializable)
                }
                if (Parcelable::class.java.isAssignableFrom(ConfirmFrom::class.java)) {
                    result.putParcelable("modifyFrom", modifyFrom as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ConfirmFrom::class.java)) {
                    result.putSerializable("modifyFrom", modifyFrom as Serializable)
                }
                return result
            }
    }

    data class ActionUploadFragmentToFailFragment(val errorReasons: Array<String>) : NavDirections {
        override val actionId: Int = R.id.action_uploadFragment_to_failFragment

        override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                result.putStringArray("errorReasons", this.errorReasons)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ActionUploadFragmentToFailFragment) return false

            if (errorReasons != other.errorReasons) return false

            return true
        }

        override fun hashCode(): Int {
            return Arrays.hashCode(errorReasons)
        }

        override fun toString(): String {
            return "ActionUploadFragmentToFailFragment(errorReasons=${Arrays.toString(errorReasons)})"
        }
    }
}
