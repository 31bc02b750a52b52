/*
 * Serializable student record that nests an optional CurrentSubscription, and unlike the parent
 * record, every field here, id included, is nullable.
 */
package com.tortario.qanda.domain.membership.model

import kotlinx.serialization.Serializable

@Serializable
data class PairingMembershipStudent(
    val current_subscription: CurrentSubscription?,
    val grade: Int?,
    val id: Int?,
    val is_active: Boolean?,
    val profile_image_url: String?,
    val qanda_unique_id: String?,
    val real_name: String?
)
