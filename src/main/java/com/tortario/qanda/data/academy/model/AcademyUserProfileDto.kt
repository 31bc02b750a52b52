package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AcademyUserProfileDto(
    @SerialName("qandaUniqueId")
    val id: String,
    val name: String,
    val student: String?,
    val academyStudents: List<String>,
    val academyStaffs: List<String>
)
