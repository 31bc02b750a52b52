/*
 * Holds the user's coin balance as LiveData for the shop screen. A fetch starts when the view
 * model is created and again on each updateCoin call. A failed fetch publishes 0 rather than
 * leaving the previous value.
 */
package com.tortario.qanda.shop.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.account.usecase.GetMyCoinUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CoinShopViewModel @Inject constructor(
    private val getMyCoinUseCase: GetMyCoinUseCase
) : ViewModel() {
    private val mutableCoinCount: MutableLiveData<Long> = MutableLiveData()
    val coinCount: LiveData<Long> = mutableCoinCount

    init {
        // Together with the activity's onResume call, the first open issues two fetches, and
        // whichever completes last sets the value.
        updateCoin()
    }

    fun updateCoin() {
        viewModelScope.launchCoroutine {
            mutableCoinCount.value = getMyCoinUseCase().getOrDefault(0L)
        }
    }
}
