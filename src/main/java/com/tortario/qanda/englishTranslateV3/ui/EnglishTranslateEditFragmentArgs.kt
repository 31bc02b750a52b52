/*
 * Holds the one required string for the edit screen and rebuilds it from a Bundle, throwing when
 * the key is absent or holds null.
 */
package com.tortario.qanda.englishTranslateV3.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class EnglishTranslateEditFragmentArgs(
    val originalText: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnglishTranslateEditFragmentArgs {
            // The class loader is set before any read so the bundle can unpack values using this
            // app's classes.
            bundle.classLoader = EnglishTranslateEditFragmentArgs::class.java.classLoader
            val __originalText : String?
            if (bundle.containsKey("originalText")) {
                __originalText = bundle.getString("originalText")
                if (__originalText == null) {
                    throw IllegalArgumentException("Argument \"originalText\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"originalText\" is missing and does not have an android:defaultValue")
            }
            return EnglishTranslateEditFragmentArgs(__originalText)
        }
    }
}
