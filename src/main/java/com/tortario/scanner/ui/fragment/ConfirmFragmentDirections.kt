/*
 * Builds navigation actions leaving the confirm screen. The modify action stores its modifyFrom,
 * PROBLEM by default, in a new Bundle on each read of arguments. The camera action holds no state,
 * so its equality, hash and string are fixed.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortario.scanner.R
import java.io.Serializable

class ConfirmFragmentDirections {
    data class ActionConfirmFragmentToModifyFragment(
        val modifyFrom: ModifyFrom = ModifyFrom.PROBLEM
    ) : NavDirections {
        override val actionId: Int = R.id.action_confirmFragment_to_modifyFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Which branch runs depends on how ModifyFrom is declared; a type fitting neither
                // leaves the Bundle empty.
                if (Parcelable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
                    result.putParcelable("modifyFrom", this.modifyFrom as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
                    result.putSerializable("modifyFrom", this.modifyFrom as Serializable)
                }
                return result
            }
    }

    class ActionConfirmFragmentToCameraFragment : NavDirections {
        // This direction never carries an action id.
        override val actionId: Int
            get() = 0

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // modifyFrom is never set, so it is stored as null.
                val modifyFrom: ModifyFrom? = null
                // Both casts accept the null value; the branch only picks which put method records
                // the key.
                if (Parcelable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
                    result.putParcelable("modifyFrom", modifyFrom as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
                    result.putSerializable("modifyFrom", modifyFrom as Serializable?)
                } else {
                    throw UnsupportedOperationException(ModifyFrom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * With no fields, any two instances of this exact class are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass rather than using an is check keeps subclasses from counting as
            // equal.
            if (other == null || javaClass != other.javaClass) return false

            other as ActionConfirmFragmentToCameraFragment

            return true
        }

        override fun hashCode(): Int {
            // A constant hash agrees with equals, since all instances compare equal.
            return 0
        }

        override fun toString(): String = "ActionConfirmFragmentToCameraFragment(modifyFrom=null)"
    }

    companion object {

        /**
         * The only factory here; the camera direction has none and is built with its constructor.
         */
        fun actionConfirmFragmentToModifyFragment(modifyFrom: ModifyFrom = ModifyFrom.PROBLEM): NavDirections = ActionConfirmFragmentToModifyFragment(modifyFrom)

    }
}
