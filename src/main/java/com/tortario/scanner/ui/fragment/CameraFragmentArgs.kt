/*
 * Reads the camera screen's navigation argument from a Bundle. modifyFrom is required and must be
 * non-null. Its type must be Parcelable or Serializable, otherwise fromBundle throws.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class CameraFragmentArgs(
        val modifyFrom: ModifyFrom
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraFragmentArgs {
            // Set before any get, so that parceled values of this module's types can be
            // unmarshalled.
            bundle.classLoader = CameraFragmentArgs::class.java.classLoader
            val __modifyFrom : ModifyFrom?
            if (bundle.containsKey("modifyFrom")) {
                // An enum type passes this check, since every Kotlin enum is Serializable.
                if (Parcelable::class.java.isAssignableFrom(ModifyFrom::class.java) ||
                        Serializable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
                    __modifyFrom = bundle.get("modifyFrom") as ModifyFrom?
                } else {
                    throw UnsupportedOperationException(ModifyFrom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__modifyFrom == null) {
                    throw IllegalArgumentException("Argument \"modifyFrom\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // A missing key fails because this argument has no default, unlike the two in
                // ConfirmFragmentArgs.
                throw IllegalArgumentException("Required argument \"modifyFrom\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return CameraFragmentArgs(__modifyFrom)
        }
    }
}
