package com.tortario.page_search.presentation.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import livedata.asLiveData
import livedata.ValueEvent
import imageload.ImageLoadRepository
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.imageload.model.ImageKeySource
import logging.Logger
import entity.PageSearchEntity
import usecase.GetPageSearchEntityUseCase
import java.io.File

class PageSearchViewModel(
    private val getPageSearchEntityUseCase: GetPageSearchEntityUseCase,
    private val imageLoadRepository: ImageLoadRepository,
) : BaseViewModelV2() {

    // 결과 반환
    private val pageSearchEntity = MutableLiveData<PageSearchEntity>()
    val pageSearchEntityData: LiveData<PageSearchEntity> = pageSearchEntity.asLiveData()

    fun emitPageSearchEntity(imageKey: String) {
        getPageSearchEntityUseCase.execute(imageKey)
            .subscribeResult(
                {
                    pageSearchEntity.value = it
                },
                {
                    // On failure the entity LiveData keeps whatever value it held before.
                    Logger.logError(it)
                    handleError(it)
                }
            )
    }

    private val imageKey = MutableLiveData<String>()
    val imageKeyData: LiveData<String> = imageKey.asLiveData()

    /**
     * A null or blank orientation fails before block runs, so no file is made. A null file also
     * ends in showError without an upload.
     */
    fun emitPageSearchImageKey(orientation: String?, block: () -> File?) {
        if (orientation == null || orientation.isBlank()) {
            showError()
        } else {
            val file = block.invoke()
            if (file != null) {
                imageLoadRepository.uploadImage(file, ImageKeySource.SEARCH_PAGE)
                    .subscribeUploadResult(
                        {
                            // postValue can be called from any thread, unlike assigning value.
                            imageKey.postValue(it)
                        },
                        {
                            Logger.logError(it)
                            handleError(it)
                        }
                    )
            } else {
                showError()
            }
        }
    }

    private val integerEvent = MutableLiveData<ValueEvent<Int>>()
    val integerEventData: LiveData<ValueEvent<Int>> = integerEvent.asLiveData()

    fun postIntegerEvent(integer: Int?) {
        // A null integer posts nothing and leaves the last event in place.
        integer ?: return
        integerEvent.value = ValueEvent(integer)
    }

    private val unitEvent = MutableLiveData<ValueEvent<Unit>>()
    val unitEventData: LiveData<ValueEvent<Unit>> = unitEvent.asLiveData()

    fun postUnitEvent() {
        unitEvent.value = ValueEvent(Unit)
    }
}
