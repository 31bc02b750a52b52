/*
 * Wraps an AdScreen in one of five ad kinds (Full, Native, Banner, Reward and InHouse) so it can
 * be sent through Android Parcels. Each kind holds nothing but its AdScreen and gets its mediation
 * key through the shared base property. Each kind parcels by passing the screen to AdScreen's own
 * writer and reader. The parcel records no marker of the kind, so it must be read back with the
 * CREATOR of the same subclass that wrote it.
 */
package com.tortario.qanda.advertisement.model

import android.os.Parcel
import android.os.Parcelable

import com.tortario.qanda.domain.advertisement.common.model.MediationKey

sealed class AdType(open val adScreen: AdScreen) : Parcelable {

    /**
     * Reads through to the screen on every access and caches nothing, so it is null exactly when
     * the screen's key is null.
     */
    val mediationKey: MediationKey?
        get() = adScreen.mediationKey

    /**
     * As a data class, equality and copy use only adScreen, so two Full values wrapping equal
     * screens are equal, while a Full and a Native with the same screen are not.
     */
    data class Full(override val adScreen: AdScreen) : AdType(adScreen) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes only the screen's own fields. createFromParcel below reads them back through
            // AdScreen.CREATOR, so both sides depend on AdScreen's format staying in step.
            adScreen.writeToParcel(out, flags)
        }

        /**
         * Platform code finds a Parcelable's creator through a field named CREATOR. The same
         * pattern repeats in the other four kinds.
         */
        companion object CREATOR : Parcelable.Creator<Full> {
            override fun createFromParcel(parcel: Parcel): Full {
                return Full(AdScreen.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Full?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Native(override val adScreen: AdScreen) : AdType(adScreen) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            adScreen.writeToParcel(out, flags)
        }

        companion object CREATOR : Parcelable.Creator<Native> {
            override fun createFromParcel(parcel: Parcel): Native {
                return Native(AdScreen.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Native?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Banner(override val adScreen: AdScreen) : AdType(adScreen) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            adScreen.writeToParcel(out, flags)
        }

        companion object CREATOR : Parcelable.Creator<Banner> {
            override fun createFromParcel(parcel: Parcel): Banner {
                return Banner(AdScreen.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Banner?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Reward(override val adScreen: AdScreen) : AdType(adScreen) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            adScreen.writeToParcel(out, flags)
        }

        companion object CREATOR : Parcelable.Creator<Reward> {
            override fun createFromParcel(parcel: Parcel): Reward {
                return Reward(AdScreen.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Reward?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcels the same way as the other kinds, so after reading, only the creator used decides
     * that the result is InHouse.
     */
    data class InHouse(override val adScreen: AdScreen) : AdType(adScreen) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            adScreen.writeToParcel(out, flags)
        }

        companion object CREATOR : Parcelable.Creator<InHouse> {
            override fun createFromParcel(parcel: Parcel): InHouse {
                return InHouse(AdScreen.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<InHouse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
