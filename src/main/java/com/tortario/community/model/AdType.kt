/*
 * Defines ad variants as a sealed hierarchy whose only case, InHouseAd, is Parcelable through
 * @Parcelize so it can be passed in Android bundles. Only id and mediation are required; every
 * other field is nullable.
 */
package com.tortario.community.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AdType {
    @Parcelize
    data class InHouseAd(
        val uuid: String?,
        val id: String,
        val mediation: String,
        val imageUrl: String?,
        val link: String?,
        val hiddenAvailable: Boolean?,
        val priority: String?,
        val communityAdId: String?,
        val profileImageUrl: String?,
        val profileName: String?,
        val profileEventName: String?,
        val postText: String?,
        val ctaText: String?,
        val ctaButtonColor: String?,
        val ctaTextColor: String?
    ) : AdType(), Parcelable
}
