/*
 * Holds a VAST advertiser read from XML as its id attribute plus its element text, and parcels it
 * for passing between Android components. The companion's CREATOR is exposed as a static field
 * through @JvmField, which Android's Parcelable lookup needs.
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
data class Advertiser(
    val id: String?,
    val name: String?,
) : Parcelable {
    companion object : XmlUnmarshallable<Advertiser> {
        private const val ATTR_ID = "id"

        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<Advertiser> = Creator()

        /**
         * The id is taken before the text is read, because attributes are only readable while the
         * parser sits on the start tag.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser) = Advertiser(
            id = getAttribute(xpp, ATTR_ID),
            name = readText(xpp)
        )
    }

    override fun describeContents() = 0

    /**
     * The field order here must match Creator.createFromParcel: id first, then name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<Advertiser> {
        override fun createFromParcel(parcel: Parcel) = Advertiser(
            id = parcel.readString(),
            name = parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<Advertiser>(size)
    }
}
