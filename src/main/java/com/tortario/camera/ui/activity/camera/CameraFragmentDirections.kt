/*
 * Builds the navigation action from the camera screen to the paint screen and packs its arguments
 * into a Bundle for the destination. toPaintFragment always leaves url null, so through it callers
 * set only the image uri and the camera mode. The arguments getter builds a fresh Bundle on each
 * read. equals and hashCode cover all three fields.
 */
package com.tortario.camera.ui.activity.camera

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortario.camera.R
import com.tortario.qanda.domain.camera.model.CameraMode
import java.io.Serializable

class CameraFragmentDirections private constructor() {

    companion object {

        fun toPaintFragment(
            uri: Uri? = null,
            cameraMode: CameraMode = CameraMode.NORMAL
        ): NavDirections = CameraFragmentToPaintFragment(uri = uri, url = null, cameraMode = cameraMode)
    }

    class CameraFragmentToPaintFragment(
        val uri: Uri?,
        val url: String?,
        val cameraMode: CameraMode
    ) : NavDirections {

        /**
         * Identifies the camera-to-paint action in the navigation graph.
         */
        override val actionId: Int = R.id.action_camera_to_paint
        override val arguments: Bundle
            get() {
                val result = Bundle()
                when {
                    // A null uri is still stored under its key, so the destination sees the key
                    // present with a null value.
                    Parcelable::class.java.isAssignableFrom(Uri::class.java) ->
                        result.putParcelable("uri", this.uri as Parcelable?)
                    Serializable::class.java.isAssignableFrom(Uri::class.java) ->
                        result.putSerializable("uri", this.uri as Serializable?)
                }
                // url is always written, even when null.
                result.putString("url", this.url)
                when {
                    Parcelable::class.java.isAssignableFrom(CameraMode::class.java) ->
                        result.putParcelable("cameraMode", this.cameraMode as Parcelable)
                    Serializable::class.java.isAssignableFrom(CameraMode::class.java) ->
                        result.putSerializable("cameraMode", this.cameraMode as Serializable)
                }
                return result
            }

        /**
         * No-argument form with the same defaults as toPaintFragment: no uri, no url and NORMAL
         * mode.
         */
        constructor() : this(
            uri = null,
            url = null,
            cameraMode = CameraMode.NORMAL
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class.java != other::class.java) return false
            other as CameraFragmentToPaintFragment
            if (uri != other.uri) return false
            return if (url != other.url) false else cameraMode == other.cameraMode
        }

        override fun hashCode(): Int {
            // Null fields hash as 0; for example, uri 0, url 0 and mode hash 7 give 31 * (31 * 0 +
            // 0) + 7 = 7.
            return 31 * (31 * (uri?.hashCode() ?: 0) + (url?.hashCode() ?: 0)) + cameraMode.hashCode()
        }

        override fun toString() =
            "CameraFragmentToPaintFragment(uri=$uri, url=$url, cameraMode=$cameraMode)"
    }
}
