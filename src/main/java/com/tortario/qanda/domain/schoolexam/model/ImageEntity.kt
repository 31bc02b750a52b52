/*
 * Describes an image by its uri string and integer width and height.
 */
package com.tortario.qanda.domain.schoolexam.model

data class ImageEntity(
	val uri: String,
	val width: Int,
	val height: Int
)
