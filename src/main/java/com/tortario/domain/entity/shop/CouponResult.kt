/*
 * Wraps one optional message string, which is null unless one is passed.
 */
package com.tortario.domain.entity.shop

data class CouponResult(
    var message: String? = null
)
