/*
 * Serializable wrapper around a list of Solution records.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class Solutions(
    val solutions: List<Solution>
)
