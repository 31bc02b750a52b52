package com.tortario.qanda.domain.review.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.review.model.ReviewState
import javax.inject.Inject

/**
 * Reads from MeRepository rather than from ReviewRepository.
 */
class SearchReviewBannedUseCase @Inject constructor(private val meRepository: MeRepository) {
    // A user who refused the review popup is not asked again after a search.
    suspend operator fun invoke(): Boolean = meRepository.loadProfile() is ReviewState.REFUSED

}
