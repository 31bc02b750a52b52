/*
 * Abstract screen name "home_tab" that holds a nested Parcelable singleton "home_onboarding". The
 * nested object extends ScreenName directly rather than HomeScreenName, so it is not a
 * HomeScreenName instance.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

abstract class HomeScreenName : ScreenName("home_tab") {
    object HomeOnboardingScreenName : ScreenName("home_onboarding") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<HomeOnboardingScreenName> =
            object : Parcelable.Creator<HomeOnboardingScreenName> {
                override fun createFromParcel(parcel: Parcel): HomeOnboardingScreenName {
                    // Reads back the one int that writeToParcel wrote, discards it, and returns
                    // the shared object so identity is kept.
                    parcel.readInt()
                    return HomeOnboardingScreenName
                }

                override fun newArray(size: Int): Array<HomeOnboardingScreenName?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
