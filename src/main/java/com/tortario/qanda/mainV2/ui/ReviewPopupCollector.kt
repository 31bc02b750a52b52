package com.tortario.qanda.mainV2.ui

import com.tortario.qanda.common.model.PopupState
import timber.log.Timber

/**
 * Handles each review PopupState; the failure callback and the log line both use the same Timber.Forest
 * instance.
 */
internal class ReviewPopupCollector(
    private val activity: MainActivity,
) : (PopupState) -> Unit {

    override fun invoke(popupInfo: PopupState) {
        val logger = Timber.Forest
        logger.d("ReviewLogging reviewPopupInfo: $popupInfo")
        popupInfo.showPopup(
            activity = activity,
            popupInfoFailureCallback = ReviewPopupLogCallback(logger),
            onClickPositiveCallback = ReviewPopupActionCallback(activity)
        )
    }
}
