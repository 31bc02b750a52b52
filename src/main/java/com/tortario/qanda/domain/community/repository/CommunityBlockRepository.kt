/*
 * Suspending contract that blocks a user by id with a BlockType.
 */
package com.tortario.qanda.domain.community.repository

import com.tortario.qanda.domain.community.model.BlockType

interface CommunityBlockRepository {
    suspend fun blockUser(userId: String, type: BlockType)
}
