/*
 * Serializable parent record for pairing memberships, where only id and qanda_unique_id are
 * non-null and every other field is nullable.
 */
package com.tortario.qanda.domain.membership.model

import kotlinx.serialization.Serializable

@Serializable
data class PairingMembershipParent(
    val id: Int,
    val country_code: String?,
    val is_active: Boolean?,
    val national_number: String?,
    val profile_image_url: String?,
    val qanda_unique_id: String,
    val real_name: String?
)
