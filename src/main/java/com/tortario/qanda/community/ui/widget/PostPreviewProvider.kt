/*
 * Supplies one hard-coded Post, with a fixed author and topic, to Compose preview functions as
 * their preview parameter.
 */
package com.tortario.qanda.community.ui.widget

import com.tortario.qanda.domain.community.model.Author
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.TopicSubject
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class PostPreviewProvider : PreviewParameterProvider<Post> {
    override val values: Sequence<Post>
        get() {
            val author = Author(
                id = 1679102,
                userName = "name",
                profileImageUrl = "profileImage",
                message = "message",
                verified = false,
                level = 1
            )
            // The topic has no subjects, topics or content count, and it is not hidden.
            val topicSubject = TopicSubject(
                id = "CT-61",
                name = "Daily talk",
                description = "From daily life to school life, share small stories",
                subjects = null,
                topics = null,
                contentCount = null,
                interestType = "topic",
                iconImageUrl = "https://community-static.example/assets/" +
                    "6f80de51-e7f1-493d-908a-aef787837d86.png",
                backgroundColor = "#F5A327",
                topicType = "DAILY_CONVERSATION",
                hidden = false,
                hiddenReason = null
            )
            // The nullable fields are null, the image list is empty and all counts are zero.
            val postItem = Post(
                id = "id",
                author = author,
                content = "content",
                grade = null,
                subject = null,
                topic = topicSubject,
                hashTags = null,
                images = emptyList(),
                liked = false,
                popular = null,
                createdAt = "createdAt",
                updatedAt = "updatedAt",
                viewCount = 0,
                likeCount = 0,
                comment = null,
                commentCount = 0,
                accepting = null,
                acceptedSolution = null,
                title = "title"
            )

            // A one-element sequence, so each preview gets exactly one Post.
            return sequenceOf(postItem)
        }

    /**
     * Reads values again, rebuilding the sample, and yields 1.
     */
    override val count: Int
        get() = values.count()
}
