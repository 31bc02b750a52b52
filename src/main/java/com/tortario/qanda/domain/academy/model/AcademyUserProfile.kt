package com.tortario.qanda.domain.academy.model

data class AcademyUserProfile(
    val id: String,
    val name: String,
    val student: String,
    val academyStudents: List<AcademyParams>,
    val academyStaffs: List<AcademyParams>,
)
