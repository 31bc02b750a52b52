package com.tortario.qanda.domain.community.model

/**
 * The Q&A recommendation row shown under a post's comments: how many questions the remote config
 * recommends, and the deep link (qandadir://qna/home, with the post's image as "link") it opens.
 */
data class RecommendQna(
    val count: Int,
    val deepLink: String,
) : Content
