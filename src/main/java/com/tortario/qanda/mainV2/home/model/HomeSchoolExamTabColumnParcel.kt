/*
 * Parcelable form of one school-exam tab item, so it can travel in Android Bundles. HomeMappers
 * converts it to and from the domain Tab.Item.
 */
package com.tortario.qanda.mainV2.home.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeSchoolExamTabColumnParcel(
    val iconUrl: String?,
    val title: String?,
    val deepLink: String,
    val badges: List<BadgeParcel>
) : Parcelable {
    /**
     * Colours are kept as the raw strings from the domain badge and are not parsed here.
     */
    @Parcelize
    data class BadgeParcel(
        val text: String,
        val textColor: String,
        val bgColor: String,
    ) : Parcelable
}
