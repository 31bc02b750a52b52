/*
 * Builds this fragment's navigation arguments from a Bundle. originalUri is required and non-null,
 * while modifyFrom falls back to PROBLEM when its key is absent. A key that is missing or holds
 * null for a required value raises IllegalArgumentException, so a partly filled object is never
 * returned.
 */
package com.tortario.scanner.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

internal data class CropModifyConfirmFragmentArgs(
    val originalUri: Uri,
    val modifyFrom: ModifyFrom = ModifyFrom.PROBLEM
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CropModifyConfirmFragmentArgs {
            // Sets the bundle's class loader so parcelled values are unmarshalled with the loader
            // that knows these types.
            bundle.classLoader = CropModifyConfirmFragmentArgs::class.java.classLoader
            val __originalUri : Uri?
            if (bundle.containsKey("originalUri")) {
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
                        Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    // The cast allows null so that a present key holding null can be reported
                    // separately below.
                    __originalUri = bundle.get("originalUri") as Uri?
                } else {
                    throw UnsupportedOperationException(Uri::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__originalUri == null) {
                    throw IllegalArgumentException("Argument \"originalUri\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Only originalUri has no default, so a bundle without it cannot produce args.
                throw IllegalArgumentException("Required argument \"originalUri\" is missing and does not have an android:defaultValue")
            }
            val __modifyFrom : ModifyFrom?
            if (bundle.containsKey("modifyFrom")) {
                if (Parcelable::class.java.isAssignableFrom(ModifyFrom::class.java) ||
                        Serializable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
                    __modifyFrom = bundle.get("modifyFrom") as ModifyFrom?
                } else {
                    throw UnsupportedOperationException(ModifyFrom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__modifyFrom == null) {
                    throw IllegalArgumentException("Argument \"modifyFrom\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Matches the constructor default, so bundles without this key behave like args
                // built in code without it.
                __modifyFrom = ModifyFrom.PROBLEM
            }
            return CropModifyConfirmFragmentArgs(__originalUri, __modifyFrom)
        }
    }
}
