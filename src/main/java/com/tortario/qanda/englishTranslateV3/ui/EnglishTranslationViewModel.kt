/*
 * Runs the image translation screen. An image URI is uploaded to get a key, or a key is given
 * directly, and that key is sent for OCR translation. A successful result sets translationId and
 * the text flows, and editOriginalText, sendFeedback, deleteLike and setLike then act on that id,
 * so they depend on an earlier successful translation. Each translation or edit request publishes
 * Loading, then Success or Error, on translateState or editState, while adFlow offers at most one
 * banner on its own.
 */
package com.tortario.qanda.englishTranslateV3.ui

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.R
import com.tortario.qanda.domain.advertisement.common.model.BannerAd
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.GetBannerUseCase
import com.tortario.qanda.domain.advertisement.common.usecase.IsBannerTargetTranslationUseCase
import com.tortario.qanda.domain.englishtranslation.model.OcrTranslationResult
import com.tortario.qanda.domain.englishtranslation.repository.EnglishTranslationRepository
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class EnglishTranslationViewModel @Inject constructor(
    private val imageUploadRepository: ImageUploadRepository,
    private val englishTranslationRepository: EnglishTranslationRepository,
    private val getBannerUseCase: GetBannerUseCase,
    private val isBannerTargetTranslationUseCase: IsBannerTargetTranslationUseCase
) : ViewModel() {

    /**
     * Cold flow, so each collector repeats the splash check and the banner fetch. When the splash
     * was shown it completes without emitting, and a null banner also emits nothing.
     */
    val adFlow: Flow<BannerAd> = flow {
        if (isBannerTargetTranslationUseCase.repository.isSplashShown()) return@flow
        getBannerUseCase.getBanner(ScreenName.TRANSLATION_RESULT, null)?.let { emit(it) }
    }.flowOn(Dispatchers.IO)
        .catch { Timber.d(it) }

    /**
     * Stays 0 until a translation succeeds; edit, report and like calls send whatever value it
     * holds when they run.
     */
    var translationId: Long = 0L

    /**
     * The toggle button that a tap on the source text switches away from (to the original).
     */
    val defaultButtonId: Int = R.id.translated_button

    /**
     * Set as soon as the key is known and before the translation request, so it keeps the key even
     * when the translation then fails.
     */
    val sourceKey: MutableStateFlow<String?> = MutableStateFlow(null)
    val originalText: MutableStateFlow<String?> = MutableStateFlow(null)
    val translatedText: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * null means no like or dislike is recorded; true or false follows the last setLike the server
     * accepted.
     */
    val likeState: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    /**
     * null until the first translate call starts.
     */
    val translateState: MutableStateFlow<LoadResult<OcrTranslationResult>?> = MutableStateFlow(null)
    val editState: MutableStateFlow<LoadResult<OcrTranslationResult>?> = MutableStateFlow(null)

    /**
     * Unescapes only the &quot; entity. For example, say &quot;hi&quot; becomes say "hi".
     */
    private fun handleTranslationResult(result: OcrTranslationResult) {
        translationId = result.id
        originalText.value = result.originalText
        translatedText.value = result.translatedText.replace("&quot;", "\"")
    }

    fun translate(imageUri: Uri) {
        viewModelScope.launch {
            translateState.value = LoadResult.Loading

            runCatching {
                // An upload failure skips the translation step and ends as an Error state.
                val key = imageUploadRepository.uploadImageUri(imageUri.toString(), ImageKeySource.SEARCH_TRANSLATION).key
                sourceKey.value = key
                // A null result throws inside runCatching, so it reaches onFailure as an Error
                // state instead of escaping the coroutine.
                englishTranslationRepository.translateImage(key)!!
            }.onSuccess {
                handleTranslationResult(it)
                translateState.value = LoadResult.Success(it)
            }.onFailure {
                translateState.value = LoadResult.Error(it)
            }
        }
    }

    fun translate(imageKey: String) {
        viewModelScope.launch {
            translateState.value = LoadResult.Loading
            sourceKey.value = imageKey

            runCatching {
                englishTranslationRepository.translateImage(imageKey)!!
            }.onSuccess {
                handleTranslationResult(it)
                translateState.value = LoadResult.Success(it)
            }.onFailure {
                translateState.value = LoadResult.Error(it)
            }
        }
    }

    fun editOriginalText(text: String) {
        viewModelScope.launch {
            editState.value = LoadResult.Loading

            runCatching {
                // Sends the corrected text under the current translationId; translationId is not
                // updated from this result.
                englishTranslationRepository.getTranslation(translationId, text)
            }.onSuccess {
                originalText.value = it.originalText
                // Uses the same quote unescaping as handleTranslationResult, so edited and fresh
                // results display alike.
                translatedText.value = it.translatedText.replace("&quot;", "\"")
                editState.value = LoadResult.Success(it)
            }.onFailure {
                editState.value = LoadResult.Error(it)
            }
        }
    }

    fun sendFeedback(feedback: String) {
        viewModelScope.launch {
            // The result is discarded, so a failure changes no state and logs nothing.
            runCatching {
                englishTranslationRepository.reportTranslation(translationId, feedback)
            }
        }
    }

    fun deleteLike() {
        viewModelScope.launch {
            val result = runCatching {
                englishTranslationRepository.deleteTranslation(translationId)
            }

            result.onSuccess {
                // Resets to null, the same state as before any like or dislike.
                likeState.value = null
            }
            result.onFailure {
                likeState.value = likeState.value
                Timber.d(it)
            }
        }
    }

    fun setLike(like: Boolean) {
        viewModelScope.launch {
            val result = runCatching {
                // 1 = like, 2 = dislike
                englishTranslationRepository.setFeedback(translationId, if (like) 1 else 2)
            }

            result.onSuccess {
                // Set only after the server call returns, so likeState reflects only choices that
                // were accepted.
                likeState.value = like
            }
            result.onFailure {
                likeState.value = likeState.value
                Timber.d(it)
            }
        }
    }
}
