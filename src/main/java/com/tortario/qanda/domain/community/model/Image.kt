/*
 * Image data with a required URL plus an optional key, width, height, share URL and schema info.
 */
package com.tortario.qanda.domain.community.model

import com.tortario.qanda.domain.autocrop.model.GoogleSchemaImageInfo

data class Image(
    val url: String,
    val imageKey: String?,
    val width: Int?,
    val height: Int?,
    val shareUrl: String?,
    val googleSchemaImageInfo: GoogleSchemaImageInfo?
)
