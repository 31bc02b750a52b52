/*
 * Loads the coin mission screen's data: coin amounts, warning text and a share image key from
 * remote config, and the friend invitation from the coin mission repository. Each load method
 * launches its own coroutine in viewModelScope, catches any failure and logs it with Timber. Only
 * the coin amounts and the invitation status feed the two state flows that uiState merges, while
 * the warning and image keys only post to LiveData. Nothing here starts a load, so the screen must
 * call these methods itself.
 */
package com.tortario.qanda.shop.coinMission.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.state.ApiState
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.domain.shop.repository.CoinMissionRepository
import com.tortario.qanda.domain.student.model.FriendInvitation
import com.tortario.qanda.shop.coinMission.model.InviteCodeCoinInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber

@HiltViewModel
class CoinMissionViewModel @Inject constructor(
    private val coinMissionRepository: CoinMissionRepository,
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val meRepository: MeRepository,
) : BaseViewModelV2() {

    val user = meRepository.observeUser()

    val invitation = MutableLiveData<FriendInvitation>()

    /**
     * Both image keys come from the same remote config key, coinMissionShareImageUri, and are
     * posted to separate LiveData.
     */
    val imageCopyKey = MutableLiveData<String>()
    val imageSharedKey = MutableLiveData<String>()

    /**
     * These stay 0 until getContentText decodes the config successfully, and keep their last
     * values after a later failure.
     */
    var fromCoins: Int = 0
    var toCoins: Int = 0

    val warningText = MutableLiveData<String?>()
    /**
     * Posts null purely as a signal that fromCoins and toCoins have been updated.
     */
    val contentEvent = SingleLiveEvent<Any?>()

    val inviteStatusState = MutableStateFlow<ApiState>(ApiState.Loading)
    val contentState = MutableStateFlow<ApiState>(ApiState.Loading)

    /**
     * The Success branch is checked first, so it needs both flows to be Success. Any Loading then
     * wins over Failed: an invite Failed while content is still Loading yields Loading, and
     * becomes Error only once content finishes.
     */
    val uiState = combine(
        inviteStatusState,
        contentState,
    ) { inviteStatusState, contentState ->
        when {
            inviteStatusState is ApiState.Success && contentState is ApiState.Success -> UiState.Success
            inviteStatusState is ApiState.Loading || contentState is ApiState.Loading -> UiState.Loading
            else -> UiState.Error
        }
    }

    fun getContentText() {
        viewModelScope.launch {
            contentState.value = ApiState.Loading
            // Wrapping both the fetch and the decode means malformed or missing JSON fields land
            // in onFailure rather than crashing the coroutine.
            runCatching {
                val raw = remoteConfigsRepository.getString("inviteCodeInfo")
                val inviteCodeInfo = Json.decodeFromString<InviteCodeCoinInfo>(raw)
                // toInt truncates toward zero, so a config value of 2.9 becomes 2 coins.
                inviteCodeInfo.from.toInt() to inviteCodeInfo.to.toInt()
            }.onSuccess { (from, to) ->
                fromCoins = from
                toCoins = to
                contentEvent.postValue(null)
                contentState.value = ApiState.Success
            }.onFailure {
                contentState.value = ApiState.Failed
                Timber.e(it)
            }
        }
    }

    fun getWarningText() {
        viewModelScope.launch {
            runCatching {
                remoteConfigsRepository.getString("coinMissionWarning")
            }.onSuccess {
                warningText.postValue(it)
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    fun loadImageCopyKey() {
        viewModelScope.launch {
            runCatching {
                remoteConfigsRepository.getString("coinMissionShareImageUri")
            }.onSuccess {
                imageCopyKey.postValue(it)
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    fun loadImageSharedKey() {
        viewModelScope.launch {
            runCatching {
                remoteConfigsRepository.getString("coinMissionShareImageUri")
            }.onSuccess {
                imageSharedKey.postValue(it)
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    fun loadInviteStatus() {
        viewModelScope.launch {
            // Resetting to Loading on every call makes uiState show loading again during a retry
            // after a failure.
            inviteStatusState.value = ApiState.Loading
            runCatching {
                coinMissionRepository.fetchFriendInvitation()
            }.onSuccess {
                // The state becomes Success immediately, while postValue delivers the invitation
                // on the main thread later, so uiState can report Success briefly before
                // invitation has a value.
                inviteStatusState.value = ApiState.Success
                invitation.postValue(it)
            }.onFailure {
                inviteStatusState.value = ApiState.Failed
                Timber.e(it)
            }
        }
    }

}
