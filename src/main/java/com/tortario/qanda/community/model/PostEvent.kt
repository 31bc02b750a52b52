package com.tortario.qanda.community.model

import com.tortario.qanda.domain.community.model.Post

data class PostEvent(
    val event: Int,
    val post: Post,
    val from: String,
    val sectionType: Int
)
