/*
 * Reads a JSON banner config string from Firebase Remote Config and turns it into a
 * PrivateLessonBanner. A blank value or a response with isEnabled false yields a default banner.
 * Otherwise the banner is shown with a UTM-tagged link, and the browser-switch flag from
 * ConstantRepository picks the BannerUrl and is also copied onto the banner.
 */
package com.tortario.qanda.data.myinfo.repository

import android.net.Uri
import bannerdata.PrivateLessonBannerResponse
import bannermodel.PrivateLessonBanner
import bannerrepository.PrivateLessonBannerRepository
import browserswitch.toBrowserSwitch
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.tortario.qanda.domain.myinfo.model.BannerUrl
import constant.ConstantRepository
import java.util.UUID

class PrivateLessonBannerRepositoryImpl(
    private val gson: Gson,
    private val constantRepository: ConstantRepository
) : PrivateLessonBannerRepository {

    override suspend fun getPrivateLessonBanner(): PrivateLessonBanner {
        val privateLessonBannerStr = FirebaseRemoteConfig.getInstance().getString(KEY_PRIVATE_LESSON_BANNER)
        // An unset remote key gives an empty string, so a default banner is returned without
        // calling Gson.
        if (privateLessonBannerStr.isBlank()) {
            return PrivateLessonBanner()
        }

        val response =
            gson.fromJson(privateLessonBannerStr, PrivateLessonBannerResponse::class.java)
        if (!response.isEnabled) {
            return PrivateLessonBanner()
        }

        // This is generated once per call, so the banner's uuid field and the uuid query parameter
        // in its url always match.
        val uuid = UUID.randomUUID().toString()

        val browserSwitch = constantRepository.getInt(BROWSER_SWITCH).toBrowserSwitch()

        return PrivateLessonBanner(
            show = true,
            title = response.title,
            url = addUtmParameters(
                BannerUrl.create(
                    isQandaWeb = false,
                    isSwitched = browserSwitch.isSwitched
                ).bannerUrl,
                uuid
            ),
            uuid = uuid,
            isSwitched = browserSwitch.isSwitched
        )
    }

    fun addUtmParameters(url: String, uuid: String): String = Uri.parse(url)
        .buildUpon()
        .appendQueryParameter("utm_source", "qanda")
        .appendQueryParameter("utm_medium", "mypage-banner")
        .appendQueryParameter("utm_campaign", "greatteacher")
        .appendQueryParameter("uuid", uuid)
        .toString()

    companion object {

        private const val KEY_PRIVATE_LESSON_BANNER = "private_lesson_banner"
        private const val BROWSER_SWITCH = "qanda_tutor_browser_switch"
    }
}
