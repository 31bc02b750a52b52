/*
 * Serializable section record with a required id; title and curriculum may be null.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.Serializable

@Serializable
data class ClassifiedSectionDto(
    var id: Long,
    var title: String?,
    var curriculum: String?,
)
