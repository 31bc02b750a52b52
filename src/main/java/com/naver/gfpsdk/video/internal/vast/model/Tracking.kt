/*
 * Holds one VAST tracking entry (the event it fires on, an optional playback offset and the URL to
 * call), built from a <Tracking> XML element by the companion's parser and passed between
 * components as a Parcelable. The parser reads the event and offset attributes before the element
 * text. writeToParcel and ParcelCreator must keep the same field order: event name, offset, url.
 */
package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.internal.util.StringUtils
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

@Keep
internal data class Tracking(
    val event: VastEvent,
    val offset: String?,
    val url: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Writes the enum constant name rather than the XML key, so createFromParcel can
            // rebuild the event with VastEvent.valueOf, which throws on a name it does not know.
            writeString(event.name)
            writeString(offset)
            writeString(url)
        }
    }

    class ParcelCreator : Parcelable.Creator<Tracking> {
        override fun createFromParcel(source: Parcel): Tracking = source.run {
            // Reads the fields back in the order writeToParcel wrote them; offset may be null,
            // while the event name and url are never null when written.
            Tracking(
                VastEvent.valueOf(readString()!!),
                readString(),
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<Tracking?> = arrayOfNulls(size)
    }

    companion object : XmlUnmarshallable<Tracking> {
        @JvmField
        val CREATOR: Parcelable.Creator<Tracking> = ParcelCreator()

        /**
         * Parses a <Tracking> element. When no offset is given, the progress events
         * (start and the quartiles) fall back to their percentage of the video.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): Tracking {
            val event = VastEvent.findByKey(readAttribute(xpp, "event"))

            // An explicit non-blank offset always wins. A missing or blank one falls back by
            // event: for example, FIRST_QUARTILE with offset="" yields "25%", while any event not
            // listed, such as COMPLETE, leaves offset null.
            val offset = readAttribute(xpp, "offset")
                .takeUnless { it.isNullOrBlank() }
                ?: when (event) {
                    VastEvent.START -> "0%"
                    VastEvent.FIRST_QUARTILE -> "25%"
                    VastEvent.MID_POINT -> "50%"
                    VastEvent.THIRD_QUARTILE -> "75%"
                    else -> null
                }

            // The element text is read only after both attributes. The empty-string fallback keeps
            // url non-null even when the element has no text.
            val url = StringUtils.fixNull(readText(xpp), "")

            return Tracking(
                event,
                offset,
                url
            )
        }
    }
}
