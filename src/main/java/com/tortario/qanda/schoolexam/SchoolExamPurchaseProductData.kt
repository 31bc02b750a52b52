/*
 * Holds a product's code, SKU, payload and id plus a nullable suggestion id, serializable with
 * kotlinx serialization and Java serialization.
 */
package com.tortario.qanda.schoolexam

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class SchoolExamPurchaseProductData(
    val productCode: String,
    val productSku: String,
    val payload: String,
    val productId: String,
    val productSuggestionId: String?,
) : JavaSerializable
