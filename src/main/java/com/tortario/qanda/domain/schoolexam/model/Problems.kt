/*
 * Wraps a list of Problem with a nullable nextPageToken string.
 */
package com.tortario.qanda.domain.schoolexam.model

data class Problems(
    val problems: List<Problem>,
    val nextPageToken: String?
)
