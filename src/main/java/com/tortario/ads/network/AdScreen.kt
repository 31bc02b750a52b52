/*
 * Pairs an ad with its target screen as one Parcelable value.
 */
package com.tortario.ads.network

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AdScreen(
    val ad: AdService.Ad,
    val screenName: ScreenName
) : Parcelable
