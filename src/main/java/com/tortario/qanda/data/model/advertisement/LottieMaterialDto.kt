/*
 * Serializable Lottie ad material: key, animation address, click target, and two nullable subtext
 * strings.
 */
package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.Serializable

@Serializable
data class LottieMaterialDto(
    val lottieKey: String,
    val lottieUri: String,
    val clickUri: String,
    val subText: String?,
    val subTextEmphasize: String?
)
