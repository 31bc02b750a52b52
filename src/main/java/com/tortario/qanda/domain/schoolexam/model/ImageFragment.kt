/*
 * Tags an Image with the ImageFragmentType kind it belongs to.
 */
package com.tortario.qanda.domain.schoolexam.model

data class ImageFragment(
    val kind: ImageFragmentType,
    val image: Image
)
