/*
 * Serializable order line item holding a product code, quantity, unit price and an optional item
 * id.
 */
package com.tortario.domain.entity.shop

import java.io.Serializable

class OrderedProduct(
    var productCode: String,
    var count: Int,
    var unitPrice: Int,
    var itemId: Int?
) : Serializable{
    /**
     * Recomputed on each read, e.g. count 3 at unitPrice 250 gives 750.
     */
    val orderedProductPrice: Int get() = unitPrice * count

    /**
     * Case-insensitive substring check, so a code such as "Weekly_Schedule" yields true.
     */
    val isScheduledProduct: Boolean?
        get() = productCode.toLowerCase().contains("schedule")
}
