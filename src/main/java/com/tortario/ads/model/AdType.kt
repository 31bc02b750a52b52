/*
 * Models the kinds of ad this module handles, each tied to the screen it appears on.
 */
package com.tortario.ads.model

import android.os.Parcelable
import com.tortario.ads.network.AdScreen
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so a when over AdType must cover Full, Native, House, Banner and Reward. The base is
 * Serializable, and each subclass is also Parcelable via Parcelize.
 */
internal sealed class AdType(open val adScreen: AdScreen) : Serializable {
    @Parcelize
    data class Full(override val adScreen: AdScreen): AdType(adScreen), Parcelable
    @Parcelize
    data class Native(override val adScreen: AdScreen): AdType(adScreen), Parcelable
    @Parcelize
    data class House(override val adScreen: AdScreen): AdType(adScreen), Parcelable
    @Parcelize
    data class Banner(override val adScreen: AdScreen): AdType(adScreen), Parcelable
    @Parcelize
    data class Reward(override val adScreen: AdScreen): AdType(adScreen), Parcelable
}
