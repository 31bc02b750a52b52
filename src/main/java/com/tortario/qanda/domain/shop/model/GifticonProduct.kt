/*
 * Describes a shop product as a serializable record whose snake_case JSON keys, such as brand_name
 * and product_img, map onto camelCase properties.
 */
package com.tortario.qanda.domain.shop.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GifticonProduct(
    @SerialName("id")
    val id : Int,
    @SerialName("name")
    val name : String,
    @SerialName("brand_name")
    val brandName : String,
    @SerialName("price")
    val price : Int,
    @SerialName("product_img")
    val productImg : String,
    @SerialName("remaining")
    val remaining : Int
)
