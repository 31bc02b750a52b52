/*
 * Serializable wrapper carrying a single required academy class name.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class VisitedAcademyClass(
    val academyClassName: String,
)
