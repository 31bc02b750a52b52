/*
 * Serializable record of one problem; problemImageUri and solution may be left out of the input
 * and then default to null.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class Problem(
    val name: String,
    val problemIndex: Int,
    val hashId: String,
    val problemImageUri: String? = null,
    val solution: Solution? = null,
    val answerType: String
)
