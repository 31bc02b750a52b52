package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

@Keep
data class NonLinearAds(
    val nonLinears: List<NonLinearAd>,
    val trackingEvents: List<Tracking>
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list is written as its size followed by its elements
        parcel.writeInt(nonLinears.size)
        for (nonLinear in nonLinears) {
            nonLinear.writeToParcel(parcel, 0)
        }
        parcel.writeInt(trackingEvents.size)
        for (tracking in trackingEvents) {
            tracking.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return buildString {
            append(nonLinears)
            append(", trackingEvents=")
            append(trackingEvents)
        }
    }

    companion object : XmlUnmarshallable<NonLinearAds> {
        private const val ELEM_NON_LINEAR = "NonLinear"
        private const val ELEM_TRACKING_EVENTS = "TrackingEvents"
        private const val ELEM_TRACKING = "Tracking"

        @JvmField
        val CREATOR: Parcelable.Creator<NonLinearAds> = object : Parcelable.Creator<NonLinearAds> {
            override fun createFromParcel(source: Parcel): NonLinearAds {
                val nonLinearCount = source.readInt()
                val nonLinears = ArrayList<NonLinearAd>(nonLinearCount)
                repeat(nonLinearCount) {
                    nonLinears.add(NonLinearAd.CREATOR.createFromParcel(source))
                }
                val trackingCount = source.readInt()
                val trackingEvents = ArrayList<Tracking>(trackingCount)
                repeat(trackingCount) {
                    trackingEvents.add(Tracking.CREATOR.createFromParcel(source))
                }
                return NonLinearAds(nonLinears, trackingEvents)
            }

            override fun newArray(size: Int): Array<NonLinearAds?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): NonLinearAds {
            var nonLinears = mutableListOf<NonLinearAd>()
            var trackingEvents = mutableListOf<Tracking>()
            xpp.parseElements(
                ELEM_NON_LINEAR to {
                    nonLinears.add(NonLinearAd.createFromXmlPullParser(xpp))
                },
                ELEM_TRACKING_EVENTS to {
                    xpp.parseElements(
                        ELEM_TRACKING to {
                            trackingEvents.add(Tracking.createFromXmlPullParser(xpp))
                        }
                    )
                }
            )
            return NonLinearAds(
                nonLinears,
                trackingEvents
            )
        }
    }
}
