package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class SchoolExamUploadFailResponse(
    val code: Int,
    val message: String,
    val details: List<FailDetail>
)
