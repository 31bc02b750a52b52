/*
 * Fetches the community feed ad constant from the repository and returns null instead of throwing
 * when the fetch fails.
 */
package com.tortario.community.usecase

import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import adconstant.AdConstant
import adrepository.AdRepository
import logging.Logger

class GetAdConstantUseCase(
    private val adRepository: AdRepository
) {

    suspend fun suspendExecute(param: Unit): AdConstant? {
        return runCatching {
            adRepository.getAdConstant(ScreenName.COMMUNITY_FEED)
        }.onFailure {
            // The failure is only logged, so callers see nothing but the null.
            Logger.d(it)
        }.getOrNull()
    }
}
