/*
 * Reads the confirm screen's arguments from a Bundle, taking status and modifyFrom each under its
 * own key. A missing key falls back to NONE or FINISH, the same defaults CameraFragmentDirections
 * uses. A key that is present with a null value throws IllegalArgumentException.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ConfirmFragmentArgs(
        val status: ConfirmStatus = ConfirmStatus.NONE,
        val modifyFrom: ConfirmFrom = ConfirmFrom.FINISH
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmFragmentArgs {
            bundle.classLoader = ConfirmFragmentArgs::class.java.classLoader
            val __status : ConfirmStatus?
            if (bundle.containsKey("status")) {
                if (Parcelable::class.java.isAssignableFrom(ConfirmStatus::class.java) ||
                        Serializable::class.java.isAssignableFrom(ConfirmStatus::class.java)) {
                    // The cast throws ClassCastException if the key holds a value of some other
                    // type.
                    __status = bundle.get("status") as ConfirmStatus?
                } else {
                    throw UnsupportedOperationException(ConfirmStatus::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Separates an explicit null from an absent key, which instead reaches the default
                // below.
                if (__status == null) {
                    throw IllegalArgumentException("Argument \"status\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // For example, a Bundle holding only modifyFrom=UPLOAD yields status NONE and
                // modifyFrom UPLOAD.
                __status = ConfirmStatus.NONE
            }
            val __modifyFrom : ConfirmFrom?
            if (bundle.containsKey("modifyFrom")) {
                if (Parcelable::class.java.isAssignableFrom(ConfirmFrom::class.java) ||
                        Serializable::class.java.isAssignableFrom(ConfirmFrom::class.java)) {
                    // Same path as status: the Serializable enum value is read back and cast.
                    __modifyFrom = bundle.get("modifyFrom") as ConfirmFrom?
                } else {
                    throw UnsupportedOperationException(ConfirmFrom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__modifyFrom == null) {
                    throw IllegalArgumentException("Argument \"modifyFrom\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // A Bundle with no keys at all yields (NONE, FINISH).
                __modifyFrom = ConfirmFrom.FINISH
            }
            return ConfirmFragmentArgs(__status, __modifyFrom)
        }
    }
}
