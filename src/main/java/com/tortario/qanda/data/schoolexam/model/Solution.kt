/*
 * Serializable solution with a required answer and an optional image that is null when left out.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class Solution(
    val name: String,
    val answer: Answer,
    val image: Image? = null
)
