package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.Serializable

/**
 * - title: Title of classified section
 * - curriculum: Curriculum of classified section
 */
@Serializable
data class ClassifiedSectionDto(
    var id: Long,
    var title: String?,
    var curriculum: String?
)
