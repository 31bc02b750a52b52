/*
 * Serializable models for an ad notice: an outer type string wrapping a Notice whose snake_case
 * JSON keys map to camelCase properties through SerialName.
 */
package com.tortario.qanda.domain.notice.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdNotice(
    val notice: Notice,
    val type: String,
) {
    /**
     * Only hiddenAvailable, id and priority are non-nullable here; every other field is declared
     * nullable.
     */
    @Serializable
    data class Notice(
        @SerialName("hidden_available")
        val hiddenAvailable: Boolean,
        val id: Int,
        @SerialName("image_url")
        val imageUrl: String?,
        val link: String?,
        val mediation: String?,
        val priority: Int,
        @SerialName("notice_ad_id")
        val adId: String?,
        @SerialName("is_view")
        val isView: Boolean?,
        @SerialName("uuid")
        val requestUuid: String?,
        @SerialName("ad_uuid")
        val adUuid: String?
    )
}
