package com.tortario.qanda.data.community.source.remote

import com.tortario.qanda.data.community.model.HashTagListDto
import com.tortario.qanda.data.community.model.NoticeListDto
import com.tortario.qanda.data.community.model.PopularDateDto
import com.tortario.qanda.data.community.model.PostDto
import com.tortario.qanda.data.community.model.PostListDto
import com.tortario.qanda.data.community.model.PostParamsDto
import com.tortario.qanda.data.community.model.RelatedPostsDto
import fw.b_2
import jw.a_2
import jw.f_2
import jw.o_2
import jw.p_2
import jw.s_2
import jw.t_2
import jw.y_2

interface CommunityPostApi {
    /**
     * Every filter may be null. Subject_ids, topic_ids and grades take lists.
     */
    @f_2("/lounge-service/posts/")
    fun getPosts(
        @t_2("subject_ids") subjectIds: List<String>?,
        @t_2("topic_ids") topicIds: List<String>?,
        @t_2("hashtag") hashtag: String?,
        @t_2("grades") grade: List<Int>?,
        @t_2("author_id") authorId: Int?,
        @t_2("liked") liked: Boolean?,
        @t_2("page_size") pageSize: Int?,
        @t_2("origin") origin: String?,
        @t_2("search") search: String?,
        @t_2("order_by") orderBy: String?,
        @t_2("popular") popular: Boolean?,
        @t_2("accepting") accepting: Boolean?
    ): b_2<PostListDto>

    /**
     * Overload with no path: nextPage supplies the full address of the following page.
     */
    @f_2
    fun getPosts(
        @y_2 nextPage: String,
    ): b_2<PostListDto>

    @f_2("/lounge-service/posts/{id}/")
    fun getPostDetails(
        @s_2("id") postId: String,
    ): b_2<PostDto>

    @o_2("/lounge-service/posts/")
    fun write(@a_2 postParams: PostParamsDto): b_2<PostDto>

    /**
     * Takes the same PostParamsDto as write, so an edit sends the full set of post fields.
     */
    @p_2("/lounge-service/posts/{id}/")
    fun editPost(
        @s_2("id") postId: String,
        @a_2 postParams: PostParamsDto
    ): b_2<PostDto>

    /**
     * Hashtags page by page number and size, while posts page through nextPage.
     */
    @f_2("/lounge-service/hashtags/")
    fun getHashTags(
        @t_2("search") search: String?,
        @t_2("page") page: Int?,
        @t_2("page_size") pageSize: Int?,
    ): b_2<HashTagListDto>

    @f_2("/lounge-service/hashtags/trending/")
    fun getTrendingHashTags(): b_2<HashTagListDto>

    @o_2("/lounge-service/posts/{id}/like/")
    fun likePost(
        @s_2("id") postId: String,
    ): b_2<Unit>

    @o_2("/lounge-service/posts/{id}/cancel-like/")
    fun cancelLikePost(
        @s_2("id") postId: String,
    ): b_2<Unit>

    @jw.b_2("/lounge-service/posts/{id}/")
    fun deletePost(
        @s_2("id") postId: String,
    ): b_2<Unit>

    /**
     * The only path under v2 and the only one here without a trailing slash.
     */
    @f_2("/lounge-service/v2/notices")
    fun getNoticeList(): b_2<NoticeListDto>

    @f_2("/lounge-service/posts/popular-posts/dates/")
    fun getPopularDates(): b_2<PopularDateDto>

    @f_2("/lounge-service/posts/{id}/related-posts/")
    fun getRelatedPosts(
        @s_2("id") postId: String
    ): b_2<RelatedPostsDto>
}
