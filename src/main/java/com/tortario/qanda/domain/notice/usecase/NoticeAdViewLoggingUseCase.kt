/*
 * Turns a web-view in-app purchase into one PurchaseInfo record and logs it as an ad view for the
 * home popup screen.
 */
package com.tortario.qanda.domain.notice.usecase

import advertisement.AdRepository
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import purchase.PurchaseInfo
import purchase.WebViewInAppPurchase

class NoticeAdViewLoggingUseCase(
    private val adRepository: AdRepository
) {
    suspend operator fun invoke(inAppPurchase: WebViewInAppPurchase) {
        // A non-null adNotice gives a success record built from the item's id, type and title;
        // otherwise the record is marked failed and carries only the error code. Absent fields are
        // logged as the text "null".
        val purchaseInfo = inAppPurchase.adNotice?.let { notice ->
            PurchaseInfo(
                pid = notice.item.id?.toString() ?: "null",
                purchaseResult = "success",
                errorCode = "null",
                category = notice.item.type?.toString() ?: "null",
                screen = ScreenName.HOME_POPUP.key,
                pointId = notice.item.title.toString()
            )
        } ?: PurchaseInfo(
            pid = "null",
            purchaseResult = "failed",
            errorCode = inAppPurchase.errorCode.toString(),
            category = "null",
            screen = ScreenName.HOME_POPUP.key,
            pointId = "null",
        )
        adRepository.logAdView(purchaseInfo)
    }
}
