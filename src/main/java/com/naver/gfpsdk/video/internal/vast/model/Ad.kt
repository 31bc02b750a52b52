/*
 * Builds a VAST Ad from the XML attributes and child elements under an XmlPullParser, and writes
 * it to or rebuilds it from a Parcel. createFromXmlPullParser reads the id, sequence,
 * conditionalAd and adType attributes first. It then hands the InLine or Wrapper child to that
 * type's own parser. writeToParcel and AdCreator.createFromParcel must keep the same field order,
 * because a Parcel holds no field names.
 */
package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import org.xmlpull.v1.XmlPullParser

/**
 * In the case of an inline ad, the [Ad] contains an [InLine] element describing the ad.
 * With wrapper ads, the [Ad] contains a [Wrapper] element.
 */
@Keep
data class Ad internal constructor(
    val id: String?,
    val sequence: Int,
    val conditionalAd: Boolean,
    val adType: AdType,
    val inLine: InLine?,
    val wrapper: Wrapper?
) : Parcelable {

    /**
     * The companion object serves both as the XML factory for Ad and as the holder of the
     * Parcelable CREATOR.
     */
    companion object : XmlUnmarshallable<Ad> {
        @JvmField
        val CREATOR: Parcelable.Creator<Ad> = AdCreator()

        private const val ATTR_ID = "id"
        private const val ATTR_SEQUENCE = "sequence"
        private const val ATTR_CONDITIONAL_AD = "conditionalAd"
        private const val ATTR_AD_TYPE = "adType"
        private const val ELEM_INLINE = "InLine"
        private const val ELEM_WRAPPER = "Wrapper"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): Ad {
            val id = getStringAttribute(xpp, ATTR_ID)
            // -1 is passed as the fallback sequence value.
            val sequence = getInt(xpp, ATTR_SEQUENCE, -1)
            val conditionalAd = getBoolean(xpp, ATTR_CONDITIONAL_AD, false)
            // The enum name is matched without regard to case, so "video" selects VIDEO, and a
            // missing or unknown value also falls back to VIDEO.
            val adType = getStringAttribute(xpp, ATTR_AD_TYPE).let { adType ->
                AdType.values().find { it.name.equals(adType, ignoreCase = true) }
            } ?: AdType.VIDEO
            var inLine: InLine? = null
            var wrapper: Wrapper? = null
            // If neither child element is present, both fields stay null. If a child element
            // appears more than once, the last one parsed overwrites the earlier ones.
            xpp.parseChildren(
                ELEM_INLINE to { inLine = InLine.createFromXmlPullParser(xpp) },
                ELEM_WRAPPER to { wrapper = Wrapper.createFromXmlPullParser(xpp) }
            )
            return Ad(
                id = id,
                sequence = sequence,
                conditionalAd = conditionalAd,
                adType = adType,
                inLine = inLine,
                wrapper = wrapper
            )
        }
    }

    class AdCreator : Parcelable.Creator<Ad> {
        override fun createFromParcel(source: Parcel): Ad {
            // The read order mirrors writeToParcel. The !! on adType holds because writeToParcel
            // always writes a non-null enum name.
            return Ad(
                id = source.readString(),
                sequence = source.readInt(),
                conditionalAd = source.readInt() != 0,
                adType = AdType.valueOf(source.readString()!!),
                inLine = if (source.readInt() != 0) InLine.CREATOR.createFromParcel(source) else null,
                wrapper = if (source.readInt() != 0) Wrapper.CREATOR.createFromParcel(source) else null,
            )
        }

        override fun newArray(size: Int): Array<Ad?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeInt(this.sequence)
        parcel.writeInt(if (this.conditionalAd) 1 else 0)
        parcel.writeString(this.adType.name)
        // A 1 or 0 flag comes before each nested object, so createFromParcel knows whether to read
        // that object or to leave the field null.
        this.inLine?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        this.wrapper?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }
}
