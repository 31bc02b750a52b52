/*
 * Fetches membership content from the remote API, either by content id or by video-solution id,
 * and maps each returned data object to the domain MembershipContent with the same converter.
 */
package com.tortario.qanda.data.membership.repository

import com.tortario.qanda.data.membership.model.content.toMembershipContent
import com.tortario.qanda.data.membership.source.remote.MembershipContentApi
import com.tortario.qanda.domain.membership.model.MembershipContent
import com.tortario.qanda.domain.membership.repository.MembershipContentRepository
import javax.inject.Inject

class MembershipContentRepositoryImp @Inject constructor(private val membershipContentApi: MembershipContentApi) :
    MembershipContentRepository {

    /**
     * The API method is itself suspending, so no await is needed here and HTTP errors propagate as
     * exceptions.
     */
    override suspend fun getMembershipContentVideoSolution(videoSolutionId: Long): MembershipContent =
        membershipContentApi.getMembershipVideoSolutionContent(videoSolutionId).toMembershipContent()

    override suspend fun getMembershipContent(contentId: Long): MembershipContent =
        membershipContentApi.getMembershipContent(contentId).toMembershipContent()

}
