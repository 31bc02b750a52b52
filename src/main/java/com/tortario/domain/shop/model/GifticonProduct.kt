/*
 * Describes a gifticon product read from JSON by Gson; only brandName can be read outside the
 * class, while id, name, price, image and remaining count stay private. All six fields still feed
 * equality, hashing and toString, so they show up in comparisons and printed output.
 */
package com.tortario.domain.shop.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GifticonProduct: Serializable {

    @SerializedName("id")
    private var id: Int = 0

    @SerializedName("name")
    private lateinit var name: String

    @SerializedName("brand_name")
    lateinit var brandName: String
        private set

    @SerializedName("price")
    private var price: Int = 0

    @SerializedName("product_img")
    private lateinit var productImg: String

    @SerializedName("remaining")
    private var remaining: Int = 0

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

    /**
     * Folds the fields in declaration order with a factor of 31; the lateinit strings name,
     * brandName and productImg throw UninitializedPropertyAccessException here if the JSON lacked
     * them.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + brandName.hashCode()
        result = 31 * result + price
        result = 31 * result + productImg.hashCode()
        result = 31 * result + remaining
        return result
    }

    override fun toString(): String {
        return "GifticonProduct(id=$id, name=$name, brandName=$brandName, price=$price, productImg=$productImg, remaining=$remaining)"
    }

}
