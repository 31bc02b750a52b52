/*
 * Builds NavDirections objects for the navigation actions that leave CropFragment, each giving an
 * action id and an arguments Bundle. Each arguments getter builds a new Bundle on every read. It
 * stores each value under its key with putParcelable or putSerializable, chosen by checking the
 * declared class. equals and hashCode compare the argument values, so two directions holding the
 * same values are equal. The companion has a factory only for the crop-modify-confirm action, and
 * the other two classes are built with their constructors.
 */
package com.tortario.scanner.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortario.scanner.R
import java.io.Serializable

/**
 * The private constructor means this class only groups the nested action classes and the
 * companion.
 */
class CropFragmentDirections private constructor() {

    /**
     * Takes no arguments and always writes a "modifyFrom" entry whose value is null.
     */
    class ActionCropFragmentToCameraFragment(
    ) : NavDirections {
        override val actionId: Int = 0

        override val arguments: Bundle
          get() {
            val result = Bundle()
            // Because the value is null, this branch only decides which put method writes the key;
            // the stored value is null either way.
            if (Parcelable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
              result.putParcelable("modifyFrom", null)
            } else if (Serializable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
              result.putSerializable("modifyFrom", null)
            } else {
              throw UnsupportedOperationException(ModifyFrom::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
          }

        /**
         * The class has no state, so any two instances of this exact class are equal and all share
         * hash code 0.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false
            return true
        }

        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
          return "ActionCropFragmentToCameraFragment(modifyFrom=null)"
        }
    }

    /**
     * Both arguments have fixed values (status NONE, modifyFrom FINISH) and are not constructor
     * parameters, so every instance produces the same Bundle content.
     */
    class ActionCropFragmentToConfirmFragment : NavDirections {
        public val `status`: ConfirmStatus = ConfirmStatus.NONE
        public val modifyFrom: ConfirmFrom = ConfirmFrom.FINISH

        override val actionId: Int = R.id.action_cropFragment_to_confirmFragment

        override val arguments: Bundle
          get() {
            val result = Bundle()
            // No else branch throws here. If ConfirmStatus is neither Parcelable nor Serializable,
            // the "status" key is left out of the Bundle, and the same holds for modifyFrom below.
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
            if (other == null || other::class != this::class) return false

            other as ActionCropFragmentToConfirmFragment

            if (status != other.status) return false
            if (modifyFrom != other.modifyFrom) return false

            return true
        }

        /**
         * Combines the same two fields that equals compares, so equal instances get equal hashes.
         */
        override fun hashCode(): Int {
            var result = status.hashCode()
            result = 31 * result + modifyFrom.hashCode()
            return result
        }

        override fun toString(): String {
          return "ActionCropFragmentToConfirmFragment(status=" + status + ", modifyFrom=" + modifyFrom + ")"
        }
    }

    /**
     * Carries the image Uri and the ModifyFrom value to the crop-modify-confirm destination.
     */
    class ActionCropFragmentToCropModifyConfirmFragment(
            public val originalUri: Uri,
        public val modifyFrom: ModifyFrom
    ) : NavDirections {
        override val actionId: Int = R.id.action_cropFragment_to_cropModifyConfirmFragment

        override val arguments: Bundle
          get() {
            val result = Bundle()
            // android.net.Uri implements Parcelable, so the first branch applies and the Uri is
            // written with putParcelable.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
              result.putParcelable("originalUri", this.originalUri as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
              result.putSerializable("originalUri", this.originalUri as Serializable)
            } else {
              throw UnsupportedOperationException(Uri::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Unlike originalUri above, this has no throwing else branch, so an unsupported
            // ModifyFrom type just leaves the "modifyFrom" key out.
            if (Parcelable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
              result.putParcelable("modifyFrom", this.modifyFrom as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
              result.putSerializable("modifyFrom", this.modifyFrom as Serializable)
            }
            return result
          }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionCropFragmentToCropModifyConfirmFragment

            if (originalUri != other.originalUri) return false
            if (modifyFrom != other.modifyFrom) return false

            return true
        }

        override fun hashCode(): Int {
            // For example, a Uri hash of 2 and a modifyFrom hash of 5 give 31 * 2 + 5 = 67.
            var result = originalUri.hashCode()
            result = 31 * result + modifyFrom.hashCode()
            return result
        }

        override fun toString(): String {
          return "ActionCropFragmentToCropModifyConfirmFragment(originalUri=" + originalUri + ", modifyFrom=" + modifyFrom + ")"
        }
    }
  companion object {
      /**
       * The return type is NavDirections, so callers can pass the result straight to navigation
       * without naming the concrete class.
       */
      fun actionCropFragmentToCropModifyConfirmFragment(originalUri: Uri, modifyFrom: ModifyFrom): NavDirections = ActionCropFragmentToCropModifyConfirmFragment(originalUri, modifyFrom)
  }
}
