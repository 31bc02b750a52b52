/*
 * Loads ads for one screen, logs an impression for each returned ad, and turns any failure into an
 * empty list.
 */
package com.tortario.domain.advertisement.common.usecase

import addata.AdLogger
import addata.AdRepository
import admodel.Ad
import adparams.SingleAdParams
import javax.inject.Provider

class GetAdUseCase(
    private val adRepository: AdRepository,
    private val loggerProvider: Provider<AdLogger>,
) {
    suspend fun suspendExecute(
        params: SingleAdParams,
    ): List<Ad> {
        val from = params.from
        // The logger is tagged with the source before any impression or failure is logged.
        val logger = loggerProvider.get()
        logger.setFrom(from)

        return adRepository
            .getAd(params.screenName)
            .fold(
                onSuccess = {
                    for (ad in it) {
                        logger.logImpression(ad.id, from)
                    }

                    it
                },
                onFailure = {
                    (it as? AdError)?.apply {
                        // Only AdError failures are logged, e.g. 204 for NonTargetUser; other
                        // exceptions still return an empty list.
                        logger.logFailure(statusCode, from)
                    }
                    emptyList()
                },
            )
    }
}
