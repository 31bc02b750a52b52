/*
 * Request body whose single boolean is serialized under the JSON key hidden.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateStudyCardHiddenRequest(
    val hidden: Boolean,
)
