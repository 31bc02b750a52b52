package com.tortario.qanda.domain.academy.model

import bu.g_2

/**
 * Two submissions are equal only when both name and createTime match.
 */
data class NoteSubmission(
    val name: String,
    val createTime: g_2,
)
