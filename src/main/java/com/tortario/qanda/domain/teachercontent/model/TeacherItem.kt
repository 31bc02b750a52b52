package com.tortario.qanda.domain.teachercontent.model

sealed class TeacherItem {

    data class Banner(
        val id: Long,
        val imageUrl: String,
        val link: String
    ) : TeacherItem()

    data class Content(
        val id: Int,
        val nickname: String,
        val user: Long,
        val selfIntro: String,
        val profileImageUrl: String,
        val major: String,
        val university: String,
        val rank: String,
        var selectCount: Int,
        var selected: Boolean,
        val satisfactionRating: Float,
        val answerCount: Int,
    ) : TeacherItem()
}
