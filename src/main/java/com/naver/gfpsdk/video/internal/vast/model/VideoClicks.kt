package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.internal.b_2
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import app.util2.WriteOnceDelegate
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

@Keep
data class VideoClicks(
        val clickThrough: String?,
        val clickTrackings: List<String>,
        val customClicks: List<String>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clickThrough)
        parcel.writeStringList(clickTrackings)
        parcel.writeStringList(customClicks)
    }

    class VideoClicksCreator : Parcelable.Creator<VideoClicks> {
        override fun createFromParcel(parcel: Parcel): VideoClicks {
            return VideoClicks(
                    parcel.readString(),
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<VideoClicks?> {
            return arrayOfNulls(size)
        }
    }

    companion object : XmlUnmarshallable<VideoClicks> {

        private const val ELEM_CLICK_THROUGH = "ClickThrough"
        private const val ELEM_CLICK_TRACKING = "ClickTracking"
        private const val ELEM_CUSTOM_CLICK = "CustomClick"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): VideoClicks {
            var clickThrough: String? by WriteOnceDelegate()
            val errors = mutableListOf<String>()
            val errorReader: () -> Unit = { b_2.l(xpp.readText(), errors) }
            val customClicks = mutableListOf<String>()
            val customClickReader: () -> Unit = { b_2.l(xpp.readText(), customClicks) }

            xpp.parseChildren(
                    ELEM_CLICK_THROUGH to { clickThrough = xpp.readText() },
                    ELEM_CLICK_TRACKING to errorReader,
                    ELEM_CUSTOM_CLICK to customClickReader)

            return VideoClicks(clickThrough, errors, customClicks)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<VideoClicks> = VideoClicksCreator()
    }
}
