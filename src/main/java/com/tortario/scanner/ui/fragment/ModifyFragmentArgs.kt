/*
 * Rebuilds the single modifyFrom navigation argument from a Bundle. An absent key yields PROBLEM,
 * a present key must hold a non-null ModifyFrom, and the value is wrapped in ModifyFragmentArgs.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ModifyFragmentArgs(
        val modifyFrom: ModifyFrom = ModifyFrom.PROBLEM
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle): ModifyFragmentArgs {
            // The class loader is set before reading so that a stored ModifyFrom can be
            // unmarshalled.
            bundle.classLoader = ModifyFragmentArgs::class.java.classLoader
            val __modifyFrom : ModifyFrom
            if (bundle.containsKey("modifyFrom")) {
                // An enum is Serializable, so this check passes for ModifyFrom and the throwing
                // else branch is not reached.
                if (Parcelable::class.java.isAssignableFrom(ModifyFrom::class.java) ||
                        Serializable::class.java.isAssignableFrom(ModifyFrom::class.java)) {
                    // A key that is present but mapped to null throws instead of falling back to
                    // PROBLEM.
                    __modifyFrom = bundle.get("modifyFrom") as ModifyFrom?
                            ?: throw IllegalArgumentException("Argument \"modifyFrom\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(ModifyFrom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __modifyFrom = ModifyFrom.PROBLEM
            }
            return ModifyFragmentArgs(__modifyFrom)
        }
    }
}
