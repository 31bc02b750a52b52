/*
 * Models one creative extension element as a parcelable value. The companion object is the
 * XmlUnmarshallable factory: it reads the type and name attributes and the element's text from the
 * parser, then passes all three to the constructor.
 */
package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.naver.gfpsdk.video.internal.XmlUnmarshallable

import java.io.IOException

import kotlinx.android.parcel.Parcelize

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

@Parcelize
@Keep
internal data class CreativeExtension(
    val type: String?,
    val name: String?,
    val data: String?
) : Parcelable {

    internal companion object : XmlUnmarshallable<CreativeExtension> {
        private const val ATTR_TYPE = "type"
        private const val ATTR_NAME = "name"

        /**
         * JvmStatic makes the factory a static method on CreativeExtension, so Java callers can
         * reach it directly.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): CreativeExtension {

            val type = xpp.getString(ATTR_TYPE)
            val name = xpp.getString(ATTR_NAME)
            // The element's text content
            val data = xpp.getContent()

            return CreativeExtension(
                type, name, data
            )
        }
    }
}
