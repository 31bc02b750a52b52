/*
 * Creates a CommunityAnswerPagingSource from CommunityRepository and a caller-supplied suspend
 * function that loads a Comment; the repository is fetched from the Provider on each create call.
 */
package com.tortario.qanda.app

import com.tortario.qanda.data.community.repository.CommunityAnswerPagingSource
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.community.repository.CommunityRepository
import javax.inject.Inject
import javax.inject.Provider

class CommunityAnswerPagingSourceFactory @Inject constructor(
    private val communityRepository: Provider<CommunityRepository>
) : CommunityAnswerPagingSource.Factory {
    /**
     * loadComment is passed through uncalled.
     */
    override fun create(
            loadComment: suspend () -> Comment
    ): CommunityAnswerPagingSource = CommunityAnswerPagingSource(
            communityRepository.get(),
            loadComment
    )
}
