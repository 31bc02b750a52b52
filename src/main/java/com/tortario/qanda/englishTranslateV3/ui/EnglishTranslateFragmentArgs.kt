/*
 * Rebuilds the translate screen's four arguments from a Bundle one key at a time. A missing key
 * gives the constructor default: null for the image URI, image key and translation, and true for
 * editable. Uri and EnglishTranslation are read through the generic get and then cast, but only
 * after a check that the type can be stored in a bundle at all.
 */
package com.tortario.qanda.englishTranslateV3.ui

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortario.qanda.data.englishtranslation.model.EnglishTranslation
import java.io.Serializable

data class EnglishTranslateFragmentArgs(
    val imageUri: Uri? = null,
    val imageKey: String? = null,
    val translation: EnglishTranslation? = null,
    val editable: Boolean = true
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnglishTranslateFragmentArgs {
            bundle.classLoader = EnglishTranslateFragmentArgs::class.java.classLoader
            val __imageUri : Uri?
            if (bundle.containsKey("imageUri")) {
                // Uri implements Parcelable, so this branch runs and the exception below is never
                // reached for it.
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
                        Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    __imageUri = bundle.get("imageUri") as Uri?
                } else {
                    throw UnsupportedOperationException(Uri::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __imageUri = null
            }
            val __imageKey : String?
            if (bundle.containsKey("imageKey")) {
                __imageKey = bundle.getString("imageKey")
            } else {
                __imageKey = null
            }
            val __translation : EnglishTranslation?
            if (bundle.containsKey("translation")) {
                // If EnglishTranslation were neither Parcelable nor Serializable, a present
                // translation key would throw here.
                if (Parcelable::class.java.isAssignableFrom(EnglishTranslation::class.java) ||
                        Serializable::class.java.isAssignableFrom(EnglishTranslation::class.java)) {
                    __translation = bundle.get("translation") as EnglishTranslation?
                } else {
                    throw UnsupportedOperationException(EnglishTranslation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __translation = null
            }
            val __editable : Boolean
            // A present key that holds no boolean reads as false, not true; only an absent key
            // yields the default true.
            if (bundle.containsKey("editable")) {
                __editable = bundle.getBoolean("editable")
            } else {
                __editable = true
            }
            return EnglishTranslateFragmentArgs(__imageUri, __imageKey, __translation, __editable)
        }
    }
}
