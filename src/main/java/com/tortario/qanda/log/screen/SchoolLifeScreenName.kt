/*
 * Abstract holder with a protected constructor that passes null to ScreenName, nesting two
 * Parcelable singletons, "school_life" and "time_table". Each nested object extends ScreenName
 * directly, not SchoolLifeScreenName, so neither is an instance of it. Both parcel as a single int
 * and unparcel to their own shared object.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

abstract class SchoolLifeScreenName protected constructor() : ScreenName(null) {
    object SchoolLifeHomeScreenName : ScreenName("school_life") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SchoolLifeHomeScreenName> = object : Parcelable.Creator<SchoolLifeHomeScreenName> {
            override fun createFromParcel(parcel: Parcel): SchoolLifeHomeScreenName {
                // Consumes the int from writeToParcel and returns this object, keeping identity
                // across the Parcel round trip.
                parcel.readInt()
                return SchoolLifeHomeScreenName
            }

            override fun newArray(size: Int): Array<SchoolLifeHomeScreenName?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Named for the schedule but passes "time_table" as its screen name; its Parcel handling
     * matches the object above.
     */
    object SchoolLifeScheduleScreenName : ScreenName("time_table") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SchoolLifeScheduleScreenName> = object : Parcelable.Creator<SchoolLifeScheduleScreenName> {
            override fun createFromParcel(parcel: Parcel): SchoolLifeScheduleScreenName {
                parcel.readInt()
                return SchoolLifeScheduleScreenName
            }

            override fun newArray(size: Int): Array<SchoolLifeScheduleScreenName?> {
                return arrayOfNulls(size)
            }
        }
    }
}
