package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaperResponse(
    @SerialName("name")
    val name: String,
    @SerialName("problemImageKeys")
    val problemImageKeys: List<String>,
    @SerialName("answerImageKeys")
    val answerImageKeys: List<String>,
    @SerialName("problemImageUris")
    val problemImageUris: List<String>,
    @SerialName("answerImageUris")
    val answerImageUris: List<String>,
)
