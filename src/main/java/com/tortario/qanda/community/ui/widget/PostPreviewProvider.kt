package com.tortario.qanda.community.ui.widget

import com.tortario.qanda.domain.community.model.Author
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.TopicSubject
import o3.a_2

class PostPreviewProvider : a_2<Post> {
    /**
     * Each call builds a new single-element sequence from fixed literals, so every call returns an
     * equal Post.
     */
    override fun a(): Sequence<Post> {
        val author = Author(
            id = 1679102,
            name = "name",
            profileImageUrl = "profileImage",
            introduce = "message",
            isSelected = false,
            follow = 1
        )
        val topicSubject = TopicSubject(
            id = "CT-61",
            title = "일상대화",
            description = "일상생활부터 학교생활까지 소소한 이야기를 나눠요",
            bannerImage = null,
            bannerLink = null,
            bannerDescription = null,
            type = "topic",
            image = "https://community-static.example/assets/" +
                "6f80de51-e7f1-493d-908a-aef787837d86.png",
            color = "#F5A327",
            category = "DAILY_CONVERSATION",
            isHot = false,
            postCount = null
        )
        // The nullable fields point, lastComment, isSelected and createSource are null, imageList
        // is empty and all counts are zero.
        val postItem = Post(
            id = "id",
            author = author,
            content = "content",
            isViewer = 10,
            point = null,
            topicSubject = topicSubject,
            lastComment = null,
            imageList = emptyList(),
            isTrainingData = false,
            isContest = false,
            createdAt = "createdAt",
            updatedAt = "updatedAt",
            commentCount = 0,
            likeCount = 0,
            isSelected = null,
            viewCount = 0,
            isBlinded = false,
            createSource = null,
            title = "title"
        )

        return sequenceOf(postItem)
    }

    /**
     * Rebuilds the whole sequence just to count it, and the result is always 1.
     */
    override val count: Int
        get() = a().count()
}
