/*
 * Holds the camera screen's UI state: a LiveData visibility flag that is flipped in place, a
 * shared flow of booleans saying whether to show the page search tuto, a popup state and a dialog
 * flag. checkPageSearchTuto emits true only when the stored "is_page_search_tuto_shown" flag is
 * false, while showPageSearchTuto emits true every time. handleTutoDialog sends control either to
 * the popup or to the dialog flag, and dismissPopup sets the popup back to Hidden.
 */
package com.tortario.camera.activity.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.domain.entity.popup.PopupState

import localstore.LocalStore

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import livedata.toLiveData

class CameraActivityV2ViewModel(private val localStore: LocalStore) : BaseViewModelV2() {
    private val pageSearchTutoVisibleData = MutableLiveData<Boolean>()
    val tutoVisible: LiveData<Boolean> = toLiveData(pageSearchTutoVisibleData)

    /**
     * With no replay or buffer, a value emitted while nothing is collecting is dropped, so
     * collectors must be active before either emitting function runs.
     */
    private val tutoEvents = MutableSharedFlow<Boolean>()
    val tutoEventState = tutoEvents.asSharedFlow()

    private val popupState = MutableStateFlow<PopupState<Unit>>(PopupState.Hidden)
    val popupStateFlow = popupState.asStateFlow()

    fun toggleTutoVisible() {
        // A value that was never set reads as null and counts as false, so the first toggle sets
        // true.
        pageSearchTutoVisibleData.value = !(pageSearchTutoVisibleData.value ?: false)
    }

    fun checkPageSearchTuto() {
        viewModelScope.launch(launchContext()) {
            tutoEvents.emit(!localStore.getBoolean("is_page_search_tuto_shown"))
        }
    }

    private val tutoDialogState = MutableStateFlow(false)
    val tutoDialogFlow = tutoDialogState.asStateFlow()

    /**
     * A false argument shows the popup and leaves the dialog flag alone. A true argument only sets
     * the flag to true, and nothing in this class sets it back to false.
     */
    fun handleTutoDialog(opened: Boolean) {
        if (!opened) {
            popupState.value = PopupState.Shown(Unit)
        } else {
            tutoDialogState.value = true
        }
    }

    fun dismissPopup() {
        popupState.value = PopupState.Hidden
    }

    /**
     * Unlike checkPageSearchTuto, this ignores the stored flag and launches without
     * launchContext().
     */
    fun showPageSearchTuto() {
        viewModelScope.launch {
            tutoEvents.emit(true)
        }
    }
}
