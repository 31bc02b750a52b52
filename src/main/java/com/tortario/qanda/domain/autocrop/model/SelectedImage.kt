/*
 * Represents one image chosen for cropping, with mutable crop state (cropped URI, manual and
 * automatic bounds, rotation degree, deletable flag). Equality, hashing and the printed form are
 * written by hand, and equality looks only at the two URIs.
 */
package com.tortario.qanda.domain.autocrop.model

class SelectedImage(
    val originalUri: String = "",
    var croppedUri: String = "",
    var cropBounds: CroppedRectRatio? = null,
    var autoCropBounds: CroppedRectRatio? = null,
    var degree: Int = 0,
    var deletable: Boolean = true,
    val googleSchemaImageInfo: GoogleSchemaImageInfo? = null,
    val isTakePictureImage: Boolean = false,
) {
    /**
     * Two images are equal when originalUri and croppedUri match; bounds, degree and the other
     * fields are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or non-SelectedImage argument turns the safe cast into null, which never equals
        // the non-null originalUri, so such input returns false.
        if (other?.let { it as? SelectedImage }?.originalUri != originalUri) return false
        if (other?.let { it as? SelectedImage }?.croppedUri != croppedUri) return false

        return true
    }

    /**
     * Folds the same two URIs as equals, so equal images get equal hash codes.
     */
    override fun hashCode(): Int {
        return originalUri.hashCode() * 31 + croppedUri.hashCode()
    }

    override fun toString(): String {
        return "SelectedImage(originalUri=$originalUri, croppedUri=$croppedUri, cropBounds=$cropBounds, autoCropBounds=$autoCropBounds, degree=$degree, deletable=$deletable, googleSchemaImageInfo=$googleSchemaImageInfo, isTakePictureImage=$isTakePictureImage)"
    }
}
