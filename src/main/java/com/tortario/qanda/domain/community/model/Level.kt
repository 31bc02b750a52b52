/*
 * One level's three colors, kept as strings, and its level as a Float.
 */
package com.tortario.qanda.domain.community.model

data class Level(
    val backgroundColor: String,
    val borderColor: String,
    val level: Float,
    val textColor: String
)
