/*
 * Debug-logs each review PopupState, then calls handle with the activity as host. A new
 * ReviewPopupHandler is passed for success and a ReviewPopupErrorHandler for errors.
 */
package com.tortario.qanda.mainV2.ui

import com.tortario.domain.entity.popup.PopupState
import com.tortario.qanda.domain.review.model.ReviewState
import com.tortario.qanda.domain.review.model.ReviewType
import timber.log.Timber

/**
 * Handles each review PopupState: logs it, shows the popup on success and logs a failure.
 */
internal class ReviewPopupCollector(
    private val activity: MainActivity,
) : (PopupState<Triple<ReviewType, ReviewState, String>>) -> Unit {

    override fun invoke(popupInfo: PopupState<Triple<ReviewType, ReviewState, String>>) {
        // Timber.Forest is the companion object that Timber's static calls go through, so logger.d
        // logs the same way Timber.d does.
        val logger = Timber.Forest
        logger.d("ReviewLogging reviewPopupInfo: $popupInfo")
        popupInfo.handle(
            host = activity,
            onError = ReviewPopupErrorHandler(),
            onSuccess = ReviewPopupHandler(activity)
        )
    }
}
