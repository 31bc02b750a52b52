/*
 * Loads ads for several screens keyed by screen name, logs an impression for every ad in every
 * list, and returns an empty map on failure.
 */
package com.tortario.domain.advertisement.common.usecase

import addata.AdLogger
import addata.AdRepository
import admodel.Ad
import adparams.MultiAdParams
import javax.inject.Provider

class GetAdsUseCase(
    private val adRepository: AdRepository,
    private val loggerProvider: Provider<AdLogger>,
) {
    suspend fun suspendExecute(
        params: MultiAdParams
    ): Map<String, List<Ad>> {
        val logger = loggerProvider.get()
        val from = params.from
        logger.setFrom(from)

        return adRepository
            .getAds(params.screenNames)
            .fold(
                onSuccess = {
                    it.forEach { (_, value) ->
                        for (ad in value) {
                            // An ad that appears under two screens is logged twice.
                            logger.logImpression(ad.id, from)
                        }
                    }

                    it
                },
                onFailure = {
                    (it as? AdError.HttpException)?.apply {
                        // Unlike the single-screen use case, only HttpException is logged here;
                        // NonTargetUser returns an empty map without logging.
                        logger.logFailure(statusCode, from)
                    }
                    emptyMap()
                },
            )
    }
}
