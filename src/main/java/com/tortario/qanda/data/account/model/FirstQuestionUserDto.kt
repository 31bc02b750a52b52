/*
 * Serializable wrapper holding a single required integer field named first.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class FirstQuestionUserDto(
    val first: Int
)
