/*
 * Bundles ordered products with a total price; the primary constructor takes the total as given,
 * defaulting to 0.
 */
package com.tortario.domain.entity.shop

import java.util.Arrays

data class SendProducts (
    var products : List<OrderedProduct>,
    var totalPrice: Int = 0
) {
    /**
     * Wraps one product in a fixed-size list and adds unitPrice times count to totalPrice, so 2 at
     * 300 gives 600.
     */
    constructor(product: OrderedProduct) : this(Arrays.asList(product)) {
        products.forEach { product ->
            totalPrice += product.unitPrice * product.count
        }
    }
}
