package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.naver.gfpsdk.internal.NonProgressEventTracker
import com.naver.gfpsdk.internal.util.JSONUnmarshallable

import org.json.JSONObject

/**
 * Native 타입의 광고 정보
 */
@Keep
data class NativeData(
    val link: Link?,
    val title: NativeAsset.Title?,
    val media: NativeAsset.Media?,
    val desc: NativeAsset.Desc?,
    val icon: NativeAsset.Icon?,
    val sponsor: NativeAsset.Sponsor?,
    val cta: NativeAsset.Cta?
) : Parcelable {

    @Keep
    data class Link(
        val curl: String,
        val furl: String,
        val trackers: List<NonProgressEventTracker>
    ) : Parcelable {
        companion object : JSONUnmarshallable<Link> {
            private const val KEY_CURL = "curl"
            private const val KEY_FURL = "furl"
            private const val KEY_TRACKERS = "trackers"

            @JvmField
            val CREATOR: Parcelable.Creator<Link> = LinkCreator()

            fun parseLink(json: JSONObject?): Link? {
                json ?: return null
                return runCatching {
                    Link(
                        curl = json.optString(KEY_CURL),
                        furl = json.optString(KEY_FURL),
                        trackers = json.optJSONArray(KEY_TRACKERS)
                            .toStringList()
                            .map { NonProgressEventTracker(it, false) }
                            .toList()
                    )
                }.getOrNull()
            }

            override fun createFromJSONObject(jsonObject: JSONObject?): Link? {
                return parseLink(jsonObject)
            }
        }

        class LinkCreator : Parcelable.Creator<Link> {
            override fun createFromParcel(source: Parcel): Link {
                return Link(
                    curl = source.readString()!!,
                    furl = source.readString()!!,
                    trackers = mutableListOf<NonProgressEventTracker>().apply {
                        val count = source.readInt()
                        repeat(count) {
                            add(NonProgressEventTracker.CREATOR.createFromParcel(source))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Link?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(curl)
            dest.writeString(furl)
            dest.writeInt(trackers.size)
            trackers.forEach {
                it.writeToParcel(dest, 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "Link(curl=$curl, furl=$furl, trackers=$trackers"
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (link != null) {
            dest.writeInt(1)
            link.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (title != null) {
            dest.writeInt(1)
            title.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (media != null) {
            dest.writeInt(1)
            media.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (desc != null) {
            dest.writeInt(1)
            desc.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (icon != null) {
            dest.writeInt(1)
            icon.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (sponsor != null) {
            dest.writeInt(1)
            sponsor.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (cta != null) {
            dest.writeInt(1)
            cta.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class NativeDataCreator : Parcelable.Creator<NativeData> {
        override fun createFromParcel(source: Parcel): NativeData {
            return NativeData(
                link = if (source.readInt() != 0) {
                    Link.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                title = if (source.readInt() != 0) {
                    NativeAsset.Title.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                media = if (source.readInt() != 0) {
                    NativeAsset.Media.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                desc = if (source.readInt() != 0) {
                    NativeAsset.Desc.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                icon = if (source.readInt() != 0) {
                    NativeAsset.Icon.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                sponsor = if (source.readInt() != 0) {
                    NativeAsset.Sponsor.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                cta = if (source.readInt() != 0) {
                    NativeAsset.Cta.CREATOR.createFromParcel(source)
                } else {
                    null
                },
            )
        }

        override fun newArray(size: Int): Array<NativeData?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "NativeData(link=$link, title=$title, media=$media, desc=$desc, icon=$icon, sponsor=$sponsor$cta)"
    }

    companion object : JSONUnmarshallable<NativeData> {
        private const val KEY_LINK = "link"
        private const val KEY_TITLE = "title"
        private const val KEY_MEDIA = "media"
        private const val KEY_DESC = "desc"
        private const val KEY_ICON = "icon"
        private const val KEY_SPONSOR = "sponsor"
        private const val KEY_CTA = "cta"

        @JvmField
        val CREATOR: Parcelable.Creator<NativeData> = NativeDataCreator()

        fun parseNativeData(json: JSONObject?): NativeData? {
            json ?: return null
            return runCatching {
                val link = Link.parseLink(json.optJSONObject(KEY_LINK))
                val title = NativeAsset.Title.parse(json.optJSONObject(KEY_TITLE), link)
                val media = NativeAsset.Media.parse(json.optJSONObject(KEY_MEDIA), link)
                val desc = NativeAsset.Desc.parse(json.optJSONObject(KEY_DESC), link)
                val icon = NativeAsset.Icon.parse(json.optJSONObject(KEY_ICON), link)
                val sponsor = NativeAsset.Sponsor.parse(
                    json.optJSONObject(KEY_SPONSOR),
                    link
                )
                val cta =
                    NativeAsset.Cta.parse(json.optJSONObject(KEY_CTA), link)
                NativeData(link, title, media, desc, icon, sponsor, cta)
            }.getOrNull()
        }

        @JvmStatic
        override fun createFromJSONObject(jsonObject: JSONObject?): NativeData? {
            return parseNativeData(jsonObject)
        }
    }
}
