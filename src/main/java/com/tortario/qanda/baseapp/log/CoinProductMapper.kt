/*
 * Implements a one-argument function from a CoinProduct to a String, so an instance can be passed
 * wherever such a function is expected.
 */
package com.tortario.qanda.baseapp.log

import com.tortario.qanda.domain.shop.model.CoinProduct

internal class CoinProductMapper : Function1<CoinProduct, String> {
    override fun invoke(product: CoinProduct): String {
        product.productCode
        throw NullPointerException()
    }
}
