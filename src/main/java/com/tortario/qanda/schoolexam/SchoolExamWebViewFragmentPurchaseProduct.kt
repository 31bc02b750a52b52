package com.tortario.qanda.schoolexam

import com.android.billingclient.api.BillingFlowParams

internal suspend fun purchaseSchoolExamProduct(
    msg: SchoolExamPurchaseProductData,
    schoolExamWebViewFragment: SchoolExamWebViewFragment
) {
    // A null product lookup ends here silently: no result is recorded and no flow is launched.
    schoolExamWebViewFragment.billy.queryProductDetails("inapp", listOf(msg.productId))
        ?.let { productDetails ->
            schoolExamWebViewFragment.viewModel.mutablePurchaseResult.value = msg to productDetails
            // A new billing flow starts only with an empty store; leftover stored purchases are
            // verified instead of buying again.
            if (schoolExamWebViewFragment.viewModel.schoolExamPreferenceStorage.sharedPrefs.all.isEmpty()) {
                schoolExamWebViewFragment.billy.launchBillingFlow(
                    schoolExamWebViewFragment.requireActivity(),
                    BillingFlowParams.newBuilder()
                        .setObfuscatedAccountId(schoolExamWebViewFragment.viewModel.getUserIdUseCase().toString())
                        .setProductDetailsParamsList(
                            listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder().also {
                                    it.setProductDetails(productDetails)
                                }.build()
                            )
                        )
                        .build()
                )
            } else {
                schoolExamWebViewFragment.viewModel.verifyStoredPurchases()
            }
        }
}
