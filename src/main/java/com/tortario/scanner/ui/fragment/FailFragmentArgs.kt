/*
 * Holds the failure screen's single argument, the error reason strings, and rebuilds it from a
 * navigation bundle.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class FailFragmentArgs(
    val errorReasons: Array<String>
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FailFragmentArgs {
            // Setting the class loader before any read lets the bundle unpack its values with this
            // module's classes.
            bundle.classLoader = FailFragmentArgs::class.java.classLoader
            val __errorReasons : Array<String>
            // There is no default, so a missing key and a null array each throw
            // IllegalArgumentException.
            if (bundle.containsKey("errorReasons")) {
                val errorReasons = bundle.getStringArray("errorReasons")
                if (errorReasons != null) {
                    __errorReasons = errorReasons
                } else {
                    throw IllegalArgumentException("Argument \"errorReasons\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"errorReasons\" is missing and does not have an android:defaultValue")
            }
            return FailFragmentArgs(__errorReasons)
        }
    }
}
