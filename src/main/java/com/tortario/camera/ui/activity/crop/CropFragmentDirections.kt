/*
 * Defines the navigation action from the crop screen to the paint screen. The companion factory
 * creates a CropFragmentToPaintFragment, and its arguments property packs uri, url and cameraMode
 * into a Bundle under those key names.
 */
package com.tortario.camera.ui.activity.crop

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.tortario.camera.R
import com.tortario.qanda.domain.camera.model.CameraMode

import java.io.Serializable

/**
 * The private constructor means callers only use the nested action class and the companion
 * factory.
 */
class CropFragmentDirections private constructor() {
    data class CropFragmentToPaintFragment(val uri: Uri? = null, val url: String? = null, val cameraMode: CameraMode = CameraMode.NORMAL) : NavDirections {
        override val actionId: Int = R.id.action_cropFragment_to_paintFragment

        /**
         * A new Bundle is built on every access. The uri and url keys are always written, even
         * when their values are null.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                    result.putParcelable("uri", this.uri as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    result.putSerializable("uri", this.uri as Serializable?)
                }
                result.putString("url", this.url)
                if (Parcelable::class.java.isAssignableFrom(CameraMode::class.java)) {
                    result.putParcelable("cameraMode", this.cameraMode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CameraMode::class.java)) {
                    result.putSerializable("cameraMode", this.cameraMode as Serializable)
                }
                return result
            }
    }

    companion object {
        @JvmStatic
        fun actionCropFragmentToPaintFragment(uri: Uri? = null, cameraMode: CameraMode = CameraMode.NORMAL): NavDirections {
            // This factory always passes a null url; to carry a url, construct
            // CropFragmentToPaintFragment directly.
            return CropFragmentToPaintFragment(uri, null, cameraMode)
        }
    }
}
