/*
 * Parses a VAST category element into its authority attribute and the code in its text, and
 * parcels the pair. Parsing and parceling are separate paths that share only the constructor.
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
data class Category(
    val authority: String?,
    val categoryCode: String?,
) : Parcelable {
    companion object : XmlUnmarshallable<Category> {
        private const val ATTR_AUTHORITY = "authority"

        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<Category> = Creator()

        /**
         * Named arguments are evaluated in written order, so the authority attribute is read while
         * the parser is still on the start tag, before readText.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser) = Category(
            authority = getAttribute(xpp, ATTR_AUTHORITY),
            categoryCode = readText(xpp)
        )
    }

    override fun describeContents() = 0

    /**
     * Both values may be null, and writeString and readString carry null through; the read order
     * in Creator mirrors this write order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authority)
        parcel.writeString(categoryCode)
    }

    class Creator : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel) = Category(
            authority = parcel.readString(),
            categoryCode = parcel.readString(),
        )

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator requires
         * when unparceling arrays.
         */
        override fun newArray(size: Int) = arrayOfNulls<Category>(size)
    }
}
