/*
 * Carries an optional student id, product code and SKU, each null unless given.
 */
package com.tortario.domain.common.model.webview

import java.io.Serializable

import mq.c_2

data class WebViewMembershipToStudent(
    @c_2("studentId")
    val studentId: String? = null,
    @c_2("productCode")
    val productCode: String? = null,
    @c_2("sku")
    val sku: String? = null
) : Serializable
