/*
 * Backs the coin history screen by holding LiveData for the gifticon switch, coin detail,
 * membership status, a formatted coin balance and a paged coin history list. The paged list is
 * rebuilt from scratch each time the history filter changes. The init block fills the other values
 * once, in a fixed order, inside a single coroutine. Account info members are forwarded to the
 * delegate passed in.
 */
package com.tortario.qanda.presenetation.shop.coin.history

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData

import app.common.base.viewmodel.delegate.account.AccountInfoDelegate
import app.common.model.coin.CoinDetail
import app.common.model.coin.CoinHistory
import app.common.data.paging.shop.coin.CoinHistoryDataSourceFactory
import app.common.data.paging.shop.coin.CoinHistoryDataSourceFactoryUseCase

import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.qanda.domain.usecase.me.GetCoinDetailUseCase
import com.tortario.qanda.domain.usecase.me.GetMyCoinUseCase
import com.tortario.qanda.domain.usecase.shop.GetCoinMembershipStatusUseCase
import com.tortario.qanda.domain.usecase.shop.GetSavedGifticonSwitchInfoUseCase

import java.text.NumberFormat

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class CoinHistoryFragmentViewModel(
    private val savedGifticonSwitchInfoUseCase: GetSavedGifticonSwitchInfoUseCase,
    private val myCoinUseCase: GetMyCoinUseCase,
    private val coinDetailUseCase: GetCoinDetailUseCase,
    private val coinHistoryDataSourceFactoryUseCase: CoinHistoryDataSourceFactoryUseCase,
    private val coinMembershipStatusUseCase: GetCoinMembershipStatusUseCase,
    accountInfoDelegate: AccountInfoDelegate
) : BaseViewModelV2(),
    AccountInfoDelegate by accountInfoDelegate {
    private val mutableMembershipStatus = MutableLiveData<String>()
    val membershipStatus: LiveData<String> = mutableMembershipStatus

    private val mutableGifticonSwitch =
        MutableLiveData<Boolean>()
    val gifticonSwitch: LiveData<Boolean> = mutableGifticonSwitch

    private val mutableCoinDetail =
        MutableLiveData<CoinDetail>()
    val coinDetail: LiveData<CoinDetail> = mutableCoinDetail

    private val mutableMyCoin = MutableLiveData<Long>()
    /**
     * Each new balance goes through CoinBalanceFormatter, so 1234567 shows as "1,234,567" in a US
     * locale.
     */
    val formattedMyCoin: LiveData<String> = Transformations.map(
        mutableMyCoin,
        CoinBalanceFormatter()
    )

    /**
     * The paged list observes only the instance held here at construction, so later values must be
     * posted into it. Reassigning the var to a new object leaves the list unchanged.
     */
    var mutableHistoryFilter: MutableLiveData<String?> = MutableLiveData(null)

    /**
     * The first load asks for 30 items, which is three pages of 10. The next page is fetched once
     * the user is within 10 items of the end. Placeholders let the list report its full size
     * before items arrive.
     */
    private val pagedListConfig = PagedList.Config.Builder()
        .setInitialLoadSizeHint(30)
        .setPageSize(10)
        .setPrefetchDistance(10)
        .setEnablePlaceholders(true)
        .build()

    /**
     * Each filter value, null included, builds a new factory and data source. The previous paged
     * list is replaced, and loads run on the IO executor.
     */
    val coinHistoryPagedList: LiveData<PagedList<CoinHistory>> =
        Transformations.switchMap(mutableHistoryFilter) {
            val factory =
                CoinHistoryDataSourceFactory(
                    it,
                    coinHistoryDataSourceFactoryUseCase
                )
            factory.toLiveData(pagedListConfig, fetchExecutor = ArchTaskExecutor.getIOThreadExecutor())
        }

    init {
        // Loads the screen's initial state one use case after another.
        viewModelScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            mutableGifticonSwitch.value = savedGifticonSwitchInfoUseCase.suspendExecute()
            mutableCoinDetail.value = coinDetailUseCase.suspendExecute()
            mutableMyCoin.value = myCoinUseCase.suspendExecute()
            mutableMembershipStatus.value = coinMembershipStatusUseCase.suspendExecute()
        }
    }

    private class CoinBalanceFormatter : Function<Long, String> {
        /**
         * A fresh instance is taken on every call, so it uses the default locale at that moment.
         */
        override fun apply(t: Long): String = NumberFormat.getInstance().format(t)
    }
}
