package com.tortario.qanda.data.community.source.remote

import com.tortario.qanda.data.community.model.AcceptParamsDto
import com.tortario.qanda.data.community.model.CommentDto
import com.tortario.qanda.data.community.model.CommentListDto
import com.tortario.qanda.data.community.model.CommentParamsDto
import fw.b_2
import jw.a_2
import jw.f_2
import jw.o_2
import jw.s_2
import jw.t_2
import jw.y_2

interface CommunityCommentApi {

    /**
     * Both filters are optional here, unlike getComments, where accepted is required.
     */
    @f_2("/lounge-service/comments/")
    fun getCommentsHistory(
        @t_2("author_id") authorId: Int?,
        @t_2("accepted") accepted: Boolean?,
    ): b_2<CommentListDto>

    /**
     * No path is given, so nextPage must carry the full address to fetch.
     */
    @f_2
    fun getCommentList(
        @y_2 nextPage: String
    ): b_2<CommentListDto>

    @o_2("/lounge-service/posts/{id}/comments/")
    fun writeComment(
        @s_2("id") id: String,
        @a_2 commentParams: CommentParamsDto,
    ): b_2<CommentDto>

    /**
     * Answers use their own path but share CommentParamsDto and CommentDto with comments.
     */
    @o_2("/lounge-service/answers/{id}/")
    fun writeAnswer(
        @s_2("id") id: String,
        @a_2 commentParams: CommentParamsDto,
    ): b_2<CommentDto>

    @f_2("/lounge-service/posts/{id}/comments/")
    fun getComments(
        @s_2("id") id: String,
        @t_2("accepted") accepted: Boolean
    ): b_2<CommentListDto>

    @f_2("/lounge-service/answers/{id}/")
    fun getAnswerList(
        @s_2("id") id: String
    ): b_2<CommentListDto>

    @f_2("/lounge-service/comments/{id}/")
    fun getComment(
        @s_2("id") commentId: String,
    ): b_2<CommentDto>

    @o_2("/lounge-service/comments/{id}/like/")
    fun likeComment(
        @s_2("id") commentId: String,
    ): b_2<Unit>

    @o_2("/lounge-service/comments/{id}/cancel-like/")
    fun cancelLikeComment(
        @s_2("id") commentId: String,
    ): b_2<Unit>

    /**
     * Shares its path with getComment; only the annotation tells them apart.
     */
    @jw.b_2("/lounge-service/comments/{id}/")
    fun deleteComment(
        @s_2("id") commentId: String,
    ): b_2<Unit>

    /**
     * The path names the post, so which comment is accepted must come from acceptParamsDto.
     */
    @o_2("/lounge-service/posts/{post_id}/accept/")
    fun acceptComment(
        @s_2("post_id") postId: String?,
        @a_2 acceptParamsDto: AcceptParamsDto
    ): b_2<Unit>
}
