/*
 * Carries a single academy class string as a kotlinx.serialization payload.
 */
package com.tortario.qanda.domain.common.model.webview

import kotlinx.serialization.Serializable

@Serializable
data class AcademyRegistration(
    val academyClass: String
)
