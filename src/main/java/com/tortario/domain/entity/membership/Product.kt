/*
 * Gson fills each field from the JSON key named in its @SerializedName, and Java serialization
 * lets a whole product be passed between components.
 */
package com.tortario.domain.entity.membership

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Product(
	@SerializedName("scheduled") private val scheduled: Boolean,
	@SerializedName("term") private val term: Int?,
	@SerializedName("code") val code: String,
	@SerializedName("title") val title: String,
	@SerializedName("price") val price: Float,
	@SerializedName("short_title") private val shortTitle: String?,
	@SerializedName("discount") val discount: Float,
	@SerializedName("price_unit") private val priceUnit: String,
	@SerializedName("term_unit") val termUnit: String
) : Serializable
