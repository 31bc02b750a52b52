/*
 * Two-value enum serialized as "original" and "retouched"; RETOUCH's JSON name differs from its
 * constant.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DisplayImageTypeDto {
    @SerialName("original")
    ORIGINAL,

    @SerialName("retouched")
    RETOUCH,
}
