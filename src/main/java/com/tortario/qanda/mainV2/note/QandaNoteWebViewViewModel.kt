/*
 * Uploads an image the user picked and reports progress through load states. getQuestionImageKey
 * turns the Uri into a File with the caller's function, then uploads it for the given
 * ImageKeySource. It emits Loading first, then either Success with the result's debug string or
 * Error with the exception, which is also logged.
 */
package com.tortario.qanda.mainV2.note

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.imageupload.model.toDebugString
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class QandaNoteWebViewViewModel @Inject constructor(
    private val imageUploadRepository: ImageUploadRepository,
    val remoteConfigsRepository: RemoteConfigsRepository
) : BaseViewModelV2() {

    var currentUrl = ""

    /**
     * There is no replay or buffer, so a state emitted while nobody collects is dropped, and a
     * later collector never sees it.
     */
    private val mutableLoadState = MutableSharedFlow<LoadState<String>>()
    val loadState: SharedFlow<LoadState<String>> = mutableLoadState.asSharedFlow()

    fun getQuestionImageKey(
        uri: Uri,
        domain: ImageKeySource,
        toFile: (Uri) -> File
    ) {
        viewModelScope.launch {
            // Loading is emitted inside runCatching, so an exception from toFile or the upload
            // becomes an Error state and does not escape the coroutine.
            runCatching {
                mutableLoadState.emit(LoadState.Loading)
                val file = toFile(uri)
                imageUploadRepository.uploadImageFile(file, domain)
            }.onSuccess {
                mutableLoadState.emit(LoadState.Success(it.toDebugString()))
            }.onFailure {
                mutableLoadState.emit(LoadState.Error(it))
                Timber.e(it)
            }
        }
    }
}
