/*
 * Builds the search result web view URL from SearchParameters and returns it as a Result, so
 * exceptions from the config lookup, image upload or share lookup become a failure instead of
 * escaping. The kind of SearchSource picks the path. An OCR request id becomes a "result/<id>"
 * path segment. A cropped image is uploaded while the landing URL is fetched at the same time. A
 * stored image key is sent as a query parameter. A share source hands off to
 * ShareSearchResultWebViewUrlUseCase. Every non-share path ends in the companion helper, which
 * adds the parameters built from local settings, the current account, A/B experiments and
 * features.
 */
package com.tortario.search.domain.usecase

import javax.inject.Inject
import android.net.Uri
import com.tortario.qanda.baseapp.search.model.SearchSource
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewAbTestManager
import com.tortario.qanda.core.coroutines.awaitPair
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.config.repository.ConfigRepository
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.search.domain.entity.SearchParameters
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers

class GetSearchUrlUseCase @Inject constructor(
    private val localStore: LocalStore,
    private val imageUploadRepository: ImageUploadRepository,
    private val configRepository: ConfigRepository,
    private val shareSearchResultWebViewUrl: ShareSearchResultWebViewUrlUseCase,
    accountInfoViewModelDelegate: AccountInfoViewModelDelegate,
) : AccountInfoViewModelDelegate by accountInfoViewModelDelegate {
    /**
     * Held as a field so the companion helper can reach the A/B test manager through the use case
     * instance it receives.
     */
    private val qandaWebViewAbTestManager = QandaWebViewAbTestManager

    suspend operator fun invoke(parameters: SearchParameters): Result<String> {
        // A/B tests are loaded once, before branching; if this yields null, abTest is null and is
        // passed on as null.
        val webViewAbTests = qandaWebViewAbTestManager.loadWebViewAbTests()

        val abTest = webViewAbTests?.srw
        val source = parameters.source
        val entryPoint = parameters.entryPoint
        val features = parameters.features
        // Only the "tutorial_v2" entry point counts as the video tab; the helper receives it as
        // disableVideo and then adds caching=true.
        val isVideoTab = entryPoint == "tutorial_v2"

        // "tutorial_v2" is sent to the web view as "tutorial"
        val searchType = when (entryPoint) {
            "tutorial_v2" -> "tutorial"
            else -> entryPoint
        }

        return runCatching {
            when (source) {
                is SearchSource.Normal -> {
                    // A present OCR request id takes priority over a cropped image, and the stored
                    // image key is used only when both are null.
                    if (source.ocrRequestId != null) {
                        val url = configRepository.getConfigValue(ConfigType.SEARCH_RESULT_WEB_LANDING_URL)
                        Uri
                            .parse(url)
                            .buildUpon()
                            .appendEncodedPath("result")
                            .appendEncodedPath(source.ocrRequestId)
                            .appendQueryParameters(this@GetSearchUrlUseCase, searchType, isVideoTab, abTest, features)
                            .build()
                            .toString()
                    } else if (source.croppedImageUri != null) {
                        // Both async children belong to this scope, so if either one throws, the
                        // other is cancelled and the exception reaches runCatching.
                        coroutineScope {
                            val searchUrlSource =
                                async(Dispatchers.IO) {
                                    configRepository.getConfigValue(ConfigType.SEARCH_RESULT_WEB_LANDING_URL)
                                }

                            val imageUrl =
                                async(Dispatchers.IO) {
                                    imageUploadRepository
                                        .uploadImageUri(
                                            source.croppedImageUri.toString(),
                                            ImageKeySource.SEARCH_NORMAL,
                                        ).key
                                }

                            // Waits for both the landing URL and the key of the uploaded image
                            // before the URL is built.
                            val (url, imageKey) = awaitPair(searchUrlSource, imageUrl)

                            Uri
                                .parse(url)
                                .buildUpon()
                                .appendQueryParameter("image_key", imageKey)
                                .appendQueryParameters(this@GetSearchUrlUseCase, searchType, isVideoTab, abTest, features)
                                .build()
                                .toString()
                        }
                    } else {
                        val url = configRepository.getConfigValue(ConfigType.SEARCH_RESULT_WEB_LANDING_URL)

                        Uri
                            .parse(url)
                            .buildUpon()
                            .appendQueryParameter("image_key", source.imageKey)
                            .appendQueryParameters(this@GetSearchUrlUseCase, searchType, isVideoTab, abTest, features)
                            .build()
                            .toString()
                    }
                }

                is SearchSource.Result -> {
                    // A Result source builds the same "result/<ocrRequestId>" URL as the Normal
                    // branch with an OCR request id.
                    val url = configRepository.getConfigValue(ConfigType.SEARCH_RESULT_WEB_LANDING_URL)
                    Uri
                        .parse(url)
                        .buildUpon()
                        .appendEncodedPath("result")
                        .appendEncodedPath(source.ocrRequestId)
                        .appendQueryParameters(this@GetSearchUrlUseCase, searchType, isVideoTab, abTest, features)
                        .build()
                        .toString()
                }

                is SearchSource.Share ->
                    shareSearchResultWebViewUrl(source.imageKey!!).getOrThrow()
            }
        }
    }

    /**
     * The helper is a private extension inside the companion, so it takes the use case as an
     * explicit argument to reach its local store, account state and A/B test manager.
     */
    companion object {
        // Appends the query parameters shared by every search result web view url.
        private fun Uri.Builder.appendQueryParameters(
            getSearchUrlUseCase: GetSearchUrlUseCase,
            entryPoint: String?,
            disableVideo: Boolean,
            QandaWebViewAbTests: List<String>?,
            featureParam: List<String>,
        ): Uri.Builder {
            // The autoplay flag defaults to true when nothing is stored, so a fresh install sends
            // video_autoplay=on, and a stored false sends video_autoplay=off.
            val builder = appendQueryParameter(
                "video_autoplay",
                if (getSearchUrlUseCase.localStore.getBoolean("is_video_premium_auto_play_enabled", true)) {
                    "on"
                } else {
                    "off"
                },
            ).appendQueryParameter("source", entryPoint)

            // If the account state has no user, me?.grade is null, and toString() turns it into
            // the text "null", which is sent as the grade.
            val me = getSearchUrlUseCase.me.value
            builder.appendQueryParameter("grade", me?.grade.toString())
            if (disableVideo) {
                builder.appendQueryParameter("caching", "true")
            }
            // The manager adds the experiment parameters to the same builder, so they follow grade
            // and caching in the query.
            getSearchUrlUseCase.qandaWebViewAbTestManager.applyExperimentsToUrl(builder, QandaWebViewAbTests)
            // Features are joined with commas, so ["a","b"] becomes features=a,b, and an empty
            // list leaves the parameter out.
            featureParam.takeIf { it.isNotEmpty() }?.let { params ->
                builder.appendQueryParameter("features", params.joinToString(","))
            }

            return builder
        }
    }
}
