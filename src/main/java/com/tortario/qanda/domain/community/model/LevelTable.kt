package com.tortario.qanda.domain.community.model

/**
 * One row of the level table: the level and the accepted answers it takes.
 */
data class LevelTable(
    val level: Int,
    val acceptedCount: Int
)
