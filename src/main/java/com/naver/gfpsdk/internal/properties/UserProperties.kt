/*
 * Carries per-user targeting values (id, gender, birth year, country, language, cookies and device
 * IP) plus a user agent that is resolved lazily. The userAgent getter fills in a missing agent
 * from the platform WebView default and caches it in _userAgent. The cookieString property
 * flattens the cookie map into one header-style string. Instances come from the companion create
 * functions, the parcel creator or a builder seeded by buildUpon, and writeToParcel and the
 * creator must keep the same field order and presence flags.
 */
package com.naver.gfpsdk.internal.properties

import parcelhelper.IntegerParcelWriter
import android.os.Parcel
import android.os.Parcelable
import android.webkit.WebSettings
import androidx.annotation.Keep
import com.naver.gfpsdk.GenderType
import com.naver.gfpsdk.UserPropertiesBuilder
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.InternalGfpSdk
import java.text.Normalizer
import java.util.LinkedHashMap

@Keep
class UserProperties private constructor(
    userAgent: String?,
    val id: String?,
    val gender: GenderType?,
    val yob: Int?,
    val country: String?,
    val language: String?,
    val cookies: Map<String, String>,
    val deviceIp: String?
) : Parcelable {

    /**
     * This stays null until a value is passed in or the getter first resolves one. Because
     * writeToParcel stores this raw field, an agent that was never read is parceled as null and
     * resolved again after unparceling.
     */
    internal var _userAgent: String? = userAgent

    val userAgent: String
        get() {
            var userAgent = _userAgent

            if (userAgent == null) {
                // Without an application context, the getter falls back to the http.agent system
                // property, or to an empty string.
                userAgent = InternalGfpSdk.safeGetApplicationContext()
                    ?.let { context ->
                        runCatching {
                            WebSettings.getDefaultUserAgent(context)
                        }.getOrElse {
                            GfpLogger.w(LOG_TAG, "Failed to load user agent.")
                            DEFAULT_USER_AGENT
                        }.let { userAgent ->
                            // Strips accents and any remaining non-ASCII characters.
                            try {
                                // For example, NFD turns "é" into "e" followed by a combining
                                // accent, and the regex then drops the accent.
                                Normalizer.normalize(userAgent, Normalizer.Form.NFD)
                                    .replace("[^\\x00-\\x7F]".toRegex(), "")
                            } catch (e: Exception) {
                                userAgent ?: ""
                            }
                        }
                    } ?: DEFAULT_USER_AGENT
            }

            // Caching the resolved value lets later calls return it without another WebView
            // lookup.
            _userAgent = userAgent

            return userAgent
        }

    /**
     * Drops pairs with a blank key or blank value and joins the rest as key=value with semicolons,
     * then appends the domain suffix. For example, {"a":"1","b":""} gives "a=1" followed by the
     * suffix, and a map with no usable pairs gives null.
     */
    internal val cookieString: String?
        get() = cookies.mapNotNull { (key, value) ->
            if (key.isBlank() || value.isNullOrBlank()) {
                return@mapNotNull null
            }
            Pair(key, value)
        }.toMap().map {
            "${it.key}=${it.value}"
        }.takeIf { it.isNotEmpty() }?.joinToString(
            separator = ";",
            postfix = "; domain=*.exampleads.example"
        )

    fun buildUpon(): UserPropertiesBuilder {
        return UserPropertiesBuilder(this)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_userAgent)
        parcel.writeString(id)
        // Gender is written as a presence flag, followed by its enum name only when it is present.
        if (gender != null) {
            parcel.writeInt(1)
            parcel.writeString(gender.name)
        } else {
            parcel.writeInt(0)
        }
        if (yob != null) {
            IntegerParcelWriter.write(parcel, yob)
        } else {
            // A 0 flag marks a missing birth year, and the creator then reads no value after it.
            parcel.writeInt(0)
        }
        parcel.writeString(country)
        parcel.writeString(language)
        // The count is written first so the creator knows how many key/value string pairs follow.
        parcel.writeInt(cookies.size)
        for ((key, value) in cookies) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeString(deviceIp)
    }

    class UserPropertiesCreator : Parcelable.Creator<UserProperties> {
        override fun createFromParcel(source: Parcel): UserProperties {
            val userAgent = source.readString()
            val id = source.readString()
            val gender: GenderType? = if (source.readInt() != 0) {
                GenderType.valueOf(source.readString()!!)
            } else {
                null
            }
            val yob = if (source.readInt() != 0) {
                source.readInt()
            } else {
                null
            }
            val country = source.readString()
            val language = source.readString()
            val cookiesSize = source.readInt()
            // A LinkedHashMap keeps the pairs in the order they were written.
            val cookies = LinkedHashMap<String?, String?>(cookiesSize)
            repeat(cookiesSize) {
                cookies[source.readString()] = source.readString()
            }
            val deviceIp = source.readString()
            @Suppress("UNCHECKED_CAST")
            return UserProperties(
                userAgent,
                id,
                gender,
                yob,
                country,
                language,
                cookies as Map<String, String>,
                deviceIp
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<UserProperties>(size)
    }

    companion object {

        private val LOG_TAG = UserProperties::class.java.simpleName

        /**
         * This is evaluated once when the class loads, and any failure reading the property yields
         * an empty string.
         */
        private val DEFAULT_USER_AGENT = runCatching {
            System.getProperty("http.agent", "")
        }.getOrDefault("")

        @JvmField
        val CREATOR: Parcelable.Creator<UserProperties> = UserPropertiesCreator()

        @JvmStatic
        internal fun create(
            userAgent: String?,
            id: String?,
            gender: GenderType?,
            yob: Int?,
            country: String?,
            language: String?,
            cookies: Map<String, String>,
            deviceIp: String?
        ) = UserProperties(userAgent, id, gender, yob, country, language, cookies, deviceIp)

        @JvmStatic
        internal fun create(): UserProperties {
            // Starts with no user data and an empty cookie map, so userAgent is resolved from the
            // platform on its first read.
            return UserProperties(
                null,
                null,
                null,
                null,
                null,
                null,
                emptyMap(),
                null
            )
        }
    }

}
