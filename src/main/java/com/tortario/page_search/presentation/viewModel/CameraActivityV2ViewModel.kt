/*
 * Keeps the camera screen's state: a toggle flag, whether the page-search tutorial has been shown
 * (read and written under one local-store key), and a stream of camera-open requests.
 * checkCameraPermission pushes an event into a shared flow, and
 * requestCameraPermissionOrOpenCamera combines those events with a tutorial flag, so a collector
 * gets a Unit per request once that flag flow has yielded true.
 */
package com.tortario.page_search.presentation.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.common.source.local.LocalStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@HiltViewModel
class CameraActivityV2ViewModel @Inject constructor(
    private val localStore: LocalStore
) : BaseViewModelV2() {
    private val toggleState = MutableLiveData<Boolean>()
    val toggle: LiveData<Boolean> = toggleState

    fun toggle() {
        // A value that was never set counts as false, so the first call sets it to true.
        toggleState.value = !(toggleState.value ?: false)
    }

    val tutorialShown: MutableStateFlow<Boolean> = MutableStateFlow(
        localStore.getBoolean("is_page_search_tuto_shown", false)
    )

    private val permissionGranted: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val tutorialShownFlow: MutableStateFlow<Boolean> = MutableStateFlow(tutorialShown.value)
    /**
     * Without replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until current collectors take it.
     */
    private val cameraOpenEvents = MutableSharedFlow<Unit>()

    fun checkCameraPermission() {
        viewModelScope.launch {
            cameraOpenEvents.emit(Unit)
        }
    }

    // Only passes camera requests on while the flag flow holds true
    val requestCameraPermissionOrOpenCamera: Flow<Unit> = tutorialShownFlow.filter { it }
        .combine(cameraOpenEvents) { _, _ -> }

    fun markTutorialShown() {
        // Written under the same key read at construction, so a later instance starts with true.
        localStore.putBoolean("is_page_search_tuto_shown", true)
        tutorialShown.value = true
    }
}
