package com.tortario.qanda.domain.teachercontent.model

data class TeacherContentPage(
    val next: Int,
    val count: Int,
    val teacher: List<TeacherItem.Content>
)
