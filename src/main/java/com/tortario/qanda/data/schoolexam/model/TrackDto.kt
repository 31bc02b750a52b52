/*
 * Describes one track as decoded by kotlinx.serialization, each property bound to the JSON key of
 * the same name, with the course nested as its own serializable object and hasSolution defaulting
 * to true when absent.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TrackDto(
    @SerialName("name") val name: String,
    @SerialName("type") val type: String,
    @SerialName("title") val title: String,
    @SerialName("navigationTitle") val navigationTitle: String,
    @SerialName("contentSubTitle") val contentSubTitle: String,
    @SerialName("problemCount") val problemCount: Int,
    @SerialName("hasSolution") val hasSolution: Boolean = true,
    @SerialName("course") val course: CourseDto,
    @SerialName("attachmentPackageType") val attachmentPackageType: String,
) {
    /**
     * Nested course object; subjectCode is the only value this model takes from it.
     */
    @Serializable
    data class CourseDto(
        @SerialName("subjectCode") val subjectCode: String
    )
}
