/*
 * Settings decoded with kotlinx.serialization; no field has a default, so decoding fails when any
 * of the five is missing.
 */
package com.tortario.qanda.domain.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class AcademyConfig(
    val academyReportUrl: String,
    val reportUrl: String,
    val androidMinimumVersion: String,
    val registerDeeplink: String,
    val useAcademyWebView: Boolean
)
