/*
 * Maps image display types to the JSON strings original and retouched; RETOUCH reads and writes as
 * "retouched".
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DisplayImageTypeDto {
    @SerialName("original")
    ORIGINAL,
    @SerialName("retouched")
    RETOUCH
}
