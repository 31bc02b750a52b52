/*
 * Models a VAST extension element as a parcelable value made of a type attribute and the text of a
 * CtaText child. The companion's factory first reads the attribute from the parser. It then walks
 * the child elements with a handler keyed by element name, keeps the CtaText text in a local, and
 * builds the data class from both values.
 */
package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.naver.gfpsdk.video.internal.XmlUnmarshallable

import java.io.IOException

import kotlinx.android.parcel.Parcelize

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import app.util2.WriteOnceDelegate

@Parcelize
@Keep
internal data class Extension(
    val type: String?,
    val ctaText: String?
) : Parcelable {

    internal companion object : XmlUnmarshallable<Extension> {
        private const val ATTR_TYPE = "type"
        private const val ELEM_CTA_TEXT = "CtaText"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): Extension {
            val type = xpp.getString(ATTR_TYPE)
            // This is a delegated var, so the handler lambda can assign it and the return below
            // can still read it.
            var ctaText: String? by WriteOnceDelegate()

            // Reads the text of the CtaText child element
            xpp.parseChildren(
                ELEM_CTA_TEXT to {
                    ctaText = xpp.getContent()
                }
            )

            return Extension(
                type = type,
                ctaText = ctaText
            )
        }
    }
}
