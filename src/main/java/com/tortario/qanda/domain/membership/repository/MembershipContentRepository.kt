/*
 * Suspending contract that loads membership content by id, generally or as a video solution.
 */
package com.tortario.qanda.domain.membership.repository

import com.tortario.qanda.domain.membership.model.MembershipContent

interface MembershipContentRepository {
    suspend fun getMembershipContentVideoSolution(id: Long): MembershipContent
    suspend fun getMembershipContent(id: Long): MembershipContent
}
