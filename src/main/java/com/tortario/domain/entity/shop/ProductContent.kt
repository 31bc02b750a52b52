/*
 * Serializable product content entry whose six text fields are all nullable and default to null.
 */
package com.tortario.domain.entity.shop

import java.io.Serializable

data class ProductContent(
    var type: String? = null,
    var title: String? = null,
    var content: String? = null,
    var unit: String? = null,
    var value: String? = null,
    var icon: String? = null
) : Serializable
