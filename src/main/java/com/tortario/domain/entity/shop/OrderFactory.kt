/*
 * Holds an order's raw data string with a secret key, plus an id defaulting to 0.
 */
package com.tortario.domain.entity.shop

data class OrderFactory(
    var id: Int = 0,
    var orderRawData: String,
    var secretKey: String
)
