package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.internal.util.Validate
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import app.util2.WriteOnceDelegate
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import timing.DurationParser
import java.io.IOException

@Keep
data class Linear(
    val skipOffset: Long,
    val duration: Long,
    val mediaFiles: List<MediaFile>,
    val adParameters: AdParameters?,
    val trackingEvents: List<Tracking>,
    val videoClicks: VideoClicks?,
    val icons: List<Icon>
) : Parcelable {

    companion object : XmlUnmarshallable<Linear> {
        private const val ATTR_SKIP_OFFSET = "skipOffset"

        @JvmField
        val CREATOR: Parcelable.Creator<Linear> = object : Parcelable.Creator<Linear> {
            override fun createFromParcel(parcel: Parcel): Linear {
                val skipOffset = parcel.readLong()
                val duration = parcel.readLong()
                val mediaFilesSize = parcel.readInt()
                val mediaFiles = ArrayList<MediaFile>(mediaFilesSize)
                repeat(mediaFilesSize) {
                    mediaFiles.add(MediaFile.CREATOR.createFromParcel(parcel))
                }
                val adParameters = parcel.run {
                    when (readInt()) {
                        0 -> null
                        else -> AdParameters.CREATOR.createFromParcel(this)
                    }
                }
                val trackingEventsSize = parcel.readInt()
                val trackingEvent = ArrayList<Tracking>(trackingEventsSize)
                repeat(trackingEventsSize) {
                    trackingEvent.add(Tracking.CREATOR.createFromParcel(parcel))
                }
                val videoClicks = parcel.run {
                    when (readInt()) {
                        0 -> null
                        else -> VideoClicks.CREATOR.createFromParcel(this)
                    }
                }
                val iconsSize = parcel.readInt()
                val icons = ArrayList<Icon>(iconsSize)
                repeat(iconsSize) {
                    icons.add(Icon.CREATOR.createFromParcel(parcel))
                }
                return Linear(
                    skipOffset,
                    duration,
                    mediaFiles,
                    adParameters,
                    trackingEvent,
                    videoClicks,
                    icons
                )
            }

            override fun newArray(size: Int): Array<Linear?> = arrayOfNulls(size)
        }

        private const val ELEM_DURATION = "Duration"
        private const val ELEM_MEDIA_FILES = "MediaFiles"
        private const val ELEM_MEDIA_FILE = "MediaFile"
        private const val ELEM_AD_PARAMETERS = "AdParameters"
        private const val ELEM_TRACKING_EVENTS = "TrackingEvents"
        private const val ELEM_TRACKING = "Tracking"
        private const val ELEM_VIDEO_CLICKS = "VideoClicks"
        private const val ELEM_ICONS = "Icons"
        private const val ELEM_ICON = "Icon"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): Linear {
            val skipOffset: String? = xpp.getStringOrNull(ATTR_SKIP_OFFSET)
            var durationText: String? by WriteOnceDelegate()
            val mediaFiles: MutableList<MediaFile> = mutableListOf()
            var adParameters: AdParameters? by WriteOnceDelegate()
            val trackingEvents: MutableList<Tracking> = mutableListOf()
            var videoClicks: VideoClicks? by WriteOnceDelegate()
            val icons: MutableList<Icon> = mutableListOf()

            xpp.parseChildren(
                ELEM_DURATION to {
                    durationText = xpp.readText()
                },
                ELEM_MEDIA_FILES to {
                    xpp.parseChildren(
                        ELEM_MEDIA_FILE to {
                            mediaFiles.add(MediaFile.createFromXmlPullParser(xpp))
                        }
                    )
                },
                ELEM_AD_PARAMETERS to {
                    adParameters = AdParameters.createFromXmlPullParser(xpp)
                },
                ELEM_TRACKING_EVENTS to {
                    xpp.parseChildren(
                        ELEM_TRACKING to {
                            trackingEvents.add(Tracking.createFromXmlPullParser(xpp))
                        }
                    )
                },
                ELEM_VIDEO_CLICKS to {
                    videoClicks = VideoClicks.createFromXmlPullParser(xpp)
                },
                ELEM_ICONS to {
                    xpp.parseChildren(
                        ELEM_ICON to {
                            icons.add(Icon.createFromXmlPullParser(xpp))
                        }
                    )
                }
            )

            // A missing or blank Duration yields -1.
            val durationTxt = Validate.checkStringNotBlank(durationText, "Duration is null or blank.")
            val duration = if (durationTxt.isNullOrBlank()) -1L else DurationParser.parseDurationToLong(durationTxt)
            val skip = DurationParser.parseOffsetToLong(skipOffset, duration)

            return Linear(
                skipOffset = skip,
                duration = duration,
                mediaFiles = mediaFiles,
                adParameters = adParameters,
                trackingEvents = trackingEvents,
                videoClicks = videoClicks,
                icons = icons
            )
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Linear(" +
            "skipOffset=$skipOffset, " +
            "duration=$duration, " +
            "mediaFiles=$mediaFiles, " +
            "adParameters=$adParameters, " +
            "trackingEvents=$trackingEvents, " +
            "videoClicks=$videoClicks, " +
            "icons=$icons" +
        ")"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(skipOffset)
        parcel.writeLong(duration)
        parcel.writeInt(mediaFiles.size)
        mediaFiles.forEach { it.writeToParcel(parcel, 0) }
        adParameters?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(trackingEvents.size)
        trackingEvents.forEach { it.writeToParcel(parcel, 0) }
        videoClicks?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(icons.size)
        icons.forEach { it.writeToParcel(parcel, 0) }
    }
}
