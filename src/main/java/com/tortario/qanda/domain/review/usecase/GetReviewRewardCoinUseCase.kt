/*
 * Reads the reviewRewardCoin remote-config key and returns it unparsed as a String; what an unset
 * key yields is up to the repository.
 */
package com.tortario.qanda.domain.review.usecase

import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import javax.inject.Inject

class GetReviewRewardCoinUseCase @Inject constructor(
    private val remoteConfigsRepository: RemoteConfigsRepository
) {
    operator fun invoke(): String = remoteConfigsRepository.getString("reviewRewardCoin")
}
