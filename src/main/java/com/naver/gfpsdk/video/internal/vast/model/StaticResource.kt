package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

@Keep
data class StaticResource(
    val creativeType: String?,
    val content: String?
) :Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(creativeType)
        parcel.writeString(content)
    }

    override fun toString(): String {
        return buildString {
            append("StaticResource(creativeType=")
            append(creativeType)
            append(", content=")
            append(content)
            append(")")
        }
    }

    companion object : XmlUnmarshallable<StaticResource> {
        private const val ATTR_CREATIVE_TYPE = "creativeType"

        @JvmField
        val CREATOR: Parcelable.Creator<StaticResource> = object : Parcelable.Creator<StaticResource> {
            override fun createFromParcel(source: Parcel): StaticResource {
                return StaticResource(
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<StaticResource?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): StaticResource {
            val creativeType = xpp.getStringAttributeValue(ATTR_CREATIVE_TYPE)
            val content = xpp.getContent()
            return StaticResource(
                creativeType,
                content
            )
        }
    }
}
