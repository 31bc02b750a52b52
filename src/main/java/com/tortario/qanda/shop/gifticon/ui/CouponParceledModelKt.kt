/*
 * Converts a domain Coupon into CouponParceledModel, copying each field by position and rebuilding
 * the product. Reordering either constructor's parameters could silently swap fields of the same
 * type.
 */
@file:JvmName("CouponParceledModelKt")

package com.tortario.qanda.shop.gifticon.ui

import com.tortario.qanda.domain.shop.model.Coupon

fun Coupon.toParceledModel(): CouponParceledModel = with(this) {
    CouponParceledModel(
        id,
        GifticonProductParceledModel(
            product.id,
            product.name,
            product.brandName,
            product.price,
            product.productImg,
            product.remaining
        ),
        couponImg,
        couponUrl,
        status,
        expiredAt,
        dday
    )
}
