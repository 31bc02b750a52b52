/*
 * Serializable coupon record whose fields each carry a b_2 key string and can be set only inside
 * the class, so outside code reads them. Equality and hashing cover all seven fields, and the
 * nested product is compared through GifticonProduct's own equals and hashCode.
 */
package com.tortario.domain.entity.shop

import b.j.f.q.b_2
import java.io.Serializable

class Coupon : Serializable {
    @b_2(value = "id")
    var id: Int = 0
        private set

    @b_2(value = "product")
    var product: GifticonProduct? = null
        private set

    @b_2(value = "coupon_img")
    var couponImg: String? = null
        private set

    @b_2(value = "coupon_url")
    var couponUrl: String? = null
        private set

    @b_2(value = "status")
    var status: Int = 0
        private set

    @b_2(value = "expired_at")
    var expiredAt: String? = null
        private set

    @b_2(value = "dday")
    var dday: Int = 0
        private set

    /**
     * Two coupons are equal only when every field matches, including a product that is equal by
     * value or both null.
     */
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
        // Kotlin's hashCode on a nullable receiver returns 0 for null, so the null fields here
        // never throw.
        result = 31 * result + product.hashCode()
        result = 31 * result + couponImg.hashCode()
        result = 31 * result + couponUrl.hashCode()
        result = 31 * result + status
        result = 31 * result + expiredAt.hashCode()
        result = 31 * result + dday
        return result
    }

    override fun toString(): String {
        return "Coupon(id=$id, product=$product, couponImg=$couponImg, couponUrl=$couponUrl, status=$status, expiredAt=$expiredAt, dday=$dday)"
    }
}
