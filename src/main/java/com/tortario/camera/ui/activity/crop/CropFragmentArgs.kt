/*
 * Rebuilds CropFragmentArgs from a navigation argument Bundle whose keys match the property names.
 * fromBundle first reads the optional uri, url and cameraMode, which fall back to null, null and
 * NORMAL when their key is absent. It then requires cameraEntryPoint, isHorizontal, isAlbum and
 * isSample in that order and throws IllegalArgumentException at the first one missing. Renaming a
 * property without changing its key breaks this lookup.
 */
package com.tortario.camera.ui.activity.crop

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.domain.camera.model.CameraMode

import java.io.Serializable

/**
 * The first four properties have no defaults and must be present in the bundle; uri, url and
 * cameraMode are optional.
 */
data class CropFragmentArgs(
    val cameraEntryPoint: CameraEntryPoint,
    val isHorizontal: Boolean,
    val isAlbum: Boolean,
    val isSample: Boolean,
    val uri: Uri? = null,
    val url: String? = null,
    val cameraMode: CameraMode = CameraMode.NORMAL
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CropFragmentArgs {
            // Setting the class loader before any get lets Parcelable and Serializable values such
            // as Uri and enums be unmarshalled with this module's classes.
            bundle.classLoader = CropFragmentArgs::class.java.classLoader
            val uri: Uri? = if (bundle.containsKey("uri")) {
                // Uri implements Parcelable, so the cast branch runs; the exception branch is
                // reached only for a type that supports neither interface.
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java) || Serializable::class.java.isAssignableFrom(
                        Uri::class.java
                    )
                ) {
                    // A uri key stored with a null value gives a null uri without error, unlike
                    // cameraMode and cameraEntryPoint.
                    bundle.get("uri") as Uri?
                } else {
                    throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            val url: String? = if (bundle.containsKey("url")) bundle.getString("url") else null
            // An absent cameraMode key falls back to NORMAL. A key that is present with a null
            // value throws, because the property is non-null.
            val cameraMode: CameraMode = if (bundle.containsKey("cameraMode")) {
                if (Parcelable::class.java.isAssignableFrom(CameraMode::class.java) || Serializable::class.java.isAssignableFrom(
                        CameraMode::class.java
                    )
                ) {
                    bundle.get("cameraMode") as CameraMode?
                        ?: throw IllegalArgumentException("Argument \"cameraMode\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(CameraMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                CameraMode.NORMAL
            }
            if (!bundle.containsKey("cameraEntryPoint")) {
                throw IllegalArgumentException("Required argument \"cameraEntryPoint\" is missing and does not have an android:defaultValue")
            } else if (Parcelable::class.java.isAssignableFrom(CameraEntryPoint::class.java) || Serializable::class.java.isAssignableFrom(
                    CameraEntryPoint::class.java
                )
            ) {
                val cameraEntryPoint: CameraEntryPoint =
                    bundle.get("cameraEntryPoint") as CameraEntryPoint?
                        ?: throw IllegalArgumentException("Argument \"cameraEntryPoint\" is marked as non-null but was passed a null value.")
                if (!bundle.containsKey("isHorizontal")) {
                    throw IllegalArgumentException("Required argument \"isHorizontal\" is missing and does not have an android:defaultValue")
                } else {
                    // The containsKey check above is needed because getBoolean returns false for a
                    // missing key, which would hide the missing argument.
                    val isHorizontal: Boolean = bundle.getBoolean("isHorizontal")
                    if (!bundle.containsKey("isAlbum")) {
                        throw IllegalArgumentException("Required argument \"isAlbum\" is missing and does not have an android:defaultValue")
                    } else {
                        val isAlbum: Boolean = bundle.getBoolean("isAlbum")
                        if (!bundle.containsKey("isSample")) {
                            throw IllegalArgumentException("Required argument \"isSample\" is missing and does not have an android:defaultValue")
                        } else {
                            val isSample: Boolean = bundle.getBoolean("isSample")
                            // Arguments are passed by position, so their order must match the
                            // constructor's declaration order.
                            return CropFragmentArgs(
                                cameraEntryPoint,
                                isHorizontal,
                                isAlbum,
                                isSample,
                                uri,
                                url,
                                cameraMode
                            )
                        }
                    }
                }
            } else {
                throw UnsupportedOperationException(CameraEntryPoint::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }
}
