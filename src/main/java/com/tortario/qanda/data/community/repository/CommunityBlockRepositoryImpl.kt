/*
 * Sends a block request to one of three remote endpoints, picked by the kind of target, and
 * suspends until the server answers.
 */
package com.tortario.qanda.data.community.repository

import com.tortario.qanda.data.community.model.BlockCommentParamsDto
import com.tortario.qanda.data.community.model.BlockPostParamsDto
import com.tortario.qanda.data.community.model.BlockUserParamsDto
import com.tortario.qanda.data.community.source.remote.BlockApi
import com.tortario.qanda.domain.community.model.BlockType
import com.tortario.qanda.domain.community.repository.CommunityBlockRepository
import retrofit2.await
import javax.inject.Inject

class CommunityBlockRepositoryImpl @Inject constructor(
    private val api: BlockApi
) : CommunityBlockRepository {
    override suspend fun blockUser(targetId: String, type: BlockType) {
        when (type) {
            // Profile ids are parsed to Int, so a non-numeric targetId throws
            // NumberFormatException before any request is made. Post and comment ids are sent as
            // strings.
            BlockType.PROFILE -> api.blockUser(BlockUserParamsDto(targetId.toInt()))
            BlockType.POST -> api.blockPost(BlockPostParamsDto(targetId))
            BlockType.COMMENT -> api.blockComment(BlockCommentParamsDto(targetId))
        }.await()
    }
}
