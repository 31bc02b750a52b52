/*
 * Holds one pairing record decoded from JSON, with its id read from the "pairing_id" key.
 */
package com.tortario.qanda.domain.membership.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three fields are nullable, so callers must handle null for each.
 */
@Serializable
data class PairingMembershipUser(
    @SerialName("pairing_id")
    val pairingId: Int?,
    val student: PairingMembershipStudent?,
    val parent: PairingMembershipParent?
)
