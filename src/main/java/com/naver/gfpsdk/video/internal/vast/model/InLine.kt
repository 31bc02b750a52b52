package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.internal.b_2
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.util2.WriteOnceDelegate
import java.io.IOException

@Keep
data class InLine(
    val adSystem: AdSystem?,
    val adTitle: String?,
    val impressions: MutableList<String>,
    val adServingId: String?,
    val categories: MutableList<Category>,
    val description: String?,
    val advertiser: Advertiser?,
    val errors: MutableList<String>,
    val adVerifications: MutableList<Verification>,
    val creatives: MutableList<Creative>,
    val extensions: MutableList<Extension>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable parcelables are preceded by a presence marker, lists by their size.
        if (adSystem != null) {
            parcel.writeInt(1)
            adSystem.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(adTitle)
        parcel.writeStringList(impressions)
        parcel.writeString(adServingId)
        parcel.writeInt(categories.size)
        for (category in categories) {
            category.writeToParcel(parcel, 0)
        }
        parcel.writeString(description)
        if (advertiser != null) {
            parcel.writeInt(1)
            advertiser.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeStringList(errors)
        parcel.writeInt(adVerifications.size)
        for (verification in adVerifications) {
            verification.writeToParcel(parcel, 0)
        }
        parcel.writeInt(creatives.size)
        for (creative in creatives) {
            creative.writeToParcel(parcel, 0)
        }
        parcel.writeInt(extensions.size)
        for (extension in extensions) {
            extension.writeToParcel(parcel, 0)
        }
    }

    companion object : XmlUnmarshallable<InLine> {
        @JvmField
        val CREATOR: Parcelable.Creator<InLine> = object : Parcelable.Creator<InLine> {
            override fun createFromParcel(src: Parcel): InLine {
                val adSystem = if (src.readInt() != 0) AdSystem.CREATOR.createFromParcel(src) else null
                val adTitle = src.readString()
                val impressions = src.createStringArrayList()
                val adServingId = src.readString()
                val categoryCount = src.readInt()
                val categories = ArrayList<Category>(categoryCount)
                repeat(categoryCount) { categories.add(Category.CREATOR.createFromParcel(src)) }
                val description = src.readString()
                val advertiser =
                    if (src.readInt() != 0) Advertiser.CREATOR.createFromParcel(src) else null
                val errors = src.createStringArrayList()
                val verificationCount = src.readInt()
                val adVerifications = ArrayList<Verification>(verificationCount)
                repeat(verificationCount) { adVerifications.add(Verification.CREATOR.createFromParcel(src)) }
                val creativeCount = src.readInt()
                val creatives = ArrayList<Creative>(creativeCount)
                repeat(creativeCount) { creatives.add(Creative.CREATOR.createFromParcel(src)) }
                val extensionCount = src.readInt()
                val extensions = ArrayList<Extension>(extensionCount)
                repeat(extensionCount) { extensions.add(Extension.CREATOR.createFromParcel(src)) }
                return InLine(
                    adSystem,
                    adTitle,
                    impressions,
                    adServingId,
                    categories,
                    description,
                    advertiser,
                    errors,
                    adVerifications,
                    creatives,
                    extensions
                )
            }

            override fun newArray(size: Int): Array<InLine?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): InLine {
            var adSystem: AdSystem? = null
            var adTitle: String? by WriteOnceDelegate()
            val impressions = mutableListOf<String>()
            var adServingId: String? by WriteOnceDelegate()
            val categories = mutableListOf<Category>()
            var description: String? by WriteOnceDelegate()
            var advertiser: Advertiser? by WriteOnceDelegate()
            val errors = mutableListOf<String>()
            val adVerifications = mutableListOf<Verification>()
            val creatives = mutableListOf<Creative>()
            val extensions = mutableListOf<Extension>()

            xpp.nextTagWithChildren(
                "AdSystem" to {
                    adSystem = AdSystem.createFromXmlPullParser(xpp)
                },
                "AdTitle" to {
                    adTitle = xpp.getContent()
                },
                "Impression" to {
                    b_2.l(xpp.getContent(), impressions)
                },
                "AdServingId" to {
                    adServingId = xpp.getContent()
                },
                "Category" to {
                    categories += Category.createFromXmlPullParser(xpp)
                },
                "Description" to {
                    description = xpp.getContent()
                },
                "Advertiser" to {
                    advertiser = Advertiser.createFromXmlPullParser(xpp)
                },
                "Error" to {
                    b_2.l(xpp.getContent(), errors)
                },
                "AdVerifications" to {
                    xpp.nextTagWithChildren(
                        "Verification" to {
                            adVerifications += Verification.createFromXmlPullParser(xpp)
                        }
                    )
                },
                "Creatives" to {
                    xpp.nextTagWithChildren(
                        "Creative" to {
                            creatives += Creative.createFromXmlPullParser(xpp)
                        }
                    )
                },
                "Extensions" to {
                    xpp.nextTagWithChildren(
                        "Extension" to {
                            extensions += Extension.createFromXmlPullParser(xpp)
                        }
                    )
                }
            )

            return InLine(
                adSystem,
                adTitle,
                impressions,
                adServingId,
                categories,
                description,
                advertiser,
                errors,
                adVerifications,
                creatives,
                extensions
            )
        }
    }
}
