/*
 * Loads a channel's info and its popular contents through the repository, publishes each result as
 * LiveData, and folds the two request states into one uiState flow for the screen. Each request
 * method launches in viewModelScope and resets its own state flow to Loading. It then sets Success
 * and publishes the value, or sets Failed and logs the throwable. Subscribing and the two log
 * calls work the same way but touch neither state flow, so they never change uiState.
 */
package com.tortario.qanda.textsearch.channel.home.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.state.ApiState
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannelPopularContents
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class ChannelHomeViewModel @Inject constructor(private val contentPlatformRepository: ContentPlatformRepository) :
    BaseViewModelV2() {

    val channelInfo = MutableLiveData<ContentPlatformChannel>()
    val popularContents = MutableLiveData<ContentPlatformChannelPopularContents>()
    val subscribed = MutableLiveData<Boolean>()

    /**
     * Each flow starts at Loading and is written only by its own request method, so uiState stays
     * Loading until both requests have been made and have finished.
     */
    private val channelState: MutableStateFlow<ApiState> = MutableStateFlow(ApiState.Loading)
    private val popularState: MutableStateFlow<ApiState> = MutableStateFlow(ApiState.Loading)

    // Success only when both requests succeeded; Error once neither is still loading
    val uiState = channelState.combine(popularState) { channelState, popularState ->
        when {
            channelState is ApiState.Success && popularState is ApiState.Success -> UiState.Success
            // For example, channel Failed with popular Loading gives Loading, while Failed with
            // Success falls through to Error.
            channelState is ApiState.Loading || popularState is ApiState.Loading -> UiState.Loading
            else -> UiState.Error
        }
    }

    fun requestChannelInfo(channelId: Int, channelCode: String, queryParams: HashMap<String, String>) {
        viewModelScope.launch {
            // Resetting on every call sends uiState back to Loading on a retry, even after an
            // earlier Success.
            channelState.value = ApiState.Loading
            runCatching {
                contentPlatformRepository.getContentPlatformChannel(channelId, channelCode, queryParams)
            }.onSuccess {
                channelState.value = ApiState.Success
                channelInfo.value = it
            }.onFailure {
                channelState.value = ApiState.Failed
                Timber.e(it)
            }
        }
    }

    fun requestPopularContent(channelId: Int) {
        viewModelScope.launch {
            popularState.value = ApiState.Loading
            runCatching {
                contentPlatformRepository.getChannelPopularContents(channelId)
            }.onSuccess {
                popularState.value = ApiState.Success
                popularContents.value = it
            }.onFailure {
                popularState.value = ApiState.Failed
                Timber.e(it)
            }
        }
    }

    /**
     * No state flow is touched here, so a failure only logs and subscribed keeps its previous
     * value.
     */
    fun requestSubscribe(channelId: Int) {
        viewModelScope.launch {
            runCatching {
                contentPlatformRepository.subscribeChannel(channelId)
            }.onSuccess {
                subscribed.value = it
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    /**
     * Fire-and-forget: nothing is published, and a failure is only logged.
     */
    fun setSnsLog(channelId: Int) {
        viewModelScope.launch {
            runCatching {
                contentPlatformRepository.setSnsLog(channelId)
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    fun setWebSiteLog(channelId: Int) {
        viewModelScope.launch {
            runCatching {
                contentPlatformRepository.sendWebsiteLog(channelId)
            }.onFailure {
                Timber.e(it)
            }
        }
    }
}
