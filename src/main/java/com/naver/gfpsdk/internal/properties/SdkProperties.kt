/*
 * Holds SDK-wide settings: a log level, five per-format request timeouts, a click handler, a set
 * of provider options and a test flag. Instances are made only through the companion's create
 * functions or the parcel creator. The full create copies every value in, and buildUpon passes the
 * current instance to a builder for making a changed copy. Only the log level and the timeouts go
 * through a Parcel, so an instance rebuilt from one has the default click handler, an empty
 * provider options set and a test flag of 0.
 */
package com.naver.gfpsdk.internal.properties

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.S2SClickHandler
import com.naver.gfpsdk.SdkPropertiesBuilder
import com.naver.gfpsdk.internal.GfpLogger.LogLevel
import com.naver.gfpsdk.provider.GfpProviderOptions
import com.naver.gfpsdk.provider.ProviderType
import java.util.concurrent.CopyOnWriteArraySet
import clickhandler.DefaultS2SClickHandler

@Keep
class SdkProperties private constructor(
    val logLevel: LogLevel = DEFAULT_LOG_LEVEL,
    val bannerAdRequestTimeout: Long = DEFAULT_BANNER_AD_REQUEST_TIMEOUT,
    val videoAdRequestTimeout: Long = DEFAULT_VIDEO_AD_REQUEST_TIMEOUT,
    val unifiedAdRequestTimeout: Long = DEFAULT_UNIFIED_AD_REQUEST_TIMEOUT,
    val rewardedAdRequestTimeout: Long = DEFAULT_REWARDED_AD_REQUEST_TIMEOUT,
    val interstitialAdRequestTimeout: Long = DEFAULT_INTERSTITIAL_AD_REQUEST_TIMEOUT
) : Parcelable {

    var s2sClickHandler: S2SClickHandler = DefaultS2SClickHandler()
        private set

    /**
     * This is a thread-safe set that findProviderOptions iterates. Create fills it by clearing it
     * and adding the caller's elements, so it never holds a reference to the caller's set object.
     */
    val providerOptionsSet = CopyOnWriteArraySet<GfpProviderOptions>()

    internal var isGfpTest = 0
        private set

    val sdkVersion = "4.4.0"

    val phase = "real"

    val omidPartnerName = "Exampleads"

    fun buildUpon(): SdkPropertiesBuilder {
        return SdkPropertiesBuilder(this)
    }

    /**
     * Returns the first entry whose provider type matches, in the set's insertion order, or null
     * when none does. If several entries share a type, only the earliest is ever returned.
     */
    fun findProviderOptions(type: ProviderType): GfpProviderOptions? {
        for (options in providerOptionsSet) {
            if (options.providerType == type) {
                return options
            }
        }
        return null
    }

    override fun describeContents() = 0

    /**
     * The field order here must match createFromParcel exactly, because Parcel values are read
     * back by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logLevel.name)
        parcel.writeLong(bannerAdRequestTimeout)
        parcel.writeLong(videoAdRequestTimeout)
        parcel.writeLong(unifiedAdRequestTimeout)
        parcel.writeLong(rewardedAdRequestTimeout)
        parcel.writeLong(interstitialAdRequestTimeout)
    }

    class SdkPropertiesCreator : Parcelable.Creator<SdkProperties> {
        override fun createFromParcel(source: Parcel): SdkProperties {
            // Turns the enum name written by writeToParcel back into its constant; a missing or
            // unknown name throws.
            val logLevel = LogLevel.valueOf(source.readString()!!)
            val bannerAdRequestTimeout = source.readLong()
            val videoAdRequestTimeout = source.readLong()
            val unifiedAdRequestTimeout = source.readLong()
            val rewardedAdRequestTimeout = source.readLong()
            val interstitialAdRequestTimeout = source.readLong()
            return SdkProperties(
                logLevel,
                bannerAdRequestTimeout,
                videoAdRequestTimeout,
                unifiedAdRequestTimeout,
                rewardedAdRequestTimeout,
                interstitialAdRequestTimeout
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<SdkProperties>(size)
    }

    companion object {

        private const val DEFAULT_BANNER_AD_REQUEST_TIMEOUT = 60_000L

        private const val DEFAULT_VIDEO_AD_REQUEST_TIMEOUT = 60_000L

        private const val DEFAULT_UNIFIED_AD_REQUEST_TIMEOUT = 60_000L

        private const val DEFAULT_REWARDED_AD_REQUEST_TIMEOUT = 60_000L

        private const val DEFAULT_INTERSTITIAL_AD_REQUEST_TIMEOUT = 60_000L

        // Release builds log nothing by default.
        private val DEFAULT_LOG_LEVEL =
            if ("release".equals("release", ignoreCase = true)) LogLevel.NONE else LogLevel.DEBUG

        /**
         * Android finds the creator through a static field named CREATOR, which is why JvmField is
         * needed.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SdkProperties> = SdkPropertiesCreator()

        /**
         * Every field takes its default value.
         */
        @JvmStatic
        internal fun create() = SdkProperties()

        @JvmStatic
        internal fun create(
            logLevel: LogLevel,
            bannerAdRequestTimeout: Long,
            videoAdRequestTimeout: Long,
            unifiedAdRequestTimeout: Long,
            rewardedAdRequestTimeout: Long,
            interstitialAdRequestTimeout: Long,
            s2sClickHandler: S2SClickHandler,
            providerOptionsSet: Set<GfpProviderOptions>,
            isGfpTest: Int
        ): SdkProperties {
            return SdkProperties(
                logLevel,
                bannerAdRequestTimeout,
                videoAdRequestTimeout,
                unifiedAdRequestTimeout,
                rewardedAdRequestTimeout,
                interstitialAdRequestTimeout
            ).apply {
                // These assignments run inside apply because the constructor accepts only the
                // parceled values and these setters are private.
                this.s2sClickHandler = s2sClickHandler
                this.providerOptionsSet.clear()
                this.providerOptionsSet.addAll(providerOptionsSet)
                this.isGfpTest = isGfpTest
            }
        }
    }

}
