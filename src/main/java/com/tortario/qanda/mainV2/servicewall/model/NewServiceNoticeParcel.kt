/*
 * Parcelable bundle of a new-service notice's stream URL, button title, deeplink, ad info and
 * request UUID.
 */
package com.tortario.qanda.mainV2.servicewall.model

import android.os.Parcelable
import com.tortario.qanda.advertisement.model.AdInfoParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewServiceNoticeParcel(
    val streamUrl: String,
    val buttonTitle: String,
    val deeplinkUrl: String,
    val adInfo: AdInfoParcel,
    val requestUuid: String
) : Parcelable
