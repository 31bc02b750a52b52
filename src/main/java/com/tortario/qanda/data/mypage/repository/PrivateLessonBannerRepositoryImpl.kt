/*
 * Builds the private-lesson banner from a Remote Config JSON string. A blank value or
 * bannerVisible false yields a default PrivateLessonBanner. Otherwise a fresh UUID is created per
 * call, appended to a rewritten target URL, and returned alongside the image URL.
 */
package com.tortario.qanda.data.mypage.repository

import android.net.Uri
import androidx.core.net.toUri
import com.tortario.qanda.data.mypage.model.ResponsePrivateLessonBanner
import com.tortario.qanda.domain.mypage.model.PrivateLessonBanner
import com.tortario.qanda.domain.mypage.repository.PrivateLessonBannerRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.util.UUID
import javax.inject.Inject

class PrivateLessonBannerRepositoryImpl @Inject constructor(
    private val json: Json,
) : PrivateLessonBannerRepository {
    override fun fetchPrivateLessonBanner(): PrivateLessonBanner {
        val rawJson = FirebaseRemoteConfig.getInstance().getString("private_lesson_banner")

        if (rawJson.isBlank()) {
            return PrivateLessonBanner()
        }

        // Malformed JSON makes decodeFromString throw, and the exception propagates to the caller.
        val response = json.decodeFromString<ResponsePrivateLessonBanner>(rawJson)
        if (!response.bannerVisible) {
            return PrivateLessonBanner()
        }

        // The same uuid is put into the URL and returned, so callers can correlate the returned
        // banner with the link it opens.
        val uuid = UUID.randomUUID().toString()

        val bannerImageUrl = response.bannerImageUrl
        // Rebuilds the web URL under a "landing" path and appends the uuid
        val bannerTargetUrl = run {
            // A visible banner without webUrl throws IllegalStateException rather than returning a
            // default.
            val originUri = response.webUrl?.toUri() ?: error("Banner WebUrl is null")

            Uri.Builder().scheme(originUri.scheme)
                .authority(originUri.authority).apply {
                    appendPath("landing")
                    originUri.pathSegments.forEach { appendPath(it) }
                    // Names are unique and getQueryParameter returns the first value, so ?x=1&x=2
                    // is copied as x=1 only.
                    originUri.queryParameterNames.forEach { name ->
                        appendQueryParameter(name, originUri.getQueryParameter(name))
                    }
                }
                .appendQueryParameter("uuid", uuid)
                .build()
                .toString()
        }

        return PrivateLessonBanner(bannerImageUrl, bannerTargetUrl, uuid)
    }

    companion object
}
