package com.tortario.qanda.textsearch.formulainfo.ui

import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.state.ApiState
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository
import kotlinx.coroutines.launch
import timber.log.Timber
import r5.q_2

class FormulaInfoViewModel(
    private val contentPlatformRepository: ContentPlatformRepository
): BaseViewModelV2() {
    private val _apiState = q_2<ApiState>()

    private val _contents = q_2<ContentPlatformContents>()

    fun requestFormulaInfo(
        query: String,
        type: String,
        options: HashMap<String, String>
    ) {
        viewModelScope.launch {
            // Loading is set inside the block, so a throw from the fetch ends in Failed. On
            // success the state turns Success before the contents are passed on.
            runCatching {
                _apiState.setLiveDataValue(ApiState.Loading)

                contentPlatformRepository.fetchContents(query, type, options)
            }.onSuccess { data ->
                _apiState.setLiveDataValue(ApiState.Success)
                _contents.k(data)
            }.onFailure { t ->
                _apiState.setLiveDataValue(ApiState.Failed)
                Timber.e(t)
            }
        }
    }
}
