package com.tortario.qanda.domain.teacher.model

data class Teacher(
    val id: Long,
    val nickname: String,
    val profileImageUrl: String,
    val otherProfileImageKeys: List<String>,
    val googleEmail: String,
    val selfIntro: String,
    val school: String
)
