/*
 * Loads basic and premium gifticon lists in parallel and publishes them through LiveData, with a
 * separate StateFlow for loading, success or error. loadData runs once from init and again on each
 * call, resetting the state to Loading first. Both lists are only published when both requests
 * succeed; any failure leaves the previous lists and sets Error.
 */
package com.tortario.qanda.shop.gifticon.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.awaitPair
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.shop.model.Gifticon
import com.tortario.qanda.domain.shop.usecase.GetBasicGifticonsUseCase
import com.tortario.qanda.domain.shop.usecase.GetPremiumGifticonsUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CoinGifticonViewModel @Inject constructor(
    private val getBasicGifticonsUseCase: GetBasicGifticonsUseCase,
    private val getPremiumGifticonsUseCase: GetPremiumGifticonsUseCase,
) : ViewModel() {
    private val _basicGifticons: MutableLiveData<List<Gifticon>> = MutableLiveData()
    val basicGifticons: LiveData<List<Gifticon>> = _basicGifticons

    private val _premiumGifticons: MutableLiveData<List<Gifticon>> = MutableLiveData()
    val premiumGifticons: LiveData<List<Gifticon>> = _premiumGifticons

    /**
     * Starts as Loading, so the first observer sees loading before any result arrives.
     */
    val uiState = MutableStateFlow<UiState>(UiState.Loading)

    init {
        loadData()
    }

    /**
     * Loads both gifticon lists; the retry button calls it again.
     */
    fun loadData() {
        viewModelScope.launch {
            uiState.value = UiState.Loading

            // supervisorScope keeps a failed async from cancelling the launching coroutine, so
            // runCatching can turn the failure into UiState.Error.
            supervisorScope {
                runCatching {
                    // Both use cases start concurrently; getOrThrow turns a failed Result into an
                    // exception that runCatching catches.
                    val basicGifticons = async { getBasicGifticonsUseCase().getOrThrow() }
                    val premiumGifticons = async { getPremiumGifticonsUseCase().getOrThrow() }
                    awaitPair(basicGifticons, premiumGifticons)
                }.onSuccess { (basicGifticons, premiumGifticons) ->
                    uiState.value = UiState.Success
                    _basicGifticons.value = basicGifticons
                    _premiumGifticons.value = premiumGifticons
                }.onFailure {
                    // Logs the error; the lists keep whatever values they held before this call.
                    Timber.e(it)
                    uiState.value = UiState.Error
                }
            }
        }
    }
}
