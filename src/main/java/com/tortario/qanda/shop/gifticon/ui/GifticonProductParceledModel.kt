/*
 * Parcelable copy of a coupon's product, nested inside CouponParceledModel, where every field is
 * non-null.
 */
package com.tortario.qanda.shop.gifticon.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GifticonProductParceledModel(
    val id: Int,
    val name: String,
    val brandName: String,
    val price: Int,
    val productImg: String,
    val remaining: Int,
) : Parcelable
