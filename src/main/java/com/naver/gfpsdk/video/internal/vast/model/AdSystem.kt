/*
 * Builds an AdSystem from a VAST XML element, taking its version attribute and its text content,
 * and carries it through a Parcel. The companion object holds the parser path, and writeToParcel
 * and Creator must keep the same field order.
 */
package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

@Keep
data class AdSystem(
    val version: String?,
    val adServerName: String?,
) : Parcelable {
    companion object : XmlUnmarshallable<AdSystem> {
        private const val ATTR_VERSION = "version"

        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<AdSystem> = Creator()

        /**
         * The attribute lookup runs first, because XmlPullParser exposes attributes only while it
         * is positioned on a start tag.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser) = AdSystem(
            version = getAttribute(xpp, ATTR_VERSION),
            adServerName = readText(xpp)
        )
    }

    override fun describeContents() = 0

    /**
     * Writes version and then adServerName, and createFromParcel reads them back in that order;
     * null strings survive the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        parcel.writeString(adServerName)
    }

    class Creator : Parcelable.Creator<AdSystem> {
        override fun createFromParcel(parcel: Parcel) = AdSystem(
            version = parcel.readString(),
            adServerName = parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<AdSystem>(size)
    }
}
