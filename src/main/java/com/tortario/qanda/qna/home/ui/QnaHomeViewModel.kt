/*
 * Holds the QnA home screen's state: home info and its error as LiveData, the user's question
 * albums in a map, and upload progress as a SharedFlow of LoadState. Each load method launches in
 * viewModelScope and reports its result through these holders instead of returning it.
 * getQuestionImageKey emits Loading, uploads the file made by the caller's function, then emits
 * Success with the result's debug string or Error. getQnaStudentUrl parses the "qnaConfig" remote
 * config as JSON and appends source and image query parameters to its student page URL.
 */
package com.tortario.qanda.qna.home.ui

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.imageupload.model.toDebugString
import com.tortario.qanda.data.qna.model.QnaConfigDto
import com.tortario.qanda.domain.history.usecase.GetMyQuestionHistoriesUseCase
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.qna.model.QnaConfig
import com.tortario.qanda.domain.qna.model.QnaHome
import com.tortario.qanda.domain.qna.usecase.GetQnaHomeUseCase
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.qna.home.model.HistoryUiModel
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber

@HiltViewModel
class QnaHomeViewModel @Inject constructor(
    private val imageUploadRepository: ImageUploadRepository,
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val getQnaHomeUseCase: GetQnaHomeUseCase,
    private val getMyQuestionHistoriesUseCase: GetMyQuestionHistoriesUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModelV2() {
    /**
     * Where the QnA home was opened from, as the navigator's "source" and "id" extras; used only
     * for logging.
     */
    data class HomeLogInfo(val source: String, val id: Long)

    /**
     * Missing extras fall back to an empty source and an id of 0.
     */
    val homeLogInfo = HomeLogInfo(
        savedStateHandle.get<String>("source").orEmpty(),
        savedStateHandle.get<Long>("id") ?: 0L,
    )

    private val _homeInfo = MutableLiveData<QnaHome>()
    val homeInfo: LiveData<QnaHome> = _homeInfo

    private val _error = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = _error

    /**
     * The user's question albums by state; a state the server sent no album for is absent.
     */
    val histories = mutableMapOf<HistoryUiModel.Type, HistoryUiModel>()

    /**
     * On failure the last home info stays as it was, and the error is logged and published.
     */
    fun loadHomeInfo() {
        viewModelScope.launch {
            getQnaHomeUseCase()
                .onSuccess { _homeInfo.value = it }
                .onFailure {
                    Timber.e(it)
                    _error.value = it
                }
        }
    }

    /**
     * Albums are matched to a state by their key ("live", "completed" or "reverted"); other albums
     * are ignored. A failure leaves the previous albums in place.
     */
    fun loadMyQuestionHistory() {
        viewModelScope.launch {
            getMyQuestionHistoriesUseCase()
                .onSuccess { albums ->
                    histories.clear()
                    albums.forEach { album ->
                        when (album.key) {
                            HistoryUiModel.Live.typeLabel -> histories[HistoryUiModel.Live] = HistoryUiModel.Live(album)
                            HistoryUiModel.Completed.typeLabel -> histories[HistoryUiModel.Completed] = HistoryUiModel.Completed(album)
                            HistoryUiModel.Reverted.typeLabel -> histories[HistoryUiModel.Reverted] = HistoryUiModel.Reverted(album)
                        }
                    }
                }
                .onFailure { Timber.e(it) }
        }
    }

    @JvmField
    var callbackName: String = ""

    @JvmField
    var isLoading: Boolean = false

    /**
     * With no replay, a state emitted while nothing is collecting is dropped.
     */
    private val loadStateFlow: MutableSharedFlow<LoadState<String>?> = MutableSharedFlow()

    @JvmField
    val loadState: SharedFlow<LoadState<String>?> = loadStateFlow.asSharedFlow()

    @Suppress("BlockingMethodInNonBlockingContext", "blockingMethodinCoroutine")
    fun getQuestionImageKey(
        imageUri: Uri,
        source: ImageKeySource,
        getImageFile: (Uri) -> File
    ) {
        viewModelScope.launch {
            // runCatching also catches exceptions from getImageFile, so a file that cannot be
            // produced ends as LoadState.Error.
            runCatching {
                loadStateFlow.emit(LoadState.Loading)
                imageUploadRepository.uploadImageFile(
                    origin = getImageFile(imageUri),
                    imageKeySource = source
                )
            }.onSuccess {
                // The Success value carries the upload result's debug string, not the result
                // object.
                loadStateFlow.emit(LoadState.Success(it.toDebugString()))
            }.onFailure {
                loadStateFlow.emit(LoadState.Error(it))
                Timber.e(it)
            }
        }
    }

    fun getQnaStudentUrl(imageKey: String?, sourceId: Long, sourceType: String?): String? {
        val remoteConfig = remoteConfigsRepository.getString("qnaConfig")
        // A missing or malformed config is logged and makes this return null.
        return runCatching {
            val dto = Json.decodeFromString<QnaConfigDto>(remoteConfig)
            val qnaStudentUrl = QnaConfig(dto.qnaStudentPageUrl).qnaStudentPageUrl
            buildQuestionUrl(qnaStudentUrl, imageKey, sourceId, sourceType)
        }.onFailure {
            Timber.e(it)
        }.getOrNull()
    }

    private fun buildQuestionUrl(
        qnaStudentUrl: String,
        imageKey: String?,
        questionNumber: Long,
        questionType: String?,
    ): String =
        buildString {
        append(qnaStudentUrl)
        // Parameters are added only when imageKey and questionType are both non-null, or the bare
        // URL is returned. For example, key "k1", number 5 and type "qna" append
        // ?sourceId=5&sourceType=qna&imageKey=k1, with the values inserted as they are.
        if (imageKey != null && questionType != null) {
            append("?sourceId=$questionNumber")
            append("&sourceType=$questionType")
            append("&imageKey=$imageKey")
        }
    }
}
