/*
 * Drives the page-search screen by turning a captured picture into an uploaded image key and then
 * into a search result, and relays simple UI events. emitPageSearchImageKey checks the
 * orientation, obtains the file, uploads it in a coroutine and publishes the key;
 * emitPageSearchEntity runs the use case on a key through RxJava and publishes the entity.
 * Failures are logged and passed to handleError, and a missing orientation or file goes there too
 * as an IllegalArgumentException.
 */
package com.tortario.page_search.presentation.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.Event as ValueEvent
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import com.tortario.page_search.domain.entity.PageSearchEntity
import com.tortario.page_search.domain.usecase.GetPageSearchEntityUseCase
import java.io.File

@HiltViewModel
class PageSearchViewModel @Inject constructor(
    private val getPageSearchEntityUseCase: GetPageSearchEntityUseCase,
    private val imageLoadRepository: ImageUploadRepository,
) : BaseViewModelV2() {

    /** Subscribes on the IO threads and answers on the main thread; the subscription ends with the view model. */
    private fun <T : Any> Single<T>.subscribeResult(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
        subscribeSingle(subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), onSuccess, onError)

    /** An error ends the screen (BaseMVVMActivity shows the alert, then finishes). */
    private fun handleError(throwable: Throwable) {
        errorEvents.value = ValueEvent(throwable)
    }

    private fun showError() = handleError(IllegalArgumentException("no page picture"))

    // 결과 반환
    private val pageSearchEntity = MutableLiveData<PageSearchEntity>()
    val pageSearchEntityData: LiveData<PageSearchEntity> = pageSearchEntity

    /**
     * The use case runs on the IO threads and its result arrives on the main thread, which is why
     * the success branch can assign value directly.
     */
    fun emitPageSearchEntity(imageKey: String) {
        getPageSearchEntityUseCase.execute(imageKey)
            .subscribeResult(
                {
                    pageSearchEntity.value = it
                },
                {
                    Logger.logError(it)
                    handleError(it)
                }
            )
    }

    private val imageKey = MutableLiveData<String>()
    val imageKeyData: LiveData<String> = imageKey

    fun emitPageSearchImageKey(orientation: String?, block: () -> File?) {
        // The file supplier is never called when orientation is null, empty or only whitespace,
        // and the same error is raised as for a missing file.
        if (orientation == null || orientation.isBlank()) {
            showError()
        } else {
            val file = block.invoke()
            if (file != null) {
                // Runs in the view model's scope, so the upload lives no longer than the view
                // model; any exception thrown by the upload call or by reading its key goes to the
                // failure branch.
                viewModelScope.launch {
                    runCatching { imageLoadRepository.uploadImageFile(file, ImageKeySource.SEARCH_PAGE).key }
                    .fold(
                        {
                            // postValue hands the key to observers on the main thread, whichever
                            // thread the coroutine resumed on.
                            imageKey.postValue(it)
                        },
                        {
                            Logger.logError(it)
                            handleError(it)
                        }
                    )
                }
            } else {
                showError()
            }
        }
    }

    private val integerEvent = MutableLiveData<ValueEvent<Int>>()
    val integerEventData: LiveData<ValueEvent<Int>> = integerEvent

    fun postIntegerEvent(integer: Int?) {
        // A null argument posts nothing, so observers only ever receive real integers.
        integer ?: return
        integerEvent.value = ValueEvent(integer)
    }

    private val unitEvent = MutableLiveData<ValueEvent<Unit>>()
    val unitEventData: LiveData<ValueEvent<Unit>> = unitEvent

    fun postUnitEvent() {
        unitEvent.value = ValueEvent(Unit)
    }
}
