/*
 * Models one concept decoded with kotlinx.serialization, mapping the snake_case JSON keys to these
 * properties through @SerialName.
 */
package com.tortario.qanda.domain.contentplatform.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the three content lists and the formula notes accept null; the related, previous and next
 * concept lists must decode to a list.
 */
@Serializable
data class ContentPlatformConcept(
    var id: String,
    @SerialName("curriculum_name") var curriculumName: String,
    var name: String,
    @SerialName("popular_contents") var popularContents: ArrayList<ContentPlatformContents>?,
    @SerialName("video_contents") var videoContents: ArrayList<ContentPlatformContents>?,
    @SerialName("concept_book_contents") var conceptBookContents: ArrayList<ContentPlatformContents>?,
    @SerialName("formula_notes") var formulaNotes: ArrayList<ConceptSearchFormula>?,
    @SerialName("related_concepts") var relatedConcepts: ArrayList<ConceptSearchKeyword>,
    @SerialName("prev_concepts") var prevConcepts: ArrayList<ConceptSearchKeyword>,
    @SerialName("next_concepts") var nextConcepts: ArrayList<ConceptSearchKeyword>,
)
