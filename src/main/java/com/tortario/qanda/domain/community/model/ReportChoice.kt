package com.tortario.qanda.domain.community.model

/**
 * One reason a user can pick when reporting; hasDescription means the reason asks for a written
 * description.
 */
data class ReportChoice(
    val id: Int,
    val title: String,
    val description: String?,
    val hasDescription: Boolean
)
