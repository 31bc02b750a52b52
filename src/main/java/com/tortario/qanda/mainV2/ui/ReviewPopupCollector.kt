package com.tortario.qanda.mainV2.ui

import com.tortario.qanda.common.model.PopupState
import lw.a_2

/**
 * Handles each review PopupState; the failure callback and the log line both use the same a_2.a
 * instance.
 */
internal class ReviewPopupCollector(
    private val activity: MainActivity,
) : (PopupState) -> Unit {

    override fun invoke(popupInfo: PopupState) {
        val logger = a_2.a
        logger.a("ReviewLogging reviewPopupInfo: $popupInfo")
        popupInfo.showPopup(
            activity = activity,
            popupInfoFailureCallback = ReviewPopupLogCallback(logger),
            onClickPositiveCallback = ReviewPopupActionCallback(activity)
        )
    }
}
