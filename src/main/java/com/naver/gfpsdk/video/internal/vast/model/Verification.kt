/*
 * Builds a VAST verification record from its XML node and carries it across Android parcels. The
 * XML factory reads the vendor attribute, then fills the other fields from the child elements it
 * matches as the parser walks the node. writeToParcel and VerificationCreator must keep the same
 * field order, with a presence flag ahead of the optional nested resource.
 */
package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.util2.WriteOnceDelegate
import java.io.IOException

/**
 * VAST Verification element, parsed from its XML node.
 */
@Keep
data class Verification(
    val vendor: String?,     // vendor attribute
    val javaScriptResource: JavaScriptResource?,
    val verificationNotExecutedUrl: String?,
    val verificationParameters: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(vendor)
        // Writing 1 or 0 first tells createFromParcel whether a nested resource follows, because
        // unlike writeString there is no null form for the nested object.
        if (javaScriptResource != null) {
            writeInt(1)
            javaScriptResource.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeString(verificationNotExecutedUrl)
        writeString(verificationParameters)
    }

    companion object : XmlUnmarshallable<Verification> {
        @JvmField
        val CREATOR: Parcelable.Creator<Verification> = VerificationCreator()

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): Verification {
            val vendor: String? = xpp.getStringAttributeValue(ATTR_VENDOR)
            // These delegated locals are assigned from inside the element callbacks below and read
            // once parsing ends.
            var javaScriptResource: JavaScriptResource? by WriteOnceDelegate()
            var verificationNotExecutedUrl: String? by WriteOnceDelegate()
            var verificationParameters: String? by WriteOnceDelegate()
            xpp.parseElements(
                ELEM_JAVASCRIPT_RESOURCE to {
                    javaScriptResource = JavaScriptResource.createFromXmlPullParser(xpp)
                },
                ELEM_TRACKING_EVENTS to {
                    xpp.parseElements(
                        ELEM_TRACKING to {
                            // The event name is matched ignoring case, so
                            // "VerificationNotExecuted" also counts; a missing event attribute
                            // gives null, fails the match, and that Tracking element is skipped.
                            if (VERIFICATION_NOT_EXECUTED.equals(xpp.getStringAttributeValue(ATTR_EVENT), true)) {
                                verificationNotExecutedUrl = xpp.getContent()
                            } else {
                                xpp.skip()
                            }
                        }
                    )
                },
                ELEM_VERIFICATION_PARAMETERS to {
                    // The element text is stored unparsed, whatever format it holds.
                    verificationParameters = xpp.getContent()
                }
            )

            return Verification(
                vendor,
                javaScriptResource,
                verificationNotExecutedUrl,
                verificationParameters
            )
        }

        private const val ATTR_VENDOR = "vendor"
        private const val ATTR_EVENT = "event"
        private const val ELEM_JAVASCRIPT_RESOURCE = "JavaScriptResource"
        private const val ELEM_TRACKING_EVENTS = "TrackingEvents"
        private const val ELEM_TRACKING = "Tracking"
        private const val ELEM_VERIFICATION_PARAMETERS = "VerificationParameters"
        private const val VERIFICATION_NOT_EXECUTED = "verificationNotExecuted"
    }

    class VerificationCreator : Parcelable.Creator<Verification> {
        override fun newArray(size: Int): Array<Verification?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): Verification {
            // Reads must follow writeToParcel exactly: vendor, flag, optional resource, URL,
            // parameters; any reordering shifts every later field.
            return Verification(
                parcel.readString(),
                if (parcel.readInt() != 0) JavaScriptResource.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString()
            )
        }
    }
}
