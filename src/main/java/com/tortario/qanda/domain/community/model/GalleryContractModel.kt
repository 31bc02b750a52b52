/*
 * Options for a gallery picker: already-selected and camera images, a selection limit and crop
 * flags.
 */
package com.tortario.qanda.domain.community.model

import com.tortario.qanda.domain.autocrop.model.SelectedImage

/**
 * Every field has a default, so GalleryContractModel() is a valid call.
 */
data class GalleryContractModel(
    val selectedUris: List<SelectedImage>? = null,
    val takePictureUris: List<SelectedImage>? = null,
    val maxSelectable: Int? = null,
    val isProblemSolutionTab: Boolean = false,
    val useCameraCrop: Boolean = true,
    val useCropSelectedImages: Boolean = false
)
