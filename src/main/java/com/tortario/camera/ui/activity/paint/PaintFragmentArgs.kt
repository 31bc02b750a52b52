/*
 * Carries the paint screen's navigation arguments (an optional image `Uri`, an optional URL string
 * and a camera mode) and converts them to and from a `Bundle`. `fromBundle` applies defaults for
 * absent keys and rejects an explicit null camera mode. `toBundle` writes the keys that
 * `fromBundle` reads.
 */
package com.tortario.camera.ui.activity.paint

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortario.qanda.domain.camera.model.CameraMode
import java.io.Serializable

/**
 * Defaults match what `fromBundle` uses for missing keys: null, null and `CameraMode.NORMAL`.
 */
data class PaintFragmentArgs(
    val uri: Uri? = null,
    val url: String? = null,
    val cameraMode: CameraMode = CameraMode.NORMAL
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaintFragmentArgs {
            // Sets the class loader so that Parcelable values stored in the bundle can be
            // unmarshalled.
            bundle.classLoader = PaintFragmentArgs::class.java.classLoader
            val __uri : Uri?
            if (bundle.containsKey("uri")) {
                // `android.net.Uri` implements `Parcelable`, so this check passes and a stored
                // value is read as a nullable `Uri`.
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
                    Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    __uri = bundle.get("uri") as Uri?
                } else {
                    throw UnsupportedOperationException(Uri::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else  {
                // An absent key and a stored null both give a null uri.
                __uri = null
            }
            val __url : String?
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url")
            } else  {
                __url = null
            }
            val __cameraMode : CameraMode?
            if (bundle.containsKey("cameraMode")) {
                // Checked at runtime. A `CameraMode` that is neither Parcelable nor Serializable
                // makes any bundle containing the key throw.
                if (Parcelable::class.java.isAssignableFrom(CameraMode::class.java) ||
                    Serializable::class.java.isAssignableFrom(CameraMode::class.java)) {
                    __cameraMode = bundle.get("cameraMode") as CameraMode?
                } else {
                    throw UnsupportedOperationException(CameraMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Key present with a null value is an error, unlike an absent key, which falls
                // back to NORMAL.
                if (__cameraMode == null) {
                    throw IllegalArgumentException("Argument \"cameraMode\" is marked as non-null but was passed a null value.")
                }
            } else  {
                __cameraMode = CameraMode.NORMAL
            }
            return PaintFragmentArgs(__uri, __url, __cameraMode)
        }
    }

    /**
     * The same keys fromBundle reads. A null uri or url is still stored under its key.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, so the Serializable branch is used only for types that are
        // not Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putParcelable("uri", this.uri as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putSerializable("uri", this.uri as Serializable?)
        }
        result.putString("url", this.url)
        // If `CameraMode` were neither Parcelable nor Serializable, the key would be omitted, and
        // `fromBundle` would then read NORMAL.
        if (Parcelable::class.java.isAssignableFrom(CameraMode::class.java)) {
            result.putParcelable("cameraMode", this.cameraMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CameraMode::class.java)) {
            result.putSerializable("cameraMode", this.cameraMode as Serializable)
        }
        return result
    }
}
