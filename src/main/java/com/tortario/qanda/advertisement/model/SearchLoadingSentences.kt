/*
 * Serializable holder for a list of sentences, used in search loading.
 */
package com.tortario.qanda.advertisement.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchLoadingSentences(
    val sentences: List<String>
)
