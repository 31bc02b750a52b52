/*
 * Optional image URI and size, with width and height kept as strings.
 */
package com.tortario.qanda.domain.autocrop.model

data class GoogleSchemaImageInfo(
    val googleSchemaImageUri: String? = null,
    val width: String? = null,
    val height: String? = null
)
