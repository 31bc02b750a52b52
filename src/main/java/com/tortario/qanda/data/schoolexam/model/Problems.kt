/*
 * Serializable page of problems, with an optional nextPageToken that is null when left out.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class Problems(
    val problems: List<Problem>,
    val nextPageToken: String? = null
)
