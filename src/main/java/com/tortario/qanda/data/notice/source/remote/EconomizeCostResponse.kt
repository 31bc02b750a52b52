/*
 * Response body holding one cost amount, which decodes as 0 when the field is missing.
 */
package com.tortario.qanda.data.notice.source.remote

import kotlinx.serialization.Serializable

@Serializable
data class EconomizeCostResponse(
    val amount: Int = 0
)
