package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.internal.NonProgressEventTracker
import com.naver.gfpsdk.internal.util.JSONObjectExtensions
import com.naver.gfpsdk.internal.util.JSONUnmarshallable
import org.json.JSONObject
import java.util.Locale

@Keep
sealed class NativeAsset {
    abstract val unclickable: Boolean
    abstract val link: NativeData.Link?


    companion object {
        private const val KEY_TEXT = "text"

        private const val KEY_TYPE = "type"
        private const val KEY_SRC = "src"
        private const val KEY_BODY = "body"
        private const val KEY_TSRC = ""
        private const val KEY_WIDTH = ""
        private const val KEY_HEIGHT = ""
        private const val KEY_EXT = ""

        private const val KEY_UNCLICKABLE = "unclickable"
        private const val KEY_LINK = "link"

        private const val KEY_ALT = ""

        private const val KEY_RTYPE = "rtype"
        private const val KEY_RASSETS = "rassets"

        private const val KEY_KEY = "key"
        private const val KEY_VALUE = "value"
        private const val KEY_CURL = "curl"
        private const val KEY_TRACKERS = "trackers"


        /**
         * Reads the unclickable flag. A clickable asset takes its own link, or the given one when it has none;
         * an unclickable asset has no link.
         */
        private fun parseCommon(json: JSONObject, link: NativeData.Link?): Pair<Boolean, NativeData.Link?> {
            return kotlin.runCatching {
                val unclickable = json.optBoolean(KEY_UNCLICKABLE)
                val assetLink = if (!unclickable) (NativeData.Link.parse(json.optJSONObject(KEY_LINK)) ?: link) else null
                Pair(unclickable, assetLink)
            }.getOrDefault(Pair(false, null))
        }
    }


    @Keep
    data class Title(
        override val unclickable: Boolean,
        override val link: NativeData.Link?,
        val text: String
    ) : NativeAsset(), Parcelable {
        companion object : JSONObjectExtensions {
            @JvmField
            val CREATOR: Parcelable.Creator<Title> = ParcelCreator()

            @JvmStatic
            fun createFromJSONObject(json: JSONObject?, link: NativeData.Link?): Title? = parse(json, link)
            fun parse(json: JSONObject?, link: NativeData.Link?): Title? {
                if (json == null) return null
                return kotlin.runCatching {
                    val (unclickable, assetLink) = parseCommon(json, link)
                    val text = json.optString(KEY_TEXT)
                    Title(unclickable, assetLink, text)
                }.getOrNull()
            }
        }

        class ParcelCreator : Parcelable.Creator<Title> {
            override fun createFromParcel(parcel: Parcel) = Title(
                unclickable = parcel.readInt() != 0,
                link = if (parcel.readInt() != 0) NativeData.Link.CREATOR.createFromParcel(parcel) else null,
                text = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Title?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (unclickable) 1 else 0)
            if (link != null) {
                dest.writeInt(1)
                link.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            dest.writeString(text)
        }
    }


    @Keep
    data class Media(
        override val unclickable: Boolean,
        override val link: NativeData.Link?,
        val type: Int,
        val src: String,
        val body: String,
        val tsrc: String,
        val width: Int,
        val height: Int,
        val ext: MediaExt?
    ) : NativeAsset(), Parcelable {
        companion object : JSONObjectExtensions {
            @JvmField
            val CREATOR: Parcelable.Creator<Media> = ParcelCreator()

            @JvmStatic
            fun createFromJSONObject(json: JSONObject?, link: NativeData.Link?): Media? = parse(json, link)
            fun parse(json: JSONObject?, link: NativeData.Link?): Media? {
                if (json == null) return null
                return kotlin.runCatching {
                    val (unclickable, assetLink) = parseCommon(json, link)
                    val type = json.optInt(KEY_TYPE)
                    val src = json.optString(KEY_SRC)
                    val body = json.optString(KEY_BODY)
                    val tsrc = json.optString(KEY_TSRC)
                    val width = json.optInt(KEY_WIDTH)
                    val height = json.optInt(KEY_HEIGHT)
                    val ext = MediaExt.parse(json.optJSONObject(KEY_EXT))
                    Media(unclickable, assetLink, type, src, body, tsrc, width, height, ext)
                }.getOrNull()
            }
        }

        class ParcelCreator : Parcelable.Creator<Media> {
            override fun createFromParcel(parcel: Parcel) = Media(
                unclickable = parcel.readInt() != 0,
                link = if (parcel.readInt() != 0) NativeData.Link.CREATOR.createFromParcel(parcel) else null,
                type = parcel.readInt(),
                src = parcel.readString()!!,
                body = parcel.readString()!!,
                tsrc = parcel.readString()!!,
                width = parcel.readInt(),
                height = parcel.readInt(),
                ext = if (parcel.readInt() != 0) MediaExt.CREATOR.createFromParcel(parcel) else null,
            )

            override fun newArray(size: Int): Array<Media?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (unclickable) 1 else 0)
            if (link != null) {
                dest.writeInt(1)
                link.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            dest.writeInt(type)
            dest.writeString(src)
            dest.writeString(body)
            dest.writeString(tsrc)
            dest.writeInt(width)
            dest.writeInt(height)
            if (ext != null) {
                dest.writeInt(1)
                ext.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }
    }


    @Keep
    data class MediaExt(
        val alt: String,

        val type: Int,

        val assets: Map<AssetKey, List<MediaExtAsset>>
    ) : Parcelable {
        @Keep
        enum class AssetKey { IMAGES, VASTS, TEXTS, TRACKINGS }

        companion object : JSONUnmarshallable {
            @JvmField
            val CREATOR: Parcelable.Creator<MediaExt> = ParcelCreator()

            override fun createFromJSONObject(json: JSONObject?): MediaExt? = parse(json)
            fun parse(json: JSONObject?): MediaExt? {
                if (json == null) return null
                return kotlin.runCatching {
                    val alt = json.optString(KEY_ALT)
                    val type = json.optInt(KEY_RTYPE)
                    // One entry per asset key with a non-empty array, read from the lower-case key name
                    val rassets = json.optJSONObject(KEY_RASSETS)?.let { rassets ->
                        AssetKey.values().map {
                            Pair(it, rassets.optJSONArray(it.name.lowercase(Locale.US)).toList { MediaExtAsset.parse(it) })
                        }
                    }?.filter { it.second.isNotEmpty() }?.toMap() ?: emptyMap()

                    MediaExt(alt, type, rassets)
                }.getOrNull()
            }
        }

        class ParcelCreator : Parcelable.Creator<MediaExt> {
            override fun createFromParcel(parcel: Parcel) = MediaExt(
                alt = parcel.readString()!!,
                type = parcel.readInt(),
                assets = parcel.readInt().let { mapSize ->
                    val assetMap = LinkedHashMap<AssetKey, List<MediaExtAsset>>(mapSize)
                    repeat(mapSize) {
                        val key = AssetKey.valueOf(parcel.readString()!!)
                        val listSize = parcel.readInt()
                        val assetList = ArrayList<MediaExtAsset>(listSize)
                        repeat(listSize) {
                            assetList.add(MediaExtAsset.CREATOR.createFromParcel(parcel))
                        }
                        assetMap[key] = assetList
                    }
                    return@let assetMap
                }
            )

            override fun newArray(size: Int): Array<MediaExt?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(alt)
            dest.writeInt(type)
            dest.writeInt(assets.size)
            assets.forEach { (key, value) ->
                dest.writeString(key.name)
                dest.writeInt(value.size)
                value.forEach { it.writeToParcel(dest, 0) }
            }
        }
    }

    @Keep
    data class MediaExtAsset(
        val key: String,
        val type: String,
        val value: String,
        val curl: String,
        val trackers: List<NonProgressEventTracker>
    ) : Parcelable {
        companion object : JSONUnmarshallable {
            @JvmField
            val CREATOR: Parcelable.Creator<MediaExtAsset> = ParcelCreator()

            override fun createFromJSONObject(json: JSONObject?): MediaExtAsset? = parse(json)
            fun parse(json: JSONObject?): MediaExtAsset? {
                if (json == null) return null
                return kotlin.runCatching {
                    MediaExtAsset(
                        key = json.optString(KEY_KEY),
                        type = json.optString(KEY_TYPE),
                        value = json.optString(KEY_VALUE),
                        curl = json.optString(KEY_CURL),
                        trackers = json.optJSONArray(KEY_TRACKERS).toStringList().map { NonProgressEventTracker(it, false) }
                    )
                }.getOrNull()
            }
        }

        class ParcelCreator : Parcelable.Creator<MediaExtAsset> {
            override fun createFromParcel(parcel: Parcel) = MediaExtAsset(
                key = parcel.readString()!!,
                type = parcel.readString()!!,
                value = parcel.readString()!!,
                curl = parcel.readString()!!,
                trackers = parcel.readInt().let { size ->
                    val trackerList = ArrayList<NonProgressEventTracker>(size)
                    repeat(size) {
                        trackerList.add(NonProgressEventTracker.CREATOR.createFromParcel(parcel))
                    }
                    return@let trackerList
                }
            )

            override fun newArray(size: Int): Array<MediaExtAsset?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
            dest.writeString(type)
            dest.writeString(value)
            dest.writeString(curl)
            dest.writeInt(trackers.size)
            trackers.forEach { it.writeToParcel(dest, 0) }
        }
    }


    @Keep
    data class Desc(
        override val unclickable: Boolean,
        override val link: NativeData.Link?,
        val text: String
    ) : NativeAsset(), Parcelable {
        companion object : JSONObjectExtensions {
            @JvmField
            val CREATOR: Parcelable.Creator<Desc> = ParcelCreator()

            @JvmStatic
            fun createFromJSONObject(json: JSONObject?, link: NativeData.Link?): Desc? = parse(json, link)
            fun parse(json: JSONObject?, link: NativeData.Link?): Desc? {
                if (json == null) return null
                return kotlin.runCatching {
                    val (unclickable, assetLink) = parseCommon(json, link)
                    val text = json.optString(KEY_TEXT)
                    Desc(unclickable, assetLink, text)
                }.getOrNull()
            }
        }

        class ParcelCreator : Parcelable.Creator<Desc> {
            override fun createFromParcel(parcel: Parcel) = Desc(
                unclickable = parcel.readInt() != 0,
                link = if (parcel.readInt() != 0) NativeData.Link.CREATOR.createFromParcel(parcel) else null,
                text = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Desc?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (unclickable) 1 else 0)
            if (link != null) {
                dest.writeInt(1)
                link.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            dest.writeString(text)
        }
    }


    @Keep
    data class Icon(
        override val unclickable: Boolean,
        override val link: NativeData.Link?,
        val src: String,
        val width: Int,
        val height: Int,
        val ext: IconExt?
    ) : NativeAsset(), Parcelable {
        companion object : JSONObjectExtensions {
            @JvmField
            val CREATOR: Parcelable.Creator<Icon> = ParcelCreator()

            @JvmStatic
            fun createFromJSONObject(json: JSONObject?, link: NativeData.Link?): Icon? = parse(json, link)
            fun parse(json: JSONObject?, link: NativeData.Link?): Icon? {
                if (json == null) return null
                return kotlin.runCatching {
                    val (unclickable, assetLink) = parseCommon(json, link)
                    val src = json.optString(KEY_SRC)
                    val width = json.optInt(KEY_WIDTH)
                    val height = json.optInt(KEY_HEIGHT)
                    val ext = IconExt.parse(json.optJSONObject(KEY_EXT))
                    Icon(unclickable, assetLink, src, width, height, ext)
                }.getOrNull()
            }
        }

        class ParcelCreator : Parcelable.Creator<Icon> {
            override fun createFromParcel(parcel: Parcel) = Icon(
                unclickable = parcel.readInt() != 0,
                link = if (parcel.readInt() != 0) NativeData.Link.CREATOR.createFromParcel(parcel) else null,
                src = parcel.readString()!!,
                width = parcel.readInt(),
                height = parcel.readInt(),
                ext = if (parcel.readInt() != 0) IconExt.CREATOR.createFromParcel(parcel) else null,
            )

            override fun newArray(size: Int): Array<Icon?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (unclickable) 1 else 0)
            if (link != null) {
                dest.writeInt(1)
                link.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            dest.writeString(src)
            dest.writeInt(width)
            dest.writeInt(height)
            if (ext != null) {
                dest.writeInt(1)
                ext.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }
    }

    @Keep
    data class IconExt(
        val alt: String
    ) : Parcelable {
        companion object : JSONUnmarshallable {
            @JvmField
            val CREATOR: Parcelable.Creator<IconExt> = ParcelCreator()

            override fun createFromJSONObject(json: JSONObject?): IconExt? = parse(json)
            fun parse(json: JSONObject?): IconExt? {
                if (json == null) return null
                return kotlin.runCatching {
                    IconExt(json.optString(KEY_ALT))
                }.getOrNull()
            }
        }

        class ParcelCreator : Parcelable.Creator<IconExt> {
            override fun createFromParcel(parcel: Parcel) = IconExt(
                alt = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<IconExt?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(alt)
        }
    }


    @Keep
    data class Sponsor(
        override val unclickable: Boolean,
        override val link: NativeData.Link?,
        val text: String
    ) : NativeAsset(), Parcelable {
        companion object : JSONObjectExtensions {
            @JvmField
            val CREATOR: Parcelable.Creator<Sponsor> = ParcelCreator()

            @JvmStatic
            fun createFromJSONObject(json: JSONObject?, link: NativeData.Link?): Sponsor? = parse(json, link)
            fun parse(json: JSONObject?, link: NativeData.Link?): Sponsor? {
                if (json == null) return null
                return kotlin.runCatching {
                    val (unclickable, assetLink) = parseCommon(json, link)
                    val text = json.optString(KEY_TEXT)
                    Sponsor(unclickable, assetLink, text)
                }.getOrNull()
            }
        }

        class ParcelCreator : Parcelable.Creator<Sponsor> {
            override fun createFromParcel(parcel: Parcel) = Sponsor(
                unclickable = parcel.readInt() != 0,
                link = if (parcel.readInt() != 0) NativeData.Link.CREATOR.createFromParcel(parcel) else null,
                text = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Sponsor?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (unclickable) 1 else 0)
            if (link != null) {
                dest.writeInt(1)
                link.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            dest.writeString(text)
        }
    }


    @Keep
    data class Cta(
        override val unclickable: Boolean,
        override val link: NativeData.Link?,
        val text: String
    ) : NativeAsset(), Parcelable {
        companion object : JSONObjectExtensions {
            @JvmField
            val CREATOR: Parcelable.Creator<Cta> = ParcelCreator()

            @JvmStatic
            fun createFromJSONObject(json: JSONObject?, link: NativeData.Link?): Cta? = parse(json, link)
            fun parse(json: JSONObject?, link: NativeData.Link?): Cta? {
                if (json == null) return null
                return kotlin.runCatching {
                    val (unclickable, assetLink) = parseCommon(json, link)
                    val text = json.optString(KEY_TEXT)
                    Cta(unclickable, assetLink, text)
                }.getOrNull()
            }
        }

        class ParcelCreator : Parcelable.Creator<Cta> {
            override fun createFromParcel(parcel: Parcel) = Cta(
                unclickable = parcel.readInt() != 0,
                link = if (parcel.readInt() != 0) NativeData.Link.CREATOR.createFromParcel(parcel) else null,
                text = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Cta?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (unclickable) 1 else 0)
            if (link != null) {
                dest.writeInt(1)
                link.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
            dest.writeString(text)
        }
    }

}
