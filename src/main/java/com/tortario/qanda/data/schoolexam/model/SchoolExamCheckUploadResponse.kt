/*
 * Serializable response for an upload check, reporting an uploaded count against an upload limit
 * and a state string.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding needs every key.
 */
@Serializable
data class SchoolExamCheckUploadResponse(
    @SerialName("name")
    val name: String,
    @SerialName("school")
    val school: String,
    @SerialName("uploadedCount")
    val uploadedCount: Int,
    @SerialName("uploadLimit")
    val uploadLimit: Int,
    @SerialName("state")
    val state: String
)
