package com.tortario.qanda.data.community.source.remote

import com.tortario.qanda.data.community.model.BlockCommentParamsDto
import com.tortario.qanda.data.community.model.BlockPostParamsDto
import com.tortario.qanda.data.community.model.BlockUserParamsDto
import fw.b_2
import jw.a_2
import jw.o_2

/**
 * The target type is chosen by path, and the target itself must be named in the params body.
 */
interface BlockApi {
    @o_2("/lounge-service/comments/block/")
    fun blockComment(
        @a_2 params: BlockCommentParamsDto,
    ): b_2<Unit>

    @o_2("/lounge-service/posts/block/")
    fun blockPost(
        @a_2 params: BlockPostParamsDto,
    ): b_2<Unit>

    @o_2("/lounge-service/core/user/block/")
    fun blockUser(
        @a_2 params: BlockUserParamsDto,
    ): b_2<Unit>
}
