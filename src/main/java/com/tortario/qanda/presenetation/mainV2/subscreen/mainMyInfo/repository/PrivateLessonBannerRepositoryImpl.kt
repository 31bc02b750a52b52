/*
 * Builds the private lesson banner from a JSON string in Firebase Remote Config and returns a
 * default banner when that string is blank or its config is disabled. Otherwise it generates a
 * fresh UUID on each call and puts it both in the returned banner and in the tracking URL, so the
 * two always match.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainMyInfo.repository

import androidx.core.net.toUri
import browserswitch.BrowserSwitchUtil
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.tortario.domain.myinfo.BannerUrl
import constant.ConstantRepository
import privatelessonbanner.PrivateLessonBanner
import privatelessonbanner.PrivateLessonBannerRepository
import privatelessonconfig.PrivateLessonBannerConfig
import java.util.UUID

class PrivateLessonBannerRepositoryImpl(
    private val gson: Gson,
    private val constantRepository: ConstantRepository
) : PrivateLessonBannerRepository {

    override suspend fun getPrivateLessonBanner(): PrivateLessonBanner {
        val bannerString = FirebaseRemoteConfig.getInstance().getString(KEY_PRIVATE_LESSON_BANNER)
        // A missing key yields an empty string, so parsing is skipped.
        if (bannerString.isBlank()) return PrivateLessonBanner()

        val config = gson.fromJson(bannerString, PrivateLessonBannerConfig::class.java)
        if (!config.enabled) return PrivateLessonBanner()

        val uuid = UUID.randomUUID().toString()
        // The stored integer selects the browser switch, whose value feeds both the base URL and
        // the returned banner.
        val browserSwitch = BrowserSwitchUtil.fromValue(constantRepository.getInt(KEY_TUTOR_BROWSER_SWITCH))
        // The base URL never targets the develop server here.
        val trackingUrl = buildTrackingUrl(
            baseUrl = BannerUrl.create(isDevelopServer = false, browserSwitch = browserSwitch.value).bannerUrl,
            uuid = uuid
        )

        return PrivateLessonBanner(
            visible = true,
            text = config.title,
            url = trackingUrl,
            uuid = uuid,
            browserSwitch = browserSwitch.value
        )
    }

    /**
     * Keeps any existing query on baseUrl, then appends the fixed UTM parameters and the uuid,
     * each value URL-encoded.
     */
    fun buildTrackingUrl(baseUrl: String, uuid: String): String {
        return baseUrl.toUri().buildUpon()
            .appendQueryParameter("utm_source", "qanda")
            .appendQueryParameter("utm_medium", "mypage-banner")
            .appendQueryParameter("utm_campaign", "greatteacher")
            .appendQueryParameter("uuid", uuid)
            .toString()
    }

    companion object {
        private const val KEY_PRIVATE_LESSON_BANNER = "private_lesson_banner"
        private const val KEY_TUTOR_BROWSER_SWITCH = "qanda_tutor_browser_switch"
    }
}
