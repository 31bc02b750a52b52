/*
 * Fetches content for a query from the content platform repository and exposes the request's
 * progress and result as two LiveData streams. requestFormulaInfo launches a coroutine that sets
 * apiState to Loading and awaits the repository. On success it sets Success and publishes the data
 * to contents. On failure it sets Failed and logs the throwable, leaving contents unchanged.
 */
package com.tortario.qanda.textsearch.formulainfo.ui

import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.state.ApiState
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class FormulaInfoViewModel @Inject constructor(
    private val contentPlatformRepository: ContentPlatformRepository
): BaseViewModelV2() {
    /**
     * Private mutable backing for apiState; only this class writes it, and observers get the
     * read-only view below.
     */
    private val _apiState = MutableLiveData<ApiState>()
    val apiState: LiveData<ApiState> = _apiState

    private val _contents = MutableLiveData<ContentPlatformContents>()
    val contents: LiveData<ContentPlatformContents> = _contents

    fun requestFormulaInfo(
        query: String,
        type: String,
        options: HashMap<String, String>
    ) {
        // Tied to viewModelScope, so the request is cancelled when the ViewModel is cleared; each
        // call launches an independent request, so overlapping calls can finish in any order.
        viewModelScope.launch {
            // Both the Loading update and the repository call sit inside runCatching, so an
            // exception from either lands in onFailure.
            runCatching {
                _apiState.setLiveDataValue(ApiState.Loading)

                contentPlatformRepository.getContents(query, type, options)
            }.onSuccess { data ->
                _apiState.setLiveDataValue(ApiState.Success)
                // contents is written only on success, so a failed request keeps whatever contents
                // observers last received.
                _contents.value = data
            }.onFailure { t ->
                _apiState.setLiveDataValue(ApiState.Failed)
                Timber.e(t)
            }
        }
    }
}
