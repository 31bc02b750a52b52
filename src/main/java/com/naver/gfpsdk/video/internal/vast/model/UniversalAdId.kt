/*
 * Holds a VAST universal ad identifier (registry, id value and element text), parsed from XML by
 * the companion and passed between components as a Parcelable, with "unknown" as the default for
 * every field. writeToParcel and ParcelCreator share the field order idRegistry, idValue, value.
 */
package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

@Keep
internal data class UniversalAdId(
    val idRegistry: String = "unknown",
    val idValue: String = "unknown",
    val value: String = "unknown"
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(idRegistry)
            writeString(idValue)
            writeString(value)
        }
    }

    class ParcelCreator : Parcelable.Creator<UniversalAdId> {
        /**
         * Each read is forced non-null with !!, which holds for parcels written by writeToParcel
         * because every field is a non-null String.
         */
        override fun createFromParcel(source: Parcel): UniversalAdId = source.run {
            UniversalAdId(
                readString()!!,
                readString()!!,
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<UniversalAdId?> = arrayOfNulls(size)
    }

    companion object : XmlUnmarshallable<UniversalAdId> {
        @JvmField
        val CREATOR: Parcelable.Creator<UniversalAdId> = ParcelCreator()

        /**
         * Parses a <UniversalAdId> element; missing attributes or text become "unknown".
         */
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): UniversalAdId {
            // Both attributes are read before readText consumes the element body; the third
            // argument is the value used when the attribute is absent.
            val idRegistry = readString(xpp, "idRegistry", "unknown")
            val idValue = readString(xpp, "idValue", "unknown")
            // A null text body becomes "unknown" through the elvis operator, matching the
            // constructor default for value.
            return UniversalAdId(idRegistry, idValue, readText(xpp) ?: "unknown")
        }
    }
}
