/*
 * Parcelable form of a school-exam tab. It nests its item parcels and optional information, and
 * HomeMappers converts it to and from the domain Tab.
 */
package com.tortario.qanda.mainV2.home.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeSchoolExamTabItemParcel(
    val title: String,
    val description: String,
    val highlightText: String?,
    val items: List<HomeSchoolExamTabColumnParcel>,
    val information: Information?
) : Parcelable {
    @Parcelize
    data class Information(
        val title: String,
        val description: String,
    ) : Parcelable
}
