package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import app.util2.WriteOnceDelegate
import org.xmlpull.v1.XmlPullParser

/**
 * 2.Wrapper의 스펙에 작성된 엘리먼트들을 나타냅니다.
 *
 * @property followAdditionalWrappers VAST Standard Spec의 2.Wrapper Schema에 명시된 "followAdditionalWrappers" 속성값
 * @property allowMultipleAds VAST Standard Spec의 2.Wrapper Schema에 명시된 "allowMultipleAds" 속성값
 * @property fallbackOnNoAd VAST Standard Spec의 2.Wrapper Schema에 명시된 속성값
 * @property impressions VAST Standard Spec의 2.Wrapper Schema에 명시된 "Impression" 엘리먼트의 텍스트 값
 * @property vastAdTagUri VAST Standard Spec의 2.Wrapper Schema에 명시된 "VASTAdTagURI" 엘리먼트의 텍스트 값
 * @property adSystem  VASTStandard Spec의 2.Wrapper Schema에 명시된 "AdSystem" 엘리먼트를 나타내는 [AdSystem]
 * @property errors VAST Standard Spec의 2.Wrapper Schema에 명시된 "Error" 엘리먼트의 텍스트 값
 * @property adVerifications VAST Standard Spec의 2.Wrapper Schema에 명시된 "AdVerifications" 엘리먼트의 각 자식 엘리먼트들을 나타내는 [Verification] 리스트
 * @property creatives VAST Standard Spec의 2.Wrapper Schema에 명시된 "Creatives" 엘리먼트 아래의 "Creative" 엘리먼트들을 나타내는 [Creative] 리스트
 * @property blockedAdCategories VAST Standard Spec의 2.Wrapper Schema에 명시된 "BlockedAdCategories" 엘리먼트의 텍스트 값
 */
@Keep
data class Wrapper(
    val followAdditionalWrappers: Boolean = true,
    val allowMultipleAds: Boolean = false,
    val fallbackOnNoAd: Boolean?,
    val impressions: List<String>,
    val vastAdTagUri: String?,
    val adSystem: AdSystem?,
    val errors: List<String>,
    val adVerifications: List<Verification>,
    val creatives: List<Creative>,
    val blockedAdCategories: List<String>
) : Parcelable {

    companion object : XmlUnmarshallable<Wrapper> {

        @JvmField
        val CREATOR: Parcelable.Creator<Wrapper> = ParcelCreator()

        private const val ATTR_FOLLOW_ADDITIONAL_WRAPPERS = "followAdditionalWrappers"
        private const val ATTR_ALLOW_MULTIPLE_ADS = "allowMultipleAds"
        private const val ATTR_FALLBACK_ON_NO_AD = ""
        private const val ELEM_IMPRESSION = "Impression"
        private const val ELEM_VAST_AD_TAG_URI = "VastAdTagUri"
        private const val ELEM_AD_SYSTEM = "AdSystem"
        private const val ELEM_ERROR = "Error"
        private const val ELEM_AD_VERIFICATIONS = "AdVerifications"
        private const val ELEM_VERIFICATION = "Verification"
        private const val ELEM_CREATIVES = "Creatives"
        private const val ELEM_CREATIVE = "Creative"
        private const val ELEM_BLOCKED_AD_CATEGORIES = "BlockedAdCategories"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): Wrapper {
            val followAdditionalWrappers: Boolean = xpp.getBooleanAttribute(ATTR_FOLLOW_ADDITIONAL_WRAPPERS, true)
            val allowMultipleAds: Boolean = xpp.getBooleanAttribute(ATTR_ALLOW_MULTIPLE_ADS, false)
            val fallbackOnNoAd: Boolean? = xpp.getBooleanAttributeOrNull(ATTR_FALLBACK_ON_NO_AD)

            val impressions = mutableListOf<String>()
            var vastAdTagUri: String? by WriteOnceDelegate<String?>()
            var adSystem: AdSystem? by WriteOnceDelegate<AdSystem?>()
            val errors = mutableListOf<String>()
            val adVerifications = mutableListOf<Verification>()
            val creatives = mutableListOf<Creative>()
            val blockedAdCategories = mutableListOf<String>()

            xpp.parseChildren(
                ELEM_IMPRESSION to { impressions.add(xpp.readText()) },
                ELEM_VAST_AD_TAG_URI to { vastAdTagUri = xpp.readText() },
                ELEM_AD_SYSTEM to { adSystem = AdSystem.createFromXmlPullParser(xpp) },
                ELEM_ERROR to { errors.add(xpp.readText()) },
                ELEM_AD_VERIFICATIONS to {
                    xpp.parseChildren(
                        ELEM_VERIFICATION to {
                            adVerifications.add(Verification.createFromXmlPullParser(xpp))
                        }
                    )
                },
                ELEM_CREATIVES to {
                    xpp.parseChildren(
                        ELEM_CREATIVE to {
                            creatives.add(Creative.createFromXmlPullParser(xpp))
                        }
                    )
                },
                ELEM_BLOCKED_AD_CATEGORIES to { blockedAdCategories.add(xpp.readText()) }
            )

            return Wrapper(
                followAdditionalWrappers = followAdditionalWrappers,
                allowMultipleAds = allowMultipleAds,
                fallbackOnNoAd = fallbackOnNoAd,
                impressions = impressions,
                vastAdTagUri = vastAdTagUri,
                adSystem = adSystem,
                errors = errors,
                adVerifications = adVerifications,
                creatives = creatives,
                blockedAdCategories = blockedAdCategories
            )
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (followAdditionalWrappers) 1 else 0)
        parcel.writeInt(if (allowMultipleAds) 1 else 0)
        // Nullable values are prefixed with a presence flag
        if (fallbackOnNoAd != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (fallbackOnNoAd) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeStringList(impressions)
        parcel.writeString(vastAdTagUri)
        if (adSystem != null) {
            parcel.writeInt(1)
            adSystem.writeToParcel(parcel, 0)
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
        parcel.writeStringList(blockedAdCategories)
    }

    override fun describeContents() = 0

    class ParcelCreator : Parcelable.Creator<Wrapper> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            Wrapper(
                followAdditionalWrappers = readInt() != 0,
                allowMultipleAds = readInt() != 0,
                fallbackOnNoAd = if (readInt() != 0) readInt() != 0 else null,
                impressions = createStringArrayList(),
                vastAdTagUri = readString(),
                adSystem = if (readInt() != 0) AdSystem.CREATOR.createFromParcel(parcel) else null,
                errors = createStringArrayList(),
                adVerifications = readInt().let { size ->
                    ArrayList<Verification>(size).apply {
                        repeat(size) { add(Verification.CREATOR.createFromParcel(parcel)) }
                    }
                },
                creatives = readInt().let { size ->
                    ArrayList<Creative>(size).apply {
                        repeat(size) { add(Creative.CREATOR.createFromParcel(parcel)) }
                    }
                },
                blockedAdCategories = createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<Wrapper?> = arrayOfNulls(size)
    }
}
