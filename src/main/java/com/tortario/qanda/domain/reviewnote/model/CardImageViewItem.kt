/*
 * Groups an original and a retouched image, both nullable, with a display type.
 */
package com.tortario.qanda.domain.reviewNote.model

data class CardImageViewItem (
    val originalImage: Image?,
    val reTouchImage: Image?,
    val displayImageType: DisplayImageType
)
