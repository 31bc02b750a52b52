/*
 * Decoded JSON reply holding one boolean read from the key changed.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailPasswordRecoveryResponse(
    @SerialName("changed")
    val changed: Boolean
)
