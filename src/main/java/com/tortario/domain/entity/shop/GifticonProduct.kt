/*
 * Serializable gift product record whose fields each carry a b_2 key string and have private
 * setters. equals and hashCode use the same six fields, so equal products always hash alike, as
 * sets and map keys require.
 */
package com.tortario.domain.entity.shop

import b.j.f.q.b_2
import java.io.Serializable

class GifticonProduct : Serializable {
    @b_2(value = "id")
    var id: Int = 0
        private set

    @b_2(value = "name")
    var name: String? = null
        private set

    @b_2(value = "brand_name")
    var brandName: String? = null
        private set

    @b_2(value = "price")
    var price: Int = 0
        private set

    @b_2(value = "product_img")
    var productImg: String? = null
        private set

    @b_2(value = "remaining")
    var remaining: Int = 0
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GifticonProduct) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (brandName != other.brandName) return false
        if (price != other.price) return false
        if (productImg != other.productImg) return false
        if (remaining != other.remaining) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        // Null strings add 0. For example, id 1 with all other fields null or 0 gives 31, 961,
        // 29791, 923521 and then 28629151, which is 31 to the fifth power.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (brandName?.hashCode() ?: 0)
        result = 31 * result + price
        result = 31 * result + (productImg?.hashCode() ?: 0)
        result = 31 * result + remaining
        return result
    }

    override fun toString(): String {
        return "GifticonProduct(id=$id, name=$name, brandName=$brandName, price=$price, productImg=$productImg, remaining=$remaining)"
    }
}
