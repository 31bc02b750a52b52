/*
 * Takes a snapshot of locale, screen size and density, carrier, connection type, location and
 * network type, all read through DeviceUtils in create, and carries it as a Parcelable. The
 * constructor is private, so instances come only from create or from CREATOR when unparceling.
 * writeToParcel and createFromParcel must walk the fields in the same order, and nullable numbers
 * use a presence flag in front of the value.
 */
package com.naver.gfpsdk.internal.properties

import android.content.Context
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.internal.util.DeviceUtils
import java.util.Locale

@Keep
class DeviceProperties private constructor(
    val locale: Locale? = null,
    val language: String? = null,
    val country: String? = null,
    val displayMetricsDensity: Float? = null,
    val screenWidth: Int? = null,
    val screenHeight: Int? = null,
    val networkCarrierName: String? = null,
    val connectionType: String? = null,
    val location: Location? = null,
    val networkType: Int? = null
) : Parcelable {
    /**
     * The write order here is the read order in createFromParcel. Adding, removing or moving a
     * field on one side only misaligns every read after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(locale)
        dest.writeString(language)
        dest.writeString(country)

        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
        if (displayMetricsDensity != null) {
            dest.writeInt(1)
            dest.writeFloat(displayMetricsDensity)
        } else {
            dest.writeInt(0)
        }

        if (screenWidth != null) {
            dest.writeInt(1)
            dest.writeInt(screenWidth)
        } else {
            dest.writeInt(0)
        }

        if (screenHeight != null) {
            dest.writeInt(1)
            dest.writeInt(screenHeight)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(networkCarrierName)
        dest.writeString(connectionType)
        // The location is written as a nested Parcelable, with its class name, so a null location
        // also survives the round trip.
        dest.writeParcelable(location, flags)

        if (networkType != null) {
            dest.writeInt(1)
            dest.writeInt(networkType)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceProperties> {
            // The Locale is read back with readSerializable and cast to Locale?, matching the
            // writeSerializable call in writeToParcel.
            override fun createFromParcel(parcel: Parcel): DeviceProperties {
                return DeviceProperties(
                    parcel.readSerializable() as Locale?,
                    parcel.readString(),
                    parcel.readString(),

                    if (parcel.readInt() != 0) parcel.readFloat() else null,

                    if (parcel.readInt() != 0) parcel.readInt() else null,

                    if (parcel.readInt() != 0) parcel.readInt() else null,

                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(DeviceProperties::class.java.classLoader),

                    if (parcel.readInt() != 0) parcel.readInt() else null
                )
            }

            override fun newArray(size: Int): Array<DeviceProperties?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * For connection type and network type, only the typeName and code of the DeviceUtils
         * results are kept, so they parcel as a plain String and Int rather than as the returned
         * objects.
         */
        @JvmStatic
        internal fun create(context: Context) = DeviceProperties(
            DeviceUtils.getLocale(context),
            DeviceUtils.getLanguage(context),
            DeviceUtils.getCountry(context),
            DeviceUtils.getDisplayMetricsDensity(context),
            DeviceUtils.getScreenWidth(context),
            DeviceUtils.getScreenHeight(context),
            DeviceUtils.getNetworkCarrierName(context),
            DeviceUtils.getConnectionType(context).typeName,
            DeviceUtils.getLocation(context),
            DeviceUtils.getNetworkType(context).code
        )
    }
}
