/*
 * Holds a text ad's content and click URI, with optional emphasized content.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class TextMaterial(
    val content: String,
    val clickUri: String,
    val contentEmphasize: String?
)
