/*
 * Groups the purchase identifiers: the product code, SKU, payload and product ID are required,
 * while productSuggestionId may be null.
 */
package com.tortario.qanda.study.schoolexam

import kotlinx.serialization.Serializable

@Serializable
internal data class SchoolExamPurchaseProductData(
    val productCode: String,
    val productSku: String,
    val payload: String,
    val productId: String,
    val productSuggestionId: String?
) : java.io.Serializable
