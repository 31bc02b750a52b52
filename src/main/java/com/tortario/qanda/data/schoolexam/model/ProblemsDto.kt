/*
 * Decodes one page of problems; nextPageToken becomes null when its key is absent.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProblemsDto(
    @SerialName("problems") val problems: List<ProblemDto>,
    @SerialName("nextPageToken") val nextPageToken: String? = null
)
