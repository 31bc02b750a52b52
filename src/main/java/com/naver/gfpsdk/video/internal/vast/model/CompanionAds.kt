package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

@Keep
internal data class CompanionAds(val required: Required?, val companions: List<CompanionAd>) : Parcelable {
	@Keep
	internal enum class Required {
		ALL,
		ANY,
		NONE;

		companion object {
			@JvmStatic
			fun parse(required: String?) = values().find { it.name.equals(required, true) }
		}
	}

	companion object : XmlUnmarshallable<CompanionAds> {
		@JvmField
		val CREATOR: Parcelable.Creator<CompanionAds> = CompanionAdsCreator()

		@JvmStatic
		@Throws(XmlPullParserException::class, IOException::class)
		override fun createFromXmlPullParser(parser: XmlPullParser): CompanionAds {
			val required = Required.parse(parser.getStringAttributeValue(ATTR_REQUIRED))

			val companions = ArrayList<CompanionAd>()
			parser.parseElements(ELEM_COMPANION to { companions.add(CompanionAd.createFromXmlPullParser(parser)) })

			return CompanionAds(required, companions)
		}

		private const val ATTR_REQUIRED = "required"
		private const val ELEM_COMPANION = "Companion"
	}

	class CompanionAdsCreator : Parcelable.Creator<CompanionAds> {
		override fun createFromParcel(parcel: Parcel): CompanionAds {
			val required = if (parcel.readInt() != 0) Required.valueOf(parcel.readString()!!) else null
			var size = parcel.readInt()
			val companions = ArrayList<CompanionAd>(size)
			while (size != 0) {
				companions.add(CompanionAd.CREATOR.createFromParcel(parcel))
				size--
			}
			return CompanionAds(required, companions)
		}

		override fun newArray(size: Int): Array<CompanionAds?> = arrayOfNulls(size)
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Presence flag, then the enum name when present
		required?.run {
			parcel.writeInt(1)
			parcel.writeString(name)
		} ?: run {
			parcel.writeInt(0)
		}

		parcel.writeInt(companions.size)
		companions.forEach { it.writeToParcel(parcel, 0) }
	}

	override fun describeContents() = 0
}
