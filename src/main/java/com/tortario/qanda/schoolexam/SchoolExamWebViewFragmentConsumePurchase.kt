package com.tortario.qanda.schoolexam

import com.android.billingclient.api.BillingClient

internal suspend fun consumePurchase(
    schoolExamWebViewFragment: SchoolExamWebViewFragment,
    purchaseVerifyState: SchoolExamViewModel.PurchaseVerifyState.Consumable
) {
    when (schoolExamWebViewFragment.billy.consumeToken(purchaseVerifyState.purchaseInfo.purchaseToken)) {
        // ITEM_NOT_OWNED is treated like OK, so the stored purchase is still cleared; any other
        // code throws and keeps it.
        BillingClient.BillingResponseCode.OK, BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> schoolExamWebViewFragment.viewModel.clearPurchase(
            purchaseVerifyState.purchaseInfo
        )

        else -> throw Exception("consume failed ${purchaseVerifyState.purchaseInfo}")
    }
}
