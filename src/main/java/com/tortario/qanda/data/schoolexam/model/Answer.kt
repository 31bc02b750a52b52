/*
 * Serializable answer record with name, hash id, answer text, problem index and type, plus an
 * Image that decodes to null when absent.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class Answer(
    val name: String,
    val hashId: String,
    val answer: String,
    val problemIndex: Int,
    val answerType: String,
    val image: Image? = null
)
