/*
 * Passes false to the callback when the first record whose sku matches skuType equals sku exactly.
 * It passes true when that record has a different sku, when no record matches, or when records is
 * null.
 */
package com.tortario.baseapp.utils.payment

import com.android.billingclient.api.PurchaseHistoryRecord

internal class CheckPurchaseHistory(
    private val records: List<PurchaseHistoryRecord>?,
    private val callBack: (Boolean) -> Unit,
    private val skuType: String,
    private val sku: String
) :
    () -> Unit {
    override fun invoke() {
        records?.find { it.sku.matchesSku(skuType) }?.let {
            if (it.sku == sku) {
                callBack(false)
            } else {
                callBack(true)
            }
        } ?: callBack(true)
    }
}
