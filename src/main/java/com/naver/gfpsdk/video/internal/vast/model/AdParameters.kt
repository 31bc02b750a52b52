/*
 * Holds the VAST AdParameters element: an optional xmlEncoded attribute and the element's text. It
 * is parsed from an XmlPullParser and can be passed through a Parcel. The nullable xmlEncoded
 * value is written as one or two ints, so null, false and true all survive parceling.
 */
package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import org.xmlpull.v1.XmlPullParser

@Keep
data class AdParameters internal constructor(
    val xmlEncoded: Boolean?,
    val metaData: String?
) : Parcelable {

    companion object : XmlUnmarshallable<AdParameters> {
        @JvmField
        val CREATOR: Parcelable.Creator<AdParameters> = AdParametersCreator()

        private const val ATTR_XML_ENCODED = "xmlEncoded"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): AdParameters {
            // This may be null, and a null value is kept as null rather than turned into false.
            val xmlEncoded = getBooleanAttribute(xpp, ATTR_XML_ENCODED)
            val metaData = getText(xpp)
            return AdParameters(xmlEncoded, metaData)
        }
    }

    class AdParametersCreator : Parcelable.Creator<AdParameters> {
        override fun createFromParcel(source: Parcel): AdParameters {
            return AdParameters(
                xmlEncoded = if (source.readInt() != 0) source.readInt() != 0 else null,
                metaData = source.readString(),
            )
        }

        override fun newArray(size: Int): Array<AdParameters?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The ints must be written in exactly the order that AdParametersCreator reads them.
        xmlEncoded?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(metaData)
    }

}
