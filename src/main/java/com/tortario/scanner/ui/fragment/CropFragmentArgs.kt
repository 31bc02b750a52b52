/*
 * Holds the single required modifyFrom argument for CropFragment and rebuilds it from a navigation
 * Bundle. fromBundle throws IllegalArgumentException when the key is missing or holds null.
 * equals, hashCode and toString depend only on that one value.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

class CropFragmentArgs(
    val modifyFrom: ModifyFrom,
): NavArgs {
    companion object {
        /**
         * Create an instance of CropFragmentArgs from an existing Bundle for CropFragment.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): CropFragmentArgs {
            // Uses this class's loader so that a Parcelable or Serializable ModifyFrom stored in
            // the bundle can be resolved when it is read.
            bundle.classLoader = CropFragmentArgs::class.java.getClassLoader()
            val __modifyFrom: ModifyFrom
            if (bundle.containsKey("modifyFrom")) {
                // The check is made on the declared class, not on the stored value, so an
                // unsupported type fails with UnsupportedOperationException even when the key
                // exists.
                if (Parcelable::class.java.isAssignableFrom(ModifyFrom::class.java) ||
                            Serializable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
                    // A key that is present but null casts to null and then throws, because the
                    // property cannot be null.
                    __modifyFrom = bundle.get("modifyFrom") as ModifyFrom?
                            ?: throw IllegalArgumentException("Argument \"modifyFrom\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(ModifyFrom::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"modifyFrom\" is missing and does not have an android:defaultValue")
            }
            return CropFragmentArgs(
                        __modifyFrom)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CropFragmentArgs) {
            return false
        }
        if (modifyFrom != other.modifyFrom) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = modifyFrom.hashCode()
        return result
    }

    override fun toString(): String {
        return "CropFragmentArgs(modifyFrom=" + modifyFrom + ")"
    }
}
