/*
 * Builds a VAST creative record from an XML pull parser positioned on its element, and carries
 * that record between components as a Parcelable. The companion reads four attributes first. It
 * then walks the child elements, handing each known tag to that model's own parser: repeated
 * children go into lists, and single children go into WriteOnceDelegate-backed locals.
 * writeToParcel and CreativeCreator.createFromParcel must handle fields in the same order, with
 * the same presence flags and counts, or every later read is misaligned.
 */
package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import app.util2.WriteOnceDelegate
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * Both parsing and unparceling yield lists that may be empty, while linear, nonLinearAds and
 * companionAds stay null when absent.
 */
@Keep
data class Creative(
    val id: String?,
    val adId: String?,
    val sequence: Int?,
    val apiFramework: String?,
    val universalAdIds: List<UniversalAdId>,
    val creativeExtensions: List<CreativeExtension>,
    val linear: Linear?,
    val nonLinearAds: NonLinearAds?,
    val companionAds: CompanionAds?
) : Parcelable {

    companion object : XmlUnmarshallable<Creative> {

        private const val ATTR_ID = "id"
        private const val ATTR_AD_ID = "adId"
        private const val ATTR_SEQUENCE = "sequence"
        private const val ATTR_API_FRAMEWORK = "apiFramework"

        private const val ELEM_UNIVERSAL_AD_ID = "UniversalAdId"
        private const val ELEM_CREATIVE_EXTENSIONS = "CreativeExtensions"
        private const val ELEM_CREATIVE_EXTENSION = "CreativeExtension"
        private const val ELEM_LINEAR = "Linear"
        private const val ELEM_NON_LINEAR_ADS = "NonLinearAds"
        private const val ELEM_COMPANION_ADS = "CompanionAds"

        @JvmField
        val CREATOR: Parcelable.Creator<Creative> = CreativeCreator()

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): Creative {
            // Attributes are read before parseChildren advances the parser, while it still sits on
            // this element's start tag.
            val id = xpp.readString(ATTR_ID)
            val adId = xpp.readString(ATTR_AD_ID)
            val sequence = xpp.readInt(ATTR_SEQUENCE)
            val apiFramework = xpp.readString(ATTR_API_FRAMEWORK)
            val universalAdIds = mutableListOf<UniversalAdId>()
            val creativeExtensions = mutableListOf<CreativeExtension>()
            // The single-valued children are assigned inside the handler lambdas below, and the
            // values they hold afterwards are passed to the nullable constructor parameters.
            var linear by WriteOnceDelegate<Linear>()
            var nonLinearAds by WriteOnceDelegate<NonLinearAds>()
            var companionAds by WriteOnceDelegate<CompanionAds>()

            xpp.parseChildren(
                ELEM_UNIVERSAL_AD_ID to {
                    universalAdIds.add(UniversalAdId.createFromXmlPullParser(xpp))
                },
                ELEM_CREATIVE_EXTENSIONS to {
                    // CreativeExtensions is only a wrapper, and a nested parseChildren collects
                    // its CreativeExtension children, so only extensions inside the wrapper reach
                    // the list.
                    xpp.parseChildren(
                        ELEM_CREATIVE_EXTENSION to {
                            creativeExtensions.add(CreativeExtension.createFromXmlPullParser(xpp))
                        }
                    )
                },
                ELEM_LINEAR to { linear = Linear.createFromXmlPullParser(xpp) },
                ELEM_NON_LINEAR_ADS to { nonLinearAds = NonLinearAds.createFromXmlPullParser(xpp) },
                ELEM_COMPANION_ADS to { companionAds = CompanionAds.createFromXmlPullParser(xpp) }
            )

            return Creative(
                id,
                adId,
                sequence,
                apiFramework,
                universalAdIds,
                creativeExtensions,
                linear,
                nonLinearAds,
                companionAds
            )
        }
    }

    /**
     * Returns 0 because no field holds special objects such as file descriptors.
     */
    override fun describeContents() = 0

    // Nullable values are preceded by a presence flag (1 = present, 0 = null),
    // lists by their size.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(adId)
        // A sequence of 2 writes the ints 1 and then 2, while a null sequence writes a single 0;
        // createFromParcel reads the flag before deciding whether to read a value.
        sequence?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(apiFramework)
        // Each list is prefixed by its size; two universal ad ids, for example, write 2 followed
        // by each item's own fields in list order.
        dest.writeInt(universalAdIds.size)
        for (universalAdId in universalAdIds) {
            universalAdId.writeToParcel(dest, 0)
        }
        dest.writeInt(creativeExtensions.size)
        for (creativeExtension in creativeExtensions) {
            creativeExtension.writeToParcel(dest, 0)
        }
        // Nested objects follow their presence flag directly, so their own writeToParcel must stay
        // in step with their CREATOR.
        linear?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: run {
            dest.writeInt(0)
        }
        nonLinearAds?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: run {
            dest.writeInt(0)
        }
        companionAds?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: run {
            dest.writeInt(0)
        }
    }

    class CreativeCreator : Parcelable.Creator<Creative> {

        override fun createFromParcel(parcel: Parcel): Creative {
            // Strings are read with readString in the same order writeToParcel wrote them, so a
            // null id or adId comes back as null.
            val id = parcel.readString()
            val adId = parcel.readString()
            var sequence: Int? = null
            val isSequenceNotNull = parcel.readInt()
            if (isSequenceNotNull != 0) {
                sequence = parcel.readInt()
            }
            val apiFramework = parcel.readString()
            // The size written earlier drives a countdown loop, and a count of 0 yields an empty
            // list without reading any items.
            var universalAdIdCount = parcel.readInt()
            val universalAdIds = ArrayList<UniversalAdId>(universalAdIdCount)
            while (universalAdIdCount != 0) {
                universalAdIds.add(UniversalAdId.CREATOR.createFromParcel(parcel))
                universalAdIdCount--
            }
            var creativeExtensionCount = parcel.readInt()
            val creativeExtensions = ArrayList<CreativeExtension>(creativeExtensionCount)
            while (creativeExtensionCount != 0) {
                creativeExtensions.add(CreativeExtension.CREATOR.createFromParcel(parcel))
                creativeExtensionCount--
            }
            // These three flag checks must keep the order linear, nonLinearAds, companionAds to
            // match writeToParcel.
            var linear: Linear? = null
            val isLinearNotNull = parcel.readInt()
            if (isLinearNotNull != 0) {
                linear = Linear.CREATOR.createFromParcel(parcel)
            }
            var nonLinearAds: NonLinearAds? = null
            val isNonLinearAdsNotNull = parcel.readInt()
            if (isNonLinearAdsNotNull != 0) {
                nonLinearAds = NonLinearAds.CREATOR.createFromParcel(parcel)
            }
            var companionAds: CompanionAds? = null
            val isCompanionAdsNotNull = parcel.readInt()
            if (isCompanionAdsNotNull != 0) {
                companionAds = CompanionAds.CREATOR.createFromParcel(parcel)
            }

            return Creative(
                id,
                adId,
                sequence,
                apiFramework,
                universalAdIds,
                creativeExtensions,
                linear,
                nonLinearAds,
                companionAds
            )
        }

        override fun newArray(size: Int): Array<Creative?> {
            // Returns an array of nulls of the requested size, which the platform fills when it
            // unparcels arrays of creatives.
            return arrayOfNulls(size)
        }
    }
}
