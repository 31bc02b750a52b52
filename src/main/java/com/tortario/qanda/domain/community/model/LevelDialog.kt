/*
 * Pairs a description text with a list of LevelTable rows.
 */
package com.tortario.qanda.domain.community.model

data class LevelDialog(
    val description: String,
    val levelTable: List<LevelTable>
)
