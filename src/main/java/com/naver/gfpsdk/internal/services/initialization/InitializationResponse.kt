/*
 * Holds the result of an initialization request and converts it to and from JSON objects and
 * Android Parcels, and builds a JSON-style text of it. Each companion's createFromJSONObject reads
 * keys with org.json opt getters and returns null instead of throwing. Each writeToParcel and its
 * matching Creator write and read the same fields in the same order. A nullable nested object is
 * preceded by a 1/0 int flag. The nested Provider, LogConfig and Error types follow the same
 * pattern as the outer class.
 */
package com.naver.gfpsdk.internal.services.initialization

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.internal.util.JSONUnmarshallable
import org.json.JSONObject

@Keep
data class InitializationResponse(
    val uid: String?,
    val providers: List<Provider>,
    val logConfig: LogConfig?,
    val error: Error?,
    val lastTimestamp: Long,
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them: uid, provider count then each
     * provider, flag plus logConfig, flag plus error, then the timestamp. A change on either side
     * must be mirrored on the other, or every later read is misaligned.
     */
    internal class InitializationResponseCreator : Parcelable.Creator<InitializationResponse> {
        override fun createFromParcel(parcel: Parcel): InitializationResponse {
            val uid: String? = parcel.readString()

            // The count written first sets the list capacity and the number of reads; a count of 2
            // consumes two Provider records back to back.
            val providers: List<Provider> = parcel.readInt()
                .let { listSize ->
                    ArrayList<Provider>(listSize).apply {
                        repeat(listSize) {
                            add(Provider.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            // A nonzero flag means writeToParcel wrote a LogConfig right after it; 0 means nothing
            // follows, so no read is attempted.
            val logConfig: LogConfig? = if (parcel.readInt() != 0) {
                LogConfig.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            // The same flag scheme as logConfig, written for error by writeToParcel.
            val error: Error? = if (parcel.readInt() != 0) {
                Error.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val lastTimestamp: Long = parcel.readLong()

            return InitializationResponse(uid, providers, logConfig, error, lastTimestamp)
        }

        override fun newArray(size: Int): Array<InitializationResponse?> = arrayOfNulls(size)
    }

    @Keep
    data class Provider(
        val type: String,
        val initPlaceId: String,
    ) : Parcelable {

        class ProviderCreator : Parcelable.Creator<Provider> {
            override fun createFromParcel(parcel: Parcel): Provider {
                // The strings are non-null properties written by writeToParcel, so a matching
                // parcel yields strings here; a null read throws NullPointerException.
                val type: String = parcel.readString()!!
                val initPlaceId: String = parcel.readString()!!
                return Provider(type, initPlaceId)
            }

            override fun newArray(size: Int): Array<Provider?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(initPlaceId)
        }

        companion object : JSONUnmarshallable<Provider> {
            const val KEY_TYPE = "type"
            const val KEY_INIT_PLACE_ID = "initPlaceId"

            @JvmField
            val CREATOR: Parcelable.Creator<Provider> = ProviderCreator()

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): Provider? {
                // A null json yields null, and runCatching turns any exception during construction
                // into null. Missing keys become empty strings through optString.
                return json?.runCatching {
                    Provider(
                        type = optString(KEY_TYPE),
                        initPlaceId = optString(KEY_INIT_PLACE_ID),
                    )
                }?.getOrNull()
            }
        }
    }

    @Keep
    data class LogConfig(
        val crashReportEnable: Boolean,
    ) : Parcelable {

        class LogConfigCreator : Parcelable.Creator<LogConfig> {
            override fun createFromParcel(parcel: Parcel): LogConfig {
                // The boolean is stored as an int, 1 for true and 0 for false, matching
                // writeToParcel below.
                return LogConfig(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<LogConfig?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (crashReportEnable) 1 else 0)
        }

        companion object : JSONUnmarshallable<LogConfig> {
            const val KEY_CRASH_REPORT_ENABLE = "crashReportEnable"

            @JvmField
            val CREATOR: Parcelable.Creator<LogConfig> = LogConfigCreator()

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): LogConfig? {
                return json?.runCatching {
                    // A missing or non-boolean key gives false through optBoolean.
                    LogConfig(
                        crashReportEnable = optBoolean(KEY_CRASH_REPORT_ENABLE),
                    )
                }?.getOrNull()
            }
        }
    }

    @Keep
    data class Error(
        val code: Int,
        val message: String,
    ) : Parcelable {

        class ErrorCreator : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                val code: Int = parcel.readInt()
                // Relies on writeToParcel having written the non-null message; a null read throws.
                val message: String = parcel.readString()!!
                return Error(code = code, message = message)
            }

            override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(code)
            parcel.writeString(message)
        }

        companion object : JSONUnmarshallable<Error> {
            const val KEY_CODE = "code"
            const val KEY_MESSAGE = "message"

            @JvmField
            val CREATOR: Parcelable.Creator<Error> = ErrorCreator()

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): Error? {
                return json?.runCatching {
                    Error(
                        code = optInt(KEY_CODE),
                        message = optString(KEY_MESSAGE),
                    )
                }?.getOrNull()
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)

        with(parcel) {
            // The size is written before the elements so the Creator knows how many Provider
            // records to read.
            writeInt(providers.size)
            providers.forEach { provider ->
                provider.writeToParcel(this, 0)
            }
        }

        // Writes 1 before a present object and 0 alone for null, which is the flag the Creator
        // checks.
        if (logConfig != null) {
            parcel.writeInt(1)
            logConfig.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (error != null) {
            parcel.writeInt(1)
            error.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeLong(lastTimestamp)
    }

    /**
     * Entries are appended in a fixed order. An empty or null uid and an empty provider list are
     * left out, and a null logConfig or error is left out. The timestamp always comes last, so
     * each earlier entry ends with its own separator. For example, uid "a", no providers, no
     * logConfig, no error and timestamp 5 give {"uid":"a", "sdkInitLastUpdateMillis":5}.
     */
    internal fun toJsonString(): String {
        val sb: StringBuilder = StringBuilder().apply {
            append("{")
        }
        uid?.run {
            takeIf { it.isNotEmpty() }?.let {
                sb.append("\"uid\":\"").append(it).append("\", ")
            }
        }
        providers.takeIf { it.isNotEmpty() }?.let {
            sb.append("\"providers\": [")
            // A separator goes before every provider except the first, so two providers give
            // {...}, {...}.
            it.forEachIndexed { index, provider ->
                if (index > 0) {
                    sb.append(", ")
                }
                sb.append("{\"type\":\"").append(provider.type).append("\",")
                    .append("\"initPlaceId\":\"").append(provider.initPlaceId).append("\"}")
            }
            sb.append("], ")
        }
        logConfig?.let {
            sb.append("\"logConfig\": {\"crashReportEnable\": ").append(it.crashReportEnable)
                .append("}, ")
        }
        error?.let {
            sb.append("\"error\": {\"code\": ").append(it.code)
                .append(", \"message\": \"").append(it.message).append("\"},")
        }
        // The timestamp is written under the same key that createFromJSONObject reads it from.
        sb.append("\"sdkInitLastUpdateMillis\":").append(lastTimestamp)
            .append("}")

        return sb.toString()
    }

    @Keep
    companion object : JSONUnmarshallable<InitializationResponse> {
        private const val KEY_UID = "uid"
        private const val KEY_PROVIDERS = "providers"
        private const val KEY_LOG_CONFIG = "logConfig"
        private const val KEY_ERROR = "error"
        private const val KEY_LAST_TIMESTAMP = "sdkInitLastUpdateMillis"

        /**
         * The text of a JSON object with no keys.
         */
        internal const val EMPTY_RESPONSE_JSON_STRING = "{}"

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): InitializationResponse? {
            // A missing uid becomes an empty string rather than null, and a missing timestamp
            // becomes 0. optJSONObject gives null for absent nested objects, so the nested parsers
            // return null for them. Any exception makes the whole result null.
            return json?.runCatching {
                InitializationResponse(
                    uid = optString(KEY_UID),
                    providers = optJSONArray(KEY_PROVIDERS)
                        .toList { Provider.createFromJSONObject(it) },
                    logConfig = LogConfig.createFromJSONObject(optJSONObject(KEY_LOG_CONFIG)),
                    error = Error.createFromJSONObject(optJSONObject(KEY_ERROR)),
                    lastTimestamp = optLong(KEY_LAST_TIMESTAMP),
                )
            }?.getOrNull()
        }

        /**
         * Exposed as a static field through JvmField, where the Parcelable machinery looks up the
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InitializationResponse> = InitializationResponseCreator()
    }
}
