/*
 * Serializable product record whose fields all have defaults, so it can be built empty, with id
 * and unitPrice 0 and the rest null.
 */
package com.tortario.domain.entity.shop

import java.io.Serializable

data class Product(
    var id: Int = 0,
    var title: String? = null,
    var description: String? = null,
    var hint: String? = null,
    var productMark: String? = null,
    var productCode: String? = null,
    var unitPrice: Int = 0,
    var unit: String? = null
) : Serializable {}
