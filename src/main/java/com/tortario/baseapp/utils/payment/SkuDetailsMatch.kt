/*
 * Finds the entry whose sku equals countrySku exactly and passes it to onSuccess. With a null list
 * or no match, no callback runs.
 */
package com.tortario.baseapp.utils.payment

import com.android.billingclient.api.SkuDetails

internal class SkuDetailsMatch(
    private val skuDetailsList: MutableList<SkuDetails>?,
    private val countrySku: String,
    private val onSuccess: (SkuDetails) -> Unit
) : () -> Unit {
    override fun invoke() {
        skuDetailsList?.find { it.sku == countrySku }?.let {
            onSuccess(it)
        }
    }
}
