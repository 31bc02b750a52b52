/*
 * Holds the attributes and text of one VAST media file element, together with the two ways an
 * instance is built. The companion's createFromXmlPullParser reads the attributes and body text
 * from an XML pull parser, falling back to defaults for bitrate and media type. writeToParcel and
 * CREATOR move an instance through an Android Parcel. They must handle the fields in the same
 * order and with the same layout. Each nullable number, boolean or enum is preceded by an int
 * presence flag.
 */
package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

@Keep
data class MediaFile(
    val delivery: Delivery?,
    val type: String?,
    val width: Int?,
    val height: Int?,
    val codec: String?,
    val id: String?,
    val bitrate: Int,
    val minBitrate: Int?,
    val maxBitrate: Int?,
    val scalable: Boolean?,
    val maintainAspectRatio: Boolean?,
    val apiFramework: String?,
    val fileSize: Int?,
    val mediaType: MediaType,
    val uri: String?
) : Parcelable {

    /**
     * Compares with "vpaid" ignoring case, so "VPAID" counts as a match; a null apiFramework gives
     * false.
     */
    val isVPaid get() = VPAID.equals(apiFramework, true)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes a presence flag, followed by the value when it is present.
        fun Parcel.writeNullable(nullable: Boolean, writeValue: () -> Unit) {
            if (nullable) {
                writeInt(1)
                writeValue()
            } else {
                writeInt(0)
            }
        }

        // Delivery is stored by its enum name, and CREATOR restores it with Delivery.valueOf.
        dest.writeNullable(delivery != null) { dest.writeString(delivery?.name) }
        dest.writeString(type)
        dest.writeNullable(width != null) { dest.writeInt(width!!) }
        dest.writeNullable(height != null) { dest.writeInt(height!!) }
        dest.writeString(codec)
        dest.writeString(id)
        // Bitrate is non-null, so it is written without a presence flag.
        dest.writeInt(bitrate)
        dest.writeNullable(minBitrate != null) { dest.writeInt(minBitrate!!) }
        dest.writeNullable(maxBitrate != null) { dest.writeInt(maxBitrate!!) }
        // The boolean is stored as 1 or 0 after its flag, so each present boolean takes two ints
        // and each absent one takes a single 0.
        dest.writeNullable(scalable != null) { dest.writeInt(if (scalable!!) 1 else 0) }
        dest.writeNullable(maintainAspectRatio != null) { dest.writeInt(if (maintainAspectRatio!!) 1 else 0) }
        dest.writeString(apiFramework)
        dest.writeNullable(fileSize != null) { dest.writeInt(fileSize!!) }
        // Media type is non-null and stored by enum name; CREATOR reads it back with valueOf and
        // the !! assertion.
        dest.writeString(mediaType.name)
        dest.writeString(uri)
    }

    override fun describeContents() = 0

    @Keep
    enum class MediaType(val code: String) {
        MEDIA_TYPE_2D("2d"),
        MEDIA_TYPE_3D("3d"),
        MEDIA_TYPE_360("360"),
        MEDIA_TYPE_ETC("etc");

        companion object {
            /**
             * Matches the code ignoring case, so "360" or "3D" resolve to their constants; null or
             * an unknown code returns null.
             */
            @JvmStatic
            fun parse(s: String?): MediaType? = values().firstOrNull { it.code.equals(s, ignoreCase = true) }
        }
    }

    companion object : XmlUnmarshallable<MediaFile> {

        private const val ATTR_DELIVERY = "delivery"
        private const val ATTR_TYPE = "type"
        private const val ATTR_WIDTH = "width"
        private const val ATTR_HEIGHT = "height"
        private const val ATTR_CODEC = "codec"
        private const val ATTR_ID = "id"
        private const val ATTR_BITRATE = "bitrate"
        private const val ATTR_MIN_BITRATE = "minBitrate"
        private const val ATTR_MAX_BITRATE = "maxBitrate"
        private const val ATTR_SCALABLE = "scalable"
        private const val ATTR_MAINTAIN_ASPECT_RATIO = "maintainAspectRatio"
        private const val ATTR_API_FRAMEWORK = "apiFramework"
        private const val ATTR_FILE_SIZE = "fileSize"
        private const val ATTR_MEDIA_TYPE = "mediaType"

        private const val VPAID = "vpaid"

        @JvmField
        val CREATOR: Parcelable.Creator<MediaFile> = object : Parcelable.Creator<MediaFile> {
            // Arguments are read in exactly the order writeToParcel writes them, each flag int
            // before its value, so a change to either side must be mirrored in the other.
            override fun createFromParcel(parcel: Parcel): MediaFile {
                return MediaFile(
                    if (parcel.readInt() != 0) Delivery.valueOf(parcel.readString()!!) else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    MediaType.valueOf(parcel.readString()!!),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MediaFile?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * An unknown delivery name becomes null. Bitrate falls back to -1 when the attribute is
         * missing. A missing or unrecognised mediaType becomes MEDIA_TYPE_2D, so for example "4d"
         * yields 2D. The URI comes from the element's text through getText, which runs after all
         * the attribute reads.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): MediaFile = MediaFile(
            getString(xpp, ATTR_DELIVERY)
                ?.let { delivery -> Delivery.values().firstOrNull { it.name.equals(delivery, true) } },
            getString(xpp, ATTR_TYPE),
            getInteger(xpp, ATTR_WIDTH),
            getInteger(xpp, ATTR_HEIGHT),
            getString(xpp, ATTR_CODEC),
            getString(xpp, ATTR_ID),
            getInt(xpp, ATTR_BITRATE, -1),
            getInteger(xpp, ATTR_MIN_BITRATE),
            getInteger(xpp, ATTR_MAX_BITRATE),
            getBoolean(xpp, ATTR_SCALABLE),
            getBoolean(xpp, ATTR_MAINTAIN_ASPECT_RATIO),
            getString(xpp, ATTR_API_FRAMEWORK),
            getInteger(xpp, ATTR_FILE_SIZE),
            MediaType.parse(getString(xpp, ATTR_MEDIA_TYPE)) ?: MediaType.MEDIA_TYPE_2D,
            getText(xpp)
        )
    }
}
