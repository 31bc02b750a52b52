/*
 * Carries the camera screen's navigation arguments and converts them to and from a Bundle.
 * fromBundle reads cameraMode, falling back to NORMAL when the key is absent, then requires
 * cameraEntryPoint. toBundle writes both under the same keys, so a bundle built by toBundle reads
 * back through fromBundle. equals and hashCode compare both fields, so two argument sets read from
 * the same bundle compare equal.
 */
package com.tortario.camera.ui.activity.camera

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.domain.camera.model.CameraMode
import java.io.Serializable

class CameraFragmentArgs(
    val cameraEntryPoint: CameraEntryPoint,
    val cameraMode: CameraMode
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraFragmentArgs {
            // Setting the class loader first lets the bundle unparcel the CameraMode and
            // CameraEntryPoint classes.
            bundle.classLoader = CameraFragmentArgs::class.java.classLoader

            // A missing key gives NORMAL, but a key that is present with a null value throws
            // instead of falling back.
            val cameraMode: CameraMode = when {
                bundle.containsKey("cameraMode") -> {
                    // The check is on the declared class, so it gives the same answer on every
                    // call; only the stored value varies.
                    if (Parcelable::class.java.isAssignableFrom(CameraMode::class.java) ||
                        Serializable::class.java.isAssignableFrom(CameraMode::class.java)
                    ) {
                        bundle.get("cameraMode") as CameraMode?
                            ?: throw IllegalArgumentException("Argument \"cameraMode\" is marked as non-null but was passed a null value.")
                    } else {
                        throw UnsupportedOperationException(
                            CameraMode::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
                else -> CameraMode.NORMAL
            }
            // cameraEntryPoint has no default, so a bundle without the key is rejected before any
            // cast is tried.
            if (!bundle.containsKey("cameraEntryPoint")) {
                throw IllegalArgumentException("Required argument \"cameraEntryPoint\" is missing and does not have an android:defaultValue")
            }
            val cameraEntryPoint: CameraEntryPoint
            if (Parcelable::class.java.isAssignableFrom(CameraEntryPoint::class.java) ||
                Serializable::class.java.isAssignableFrom(CameraEntryPoint::class.java)
            ) {
                // A stored value of another type makes this cast throw ClassCastException.
                cameraEntryPoint = bundle.get("cameraEntryPoint") as CameraEntryPoint?
                    ?: throw IllegalArgumentException("Argument \"cameraEntryPoint\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(
                    CameraEntryPoint::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return CameraFragmentArgs(cameraEntryPoint, cameraMode)
        }
    }

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried before Serializable, so a type that is both is written with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(CameraMode::class.java)) {
            result.putParcelable("cameraMode", this.cameraMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CameraMode::class.java)) {
            result.putSerializable("cameraMode", this.cameraMode as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(CameraEntryPoint::class.java)) {
            result.putParcelable("cameraEntryPoint", this.cameraEntryPoint as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CameraEntryPoint::class.java)) {
            result.putSerializable("cameraEntryPoint", this.cameraEntryPoint as Serializable)
        } else {
            throw UnsupportedOperationException(
                CameraEntryPoint::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false
        other as CameraFragmentArgs
        // Both fields must match; the entry point is compared first.
        return if (cameraEntryPoint != other.cameraEntryPoint) false else cameraMode == other.cameraMode
    }

    override fun hashCode(): Int {
        // Combines the two hashes as 31 * a + b, matching the fields that equals compares; for
        // example, hashes 2 and 5 give 31 * 2 + 5 = 67.
        return 31 * cameraEntryPoint.hashCode() + cameraMode.hashCode()
    }

    override fun toString(): String {
        return "CameraFragmentArgs(cameraEntryPoint=$cameraEntryPoint, cameraMode=$cameraMode)"
    }
}
