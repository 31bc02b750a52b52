package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.internal.b_2
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import app.util2.WriteOnceDelegate
import duration.parseDuration
import duration.parseOffset
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import video.vast.VastResources

@Keep
internal data class Icon(

    val program: String?,

    val width: Int?,

    val height: Int?,

    val xPosition: String?,

    val yPosition: String?,

    val duration: Long,

    val offset: Long,

    val apiFramework: String?,

    override val staticResources: List<StaticResource>,

    override val iFrameResources: List<String>,

    override val htmlResources: List<String>,

    val iconClicks: IconClicks?,

    val iconViewTrackings: List<String>

) : Parcelable, VastResources {

    companion object : XmlUnmarshallable<Icon> {

        private const val ATTR_API_FRAMEWORK = "apiFramework"
        private const val ATTR_DURATION = "duration"
        private const val ATTR_HEIGHT = "height"
        private const val ATTR_OFFSET = "offset"
        private const val ATTR_PROGRAM = "program"
        private const val ATTR_WIDTH = "width"
        private const val ATTR_X_POSITION = "xPosition"
        private const val ATTR_Y_POSITION = "yPosition"

        private const val ELEM_HTML_RESOURCE = "HTMLResource"
        private const val ELEM_ICON_CLICKS = "IconClicks"
        private const val ELEM_ICON_VIEW_TRACKING = "IconViewTracking"
        private const val ELEM_IFRAME_RESOURCE = "IFrameResource"
        private const val ELEM_STATIC_RESOURCE = "StaticResource"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): Icon = xpp.run {
            val program = getAttribute(ATTR_PROGRAM)
            val width = getIntegerAttribute(ATTR_WIDTH)
            val height = getIntegerAttribute(ATTR_HEIGHT)
            val xPosition = getAttribute(ATTR_X_POSITION)
            val yPosition = getAttribute(ATTR_Y_POSITION)
            // a missing or blank duration is stored as -1
            val duration =
                getAttribute(ATTR_DURATION)?.takeIf { it.isNotBlank() }?.parseDuration() ?: -1L
            val offsetAttr = getAttribute(ATTR_OFFSET)
            val apiFramework = getAttribute(ATTR_API_FRAMEWORK)
            val staticResources = mutableListOf<StaticResource>()
            val iframeResources = mutableListOf<String>()
            val htmlResources = mutableListOf<String>()
            var iconClicks: IconClicks? by WriteOnceDelegate()
            val iconViewTrackings = mutableListOf<String>()

            parseChildren(
                ELEM_STATIC_RESOURCE to {
                    staticResources.add(StaticResource.createFromXmlPullParser(xpp))
                },
                ELEM_IFRAME_RESOURCE to {
                    b_2.l(readText(), iframeResources)
                },
                ELEM_HTML_RESOURCE to {
                    b_2.l(readText(), htmlResources)
                }, ELEM_ICON_CLICKS to {
                    iconClicks = IconClicks.createFromXmlPullParser(xpp)
                }, ELEM_ICON_VIEW_TRACKING to {
                    b_2.l(readText(), iconViewTrackings)
                }
            )

            Icon(
                program = program,
                width = width,
                height = height,
                xPosition = xPosition,
                yPosition = yPosition,
                duration = duration,
                offset = parseOffset(offsetAttr, duration),
                apiFramework = apiFramework,
                staticResources = staticResources,
                iFrameResources = iframeResources,
                htmlResources = htmlResources,
                iconClicks = iconClicks,
                iconViewTrackings = iconViewTrackings
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Icon> = IconParcelCreator()
    }

    override fun toString(): String =
        "Icon(program=$program, width=$width, height=$height, xPosition=$xPosition, yPosition=$yPosition, " +
                "duration=$duration, offset=$offset, apiFramework=$apiFramework, staticResources=$staticResources, " +
                "iFrameResources=$iFrameResources, htmlResources=$htmlResources, iconClicks=$iconClicks, " +
                "iconViewTrackings=$iconViewTrackings)"

    // ------------------------------------------------------------------------------------
    // Parceling

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(program)
            if (width != null) {
                writeInt(1)
                writeInt(width)
            } else {
                writeInt(0)
            }
            if (height != null) {
                writeInt(1)
                writeInt(height)
            } else {
                writeInt(0)
            }
            writeString(xPosition)
            writeString(yPosition)
            writeLong(duration)
            writeLong(offset)
            writeString(apiFramework)
            writeInt(staticResources.size)
            staticResources.forEach { it.writeToParcel(this, 0) }
            writeStringList(iFrameResources)
            writeStringList(htmlResources)
            writeInt(if (iconClicks == null) 0 else 1)
            iconClicks?.writeToParcel(this, 0)
            writeStringList(iconViewTrackings)
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Icon) return false

        return program == other.program &&
                width == other.width &&
                height == other.height &&
                xPosition == other.xPosition &&
                yPosition == other.yPosition &&
                duration == other.duration &&
                offset == other.offset &&
                apiFramework == other.apiFramework &&
                staticResources == other.staticResources &&
                iFrameResources == other.iFrameResources &&
                htmlResources == other.htmlResources &&
                iconClicks == other.iconClicks &&
                iconViewTrackings == other.iconViewTrackings
    }

    override fun hashCode(): Int {
        var result = program?.hashCode() ?: 0
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (xPosition?.hashCode() ?: 0)
        result = 31 * result + (yPosition?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + (apiFramework?.hashCode() ?: 0)
        result = 31 * result + staticResources.hashCode()
        result = 31 * result + iFrameResources.hashCode()
        result = 31 * result + htmlResources.hashCode()
        result = 31 * result + (iconClicks?.hashCode() ?: 0)
        result = 31 * result + iconViewTrackings.hashCode()
        return result
    }

    class IconParcelCreator : Parcelable.Creator<Icon> {
        override fun createFromParcel(parcel: Parcel): Icon = parcel.run {
            Icon(
                program = readString(),
                width = if (readInt() != 0) readInt() else null,
                height = if (readInt() != 0) readInt() else null,
                xPosition = readString(),
                yPosition = readString(),
                duration = readLong(),
                offset = readLong(),
                apiFramework = readString(),
                staticResources = List(readInt()) { StaticResource.CREATOR.createFromParcel(parcel) },
                iFrameResources = createStringArrayList(),
                htmlResources = createStringArrayList(),
                iconClicks = if (readInt() == 0) null else IconClicks.CREATOR.createFromParcel(parcel),
                iconViewTrackings = createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<Icon?> = arrayOfNulls(size)
    }
}
