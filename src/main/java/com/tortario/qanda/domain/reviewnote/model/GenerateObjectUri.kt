/*
 * Pairs an object URI with its signed URI.
 */
package com.tortario.qanda.domain.reviewnote.model

data class GenerateObjectUri(
    val objectUri: String,
    val signedUri: String
)
