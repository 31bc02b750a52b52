package com.tortario.qanda.domain.review.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import javax.inject.Inject

/**
 * Reads from MeRepository rather than from ReviewRepository.
 */
class SearchReviewBannedUseCase @Inject constructor(private val meRepository: MeRepository) {

}
