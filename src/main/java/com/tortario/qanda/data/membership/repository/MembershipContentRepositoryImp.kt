package com.tortario.qanda.data.membership.repository

import com.tortario.qanda.data.membership.model.content.toMembershipContent
import com.tortario.qanda.data.membership.source.remote.MembershipContentApi
import com.tortario.qanda.domain.membership.model.MembershipContent
import com.tortario.qanda.domain.membership.repository.MembershipContentRepository

/**
 * Both lookups map the same remote content model to the domain type, so a mapping change affects
 * both.
 */
class MembershipContentRepositoryImp(private val membershipContentApi: MembershipContentApi) :
    MembershipContentRepository {

    override suspend fun getMembershipContentForVideoSolution(videoSolutionId: Long): MembershipContent =
        membershipContentApi.getMembershipVideoSolutionContent(videoSolutionId).toMembershipContent()

    override suspend fun getMembershipContent(contentId: Long): MembershipContent =
        membershipContentApi.getMembershipContent(contentId).toMembershipContent()

}
