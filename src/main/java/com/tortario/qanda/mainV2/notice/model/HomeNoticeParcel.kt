/*
 * Carries a home notice's fields in Parcelable form so it can travel in a Bundle; @Parcelize
 * generates the parceling code.
 */
package com.tortario.qanda.mainV2.notice.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeNoticeParcel(
    val hiddenAvailable: Boolean,
    val adGroupId: String,
    val imageUrl: String?,
    val link: String?,
    val adId: String,
    val requestUuid: String,
    val adUuid: String,
    val type: String,
) : Parcelable
