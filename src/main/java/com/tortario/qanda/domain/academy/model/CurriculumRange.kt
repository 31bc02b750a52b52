package com.tortario.qanda.domain.academy.model

data class CurriculumRange(
    var start: Curriculum,
    val end: Curriculum
)
