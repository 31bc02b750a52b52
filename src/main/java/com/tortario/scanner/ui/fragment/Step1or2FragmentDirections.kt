/*
 * Builds the navigation actions that leave the step 1/2 screen. Companion factories return
 * NavDirections objects that carry a destination action id and pack their arguments into a Bundle
 * each time arguments is read. The upload action stores one serializable argument. The confirm
 * action checks at runtime whether each enum type is Parcelable or Serializable and writes it in
 * the matching way. Equality and hash code compare argument values, so two directions with equal
 * arguments are equal.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortario.scanner.R
import java.io.Serializable

class Step1or2FragmentDirections {
    companion object {
        /**
         * The status is fixed to ConfirmStatus.NONE here, so callers choose only where the confirm
         * screen was opened from.
         */
        public fun toConfirmFragment(modifyFrom: ConfirmFrom): NavDirections =
            ActionStep1or2FragmentToConfirmFragment(ConfirmStatus.NONE, modifyFrom)

        /**
         * The upload step (step 4) once both page lists are added.
         */
        public fun toStep4Fragment(from: Step4From): NavDirections =
            ActionStep1or2FragmentToUploadFragment(from)
    }

    public data class ActionStep1or2FragmentToUploadFragment(
        public val from: Step4From
    ) : NavDirections {
        override public val actionId: Int = R.id.action_step1or2Fragment_to_uploadFragment

        /**
         * A fresh Bundle is built on every read, so changing one returned Bundle has no effect on
         * the next one.
         */
        override public val arguments: Bundle
            get() = Bundle().apply { putSerializable("from", from) }
    }

    public class ActionStep1or2FragmentToConfirmFragment(
        public val status: ConfirmStatus,
        public val modifyFrom: ConfirmFrom
    ) : NavDirections {
        override public val actionId: Int = R.id.action_step1or2Fragment_to_confirmFragment

        override public val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked before Serializable, so a type implementing both is
                // written as Parcelable. A type implementing neither leaves the "status" key out
                // of the Bundle entirely.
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

        /**
         * The no-argument form defaults to status NONE and origin FINISH.
         */
        public constructor() : this(ConfirmStatus.NONE, ConfirmFrom.FINISH)

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionStep1or2FragmentToConfirmFragment) return false
            if (this.status != other.status) return false
            if (this.modifyFrom != other.modifyFrom) return false
            return true
        }

        override public fun hashCode(): Int {
            // Combines the same two fields that equals compares, as 31 * status hash + modifyFrom
            // hash, so equal directions always hash alike.
            var result = status.hashCode()
            result = 31 * result + modifyFrom.hashCode()
            return result
        }

        override public fun toString(): String =
            "ActionStep1or2FragmentToConfirmFragment(status=${this.status}, modifyFrom=${this.modifyFrom})"
    }
}
