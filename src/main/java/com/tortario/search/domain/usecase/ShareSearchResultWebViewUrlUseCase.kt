/*
 * Builds a shareable search-result landing URL from a configured base URL and an image key, and
 * returns it as a Result.
 */
package com.tortario.search.domain.usecase

import android.net.Uri
import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.config.repository.ConfigRepository
import javax.inject.Inject

class ShareSearchResultWebViewUrlUseCase @Inject constructor(
    private val configRepository: ConfigRepository
) {
    suspend operator fun invoke(imageKey: String) = runCatching {
        // If reading the config throws, runCatching returns a failed Result and no URL is built.
        val baseUrl = configRepository.getConfigValue(
            ConfigType.SEARCH_RESULT_WEB_LANDING_URL
        )

        // appendQueryParameter encodes each value, so a key "abc" gives
        // base?image_key=abc&source=search&features=qalculator%2Cshare.
        Uri
            .parse(baseUrl)
            .buildUpon()
            .appendQueryParameter("image_key", imageKey)
            .appendQueryParameter("source", "search")
            .appendQueryParameter("features", "qalculator,share")
            .build()
            .toString()
    }
}
