package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.util2.WriteOnceDelegate
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import video.vast.VastResources

@Keep
data class NonLinearAd(
    val id: String?,
    val width: Int?,
    val height: Int?,
    val apiFramework: String?,
    override val staticResources: List<StaticResource>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
    val nonLinearClickThrough: String?,
    val nonLinearClickTrackings: List<String>
) : VastResources, Parcelable {

    companion object : XmlUnmarshallable<NonLinearAd> {
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): NonLinearAd = with(xpp) {
            // Attributes are read before the children move the parser on.
            val id = getAttribute(ATTR_ID)
            val width = getIntAttribute(ATTR_WIDTH)
            val height = getIntAttribute(ATTR_HEIGHT)
            val apiFramework = getAttribute(ATTR_API_FRAMEWORK)
            val staticResources = arrayListOf<StaticResource>()
            val iFrameResources = arrayListOf<String>()
            val htmlResources = arrayListOf<String>()
            var nonLinearClickThrough: String? by WriteOnceDelegate()
            val nonLinearClickTracking = arrayListOf<String>()

            parseChildren(
                ELEM_STATIC_RESOURCE to { staticResources += StaticResource.createFromXmlPullParser(xpp) },
                ELEM_IFRAME_RESOURCE to { iFrameResources += parseText },
                ELEM_HTML_RESOURCE to { htmlResources += parseText },
                ELEM_NON_LINEAR_CLICK_THROUGH to { nonLinearClickThrough = parseText },
                ELEM_NON_LINEAR_CLICK_TRACKING to { nonLinearClickTracking += parseText }
            )

            NonLinearAd(
                id = id,
                width = width,
                height = height,
                apiFramework = apiFramework,
                staticResources = staticResources,
                iFrameResources = iFrameResources,
                htmlResources = htmlResources,
                nonLinearClickThrough = nonLinearClickThrough,
                nonLinearClickTrackings = nonLinearClickTracking
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NonLinearAd> = object : Parcelable.Creator<NonLinearAd> {
            override fun createFromParcel(parcel: Parcel): NonLinearAd {
                val id = parcel.readString()
                val width = if (parcel.readInt() != 0) parcel.readInt() else null
                val height = if (parcel.readInt() != 0) parcel.readInt() else null
                val apiFramework = parcel.readString()
                val count = parcel.readInt()
                val staticResources = ArrayList<StaticResource>(count)
                repeat(count) {
                    staticResources.add(StaticResource.CREATOR.createFromParcel(parcel))
                }
                val iFrameResources = parcel.createStringArrayList()!!
                val htmlResources = parcel.createStringArrayList()!!
                val nonLinearClickThrough = parcel.readString()
                val nonLinearClickTrackings = parcel.createStringArrayList()!!
                return NonLinearAd(
                    id,
                    width,
                    height,
                    apiFramework,
                    staticResources,
                    iFrameResources,
                    htmlResources,
                    nonLinearClickThrough,
                    nonLinearClickTrackings
                )
            }

            override fun newArray(size: Int): Array<NonLinearAd?> = arrayOfNulls(size)
        }

        private const val ELEM_STATIC_RESOURCE = "StaticResource"
        private const val ELEM_IFRAME_RESOURCE = "IFrameResource"
        private const val ELEM_HTML_RESOURCE = "HTMLResource"
        private const val ELEM_NON_LINEAR_CLICK_THROUGH = "NonLinearClickThrough"
        private const val ELEM_NON_LINEAR_CLICK_TRACKING = "NonLinearClickTracking"

        private const val ATTR_ID = ""
        private const val ATTR_WIDTH = "width"
        private const val ATTR_HEIGHT = "height"
        private const val ATTR_API_FRAMEWORK = "apiFramework"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)

        // Nullable ints are written as a presence flag followed by the value.
        width?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        height?.let { writeInt(1); writeInt(it) } ?: writeInt(0)

        writeString(apiFramework)
        writeInt(staticResources.size)
        staticResources.forEach { it.writeToParcel(this, 0) }
        writeStringList(iFrameResources)
        writeStringList(htmlResources)
        writeString(nonLinearClickThrough)
        writeStringList(nonLinearClickTrackings)
    }

}
