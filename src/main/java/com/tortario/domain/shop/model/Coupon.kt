/*
 * Represents a gifticon coupon deserialized by Gson: the product it is for, optional image and URL
 * strings, a status code, an expiry string and a day count. Setters are private, so
 * deserialization fills the fields, and equals, hashCode and toString cover all seven of them.
 */
package com.tortario.domain.shop.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Coupon: Serializable {

    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("product")
    lateinit var product: GifticonProduct
        /**
         * The nested product is compared with its own equals, so two coupons match only if every
         * product field matches too.
         */
        private set

    @SerializedName("coupon_img")
    var couponImg: String? = null
        private set

    @SerializedName("coupon_url")
    var couponUrl: String? = null
        private set

    @SerializedName("status")
    var status: Int = 0
        private set

    /**
     * The expiry stays a raw string, not a parsed date; while it is unset, equals, hashCode and
     * toString throw because it is lateinit.
     */
    @SerializedName("expired_at")
    lateinit var expiredAt: String
        private set

    @SerializedName("dday")
    var dday: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Coupon) return false
        if (id != other.id) return false
        if (product != other.product) return false
        if (couponImg != other.couponImg) return false
        if (couponUrl != other.couponUrl) return false
        if (status != other.status) return false
        if (expiredAt != other.expiredAt) return false
        if (dday != other.dday) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + product.hashCode()
        result = 31 * result + (couponImg?.hashCode() ?: 0)
        result = 31 * result + (couponUrl?.hashCode() ?: 0)
        result = 31 * result + status
        result = 31 * result + expiredAt.hashCode()
        result = 31 * result + dday
        return result
    }

    override fun toString(): String {
        return "Coupon(id=$id, product=$product, couponImg=$couponImg, couponUrl=$couponUrl, status=$status, expiredAt=$expiredAt, dday=$dday)"
    }
}
