/*
 * Parcelable copy of a coupon and its product, so a coupon can travel in a Bundle or Intent;
 * Parcelize generates the parcel code.
 */
package com.tortario.qanda.shop.gifticon.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CouponParceledModel(
    val id: Int,
    val product: GifticonProductParceledModel,
    val couponImg: String?,
    val couponUrl: String?,
    val status: Int,
    val expiredAt: String,
    val dday: Int,
) : Parcelable
