/*
 * Material of a Lottie ad: the animation, its click target and optional subtexts.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class LottieMaterial(
    val lottieKey: String,
    val lottieUri: String,
    val clickUri: String,
    val subText: String?,
    val subTextEmphasize: String?
)
