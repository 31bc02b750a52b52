/*
 * Models a Gson-parsed ad response that holds a list of ads and a uuid. Each nested ad is
 * Parcelable, so it can travel inside an AdScreen. Each ad also resolves its raw mediation string
 * into a Mediation constant.
 */
package com.tortario.ads.network

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

data class AdService(
    @SerializedName("ads") val ads: List<Ad>,
    @SerializedName("uuid") val uuid: String
) {
    @Parcelize
    data class Ad(
        @SerializedName("id") val id: Int,
        @SerializedName("mediation") val mediation: String,
        @SerializedName("mediation_token") var mediationToken: String?,
        @SerializedName("image_url") val imageUrl: String?,
        @SerializedName("link") val link: String?,
        @SerializedName("hidden_available") val hiddenAvailable: Boolean,
        @SerializedName("zone_ids") val zoneIds: String?
    ) : Parcelable {
        /**
         * Recomputed on each access by comparing the raw string with each Mediation key. For
         * example, "admob_medium_rectangle" yields ADMOB_BANNER. Any other string, including an
         * empty one or a differently cased one, throws IllegalStateException.
         */
        val mediationType: Mediation
            get() = when (mediation) {
                Mediation.ADMOB_FULL.key -> Mediation.ADMOB_FULL
                Mediation.ADMOB_NATIVE.key -> Mediation.ADMOB_NATIVE
                Mediation.ADMOB_BANNER.key -> Mediation.ADMOB_BANNER
                Mediation.ADMOB_REWARD.key -> Mediation.ADMOB_REWARD
                Mediation.IN_HOUSE.key -> Mediation.IN_HOUSE
                Mediation.MOPUB_BANNER.key -> Mediation.MOPUB_BANNER
                Mediation.MOPUB_FULL.key -> Mediation.MOPUB_FULL
                Mediation.MOPUB_NATIVE.key -> Mediation.MOPUB_NATIVE
                Mediation.MOPUB_REWARD.key -> Mediation.MOPUB_REWARD
                else -> error("invalid mediation type")
            }
    }
}
