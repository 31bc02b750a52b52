package com.tortario.qanda.domain.academy.model

data class Content(
    val name: String,
    val lessonName: String,
    val title: String,
    val index: Int,
    val type: ContentType,
    val assignments: List<String>,
    val circuits: List<String>
)
