package com.naver.gfpsdk.video.internal.vast.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.internal.b_2
import com.naver.gfpsdk.video.internal.XmlUnmarshallable
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class Vast(
        val version: String?,
        val errors: List<String>,
        val ads: List<Ad>
) : Parcelable {
    override fun toString(): String {
        return "Vast(version=$version, errors=$errors" + "" + ads + ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        parcel.writeStringList(errors)
        // Ads are written as a count followed by each ad's own parcel data
        parcel.writeInt(ads.size)
        for (ad in ads) {
            ad.writeToParcel(parcel, 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Vast) return false

        if (version != other.version) return false
        if (errors != other.errors) return false
        if (ads != other.ads) return false

        return true
    }

    override fun hashCode(): Int {
        var result = version?.hashCode() ?: 0
        result = 31 * result + errors.hashCode()
        result = 31 * result + ads.hashCode()
        return result
    }

    class VastCreator : Parcelable.Creator<Vast> {
        override fun createFromParcel(parcel: Parcel): Vast {
            val version = parcel.readString()
            val errors = parcel.createStringArrayList()!!
            var count = parcel.readInt()
            val ads = ArrayList<Ad>(count)
            while (count != 0) {
                ads.add(Ad.CREATOR.createFromParcel(parcel))
                count--
            }
            return Vast(version, errors, ads)
        }

        override fun newArray(size: Int): Array<Vast?> {
            return arrayOfNulls(size)
        }
    }

    companion object PARSER : XmlUnmarshallable<Vast> {
        @JvmField
        val CREATOR: Parcelable.Creator<Vast> = VastCreator()

        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): Vast {
            val errors = mutableListOf<String>()
            val errorReader: () -> Unit = { b_2.l(xpp.readText(), errors) }
            val ads = mutableListOf<Ad>()
            val adReader: () -> Unit = { ads += Ad.createFromXmlPullParser(xpp) }

            val version = xpp.getAttributeOrNull("version")
            xpp.parseChildren(
                    "Error" to errorReader,
                    "" to adReader)

            return Vast(version, errors, ads)
        }
    }
}
