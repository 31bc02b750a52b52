package com.tortario.qanda.domain.school.model

/**
 * The school the school-setting screen hands back: its name, id and grade category; each is null
 * when the screen returned no data.
 */
data class UpdateSchool(
    val name: String?,
    val id: Int?,
    val gradeCategory: Int?
)
