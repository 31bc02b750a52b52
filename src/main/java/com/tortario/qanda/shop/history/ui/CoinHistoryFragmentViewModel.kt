/*
 * Backs a coin history screen by loading four pieces of wallet and account data in parallel,
 * publishing them through LiveData and tracking progress in uiState. A paged list of wallet
 * actions is derived separately from filterState, so changing the filter value swaps in a new
 * Pager. Construction starts the first load, and a retry calls loadData again, which resets
 * uiState to Loading before new requests start. The balance is exposed only as a formatted string.
 */
package com.tortario.qanda.shop.history.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.coroutines.awaitAll
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.data.shop.source.remote.WalletActionsDataSource
import com.tortario.qanda.domain.account.usecase.GetCoinDetailUseCase
import com.tortario.qanda.domain.account.usecase.GetMyCoinUseCase
import com.tortario.qanda.domain.coin.model.Wallet
import com.tortario.qanda.domain.shop.usecase.GetCoinMembershipStatusUseCase
import com.tortario.qanda.domain.shop.usecase.GetSavedGifticonSwitchInfoUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.supervisorScope
import timber.log.Timber
import java.text.NumberFormat
import javax.inject.Inject

@HiltViewModel
class CoinHistoryFragmentViewModel @Inject constructor(
    private val getSavedGifticonSwitchInfoUseCase: GetSavedGifticonSwitchInfoUseCase,
    private val getMyCoinUseCase: GetMyCoinUseCase,
    private val getCoinDetailUseCase: GetCoinDetailUseCase,
    private val getCoinMembershipStatusUseCase: GetCoinMembershipStatusUseCase,
    accountInfoViewModelDelegate: AccountInfoViewModelDelegate,
    private val walletActionsDataSourceFactory: WalletActionsDataSource.Factory,
) : BaseViewModelV2(), AccountInfoViewModelDelegate by accountInfoViewModelDelegate {

    val membershipTextLiveData: LiveData<String?>
        get() = _membershipTextLiveData

    private val _membershipTextLiveData =
        MutableLiveData<String?>()

    val isMemberLiveData: LiveData<Boolean>
        get() = _isMemberLiveData

    private val _isMemberLiveData =
        MutableLiveData<Boolean>()

    val coinDetail: LiveData<Wallet>
        get() = _coinDetail

    /**
     * Receives the wallet from getCoinDetailUseCase. A failure there throws, so this value is left
     * unchanged when the load ends in Error.
     */
    private val _coinDetail =
        MutableLiveData<Wallet>()

    private val _myCoin =
        MutableLiveData<Long>()

    /**
     * Reformats on every balance change using the default locale, so 12345 shows as "12,345" under
     * a US locale.
     */
    val myCoinAsString: LiveData<String> = _myCoin.map { NumberFormat.getInstance().format(it) }

    /**
     * Set the value rather than reassigning the property, because walletActions captured this flow
     * instance at construction. Null or any string other than "add", "sub" or "month" means no
     * filter.
     */
    var filterState: MutableStateFlow<String?> = MutableStateFlow(null)

    // Rebuilds the paged wallet history whenever the selected filter tab changes
    val walletActions = filterState
        .flatMapLatest { filterTab ->
            val apiFilter = when (filterTab) {
                "add" -> WalletActionsDataSource.Filter.ADD
                "sub" -> WalletActionsDataSource.Filter.SUBTRACT
                "month" -> WalletActionsDataSource.Filter.EXPIRING_THIRTY_DAYS
                else -> null
            }

            // Each filter gets its own Pager; flatMapLatest drops the previous one when the filter
            // changes, and cachedIn below keeps loaded pages in viewModelScope so collectors that
            // re-subscribe don't reload them.
            Pager(
                config = PagingConfig(pageSize = 20),
                pagingSourceFactory = { walletActionsDataSourceFactory.create(filter = apiFilter) }
            ).flow
        }.cachedIn(viewModelScope)

    /**
     * Starts as Loading. It becomes Success only after all four results arrive, and Error if any
     * of them throws.
     */
    val uiState = MutableStateFlow<UiState>(UiState.Loading)

    init {
        loadData()
    }

    /**
     * Loads the switch, the wallet, the balance and the membership text together; the retry
     * button calls it again.
     */
    fun loadData() {
        viewModelScope.launchCoroutine {
            // A supervisor scope, so that a failed request ends in the catch below rather than
            // failing the whole launch once the catch has run.
            supervisorScope {
                uiState.value = UiState.Loading
                try {
                    // Each async starts at once, so the four requests run concurrently instead of
                    // one after another.
                    val isMember: kotlinx.coroutines.Deferred<Boolean> =
                        async { getSavedGifticonSwitchInfoUseCase() }
                    val wallet: kotlinx.coroutines.Deferred<Wallet> = async { getCoinDetailUseCase() }
                    // The balance and the membership text come back as Result values. Their
                    // failures are carried inside the Result instead of being thrown, so they
                    // never reach the catch.
                    val myCoin: kotlinx.coroutines.Deferred<kotlin.Result<Long>> =
                        async { getMyCoinUseCase() }
                    val membershipText: kotlinx.coroutines.Deferred<kotlin.Result<String?>> =
                        async { getCoinMembershipStatusUseCase() }

                    // The block gets the four values in the order the deferreds are passed.
                    // uiState turns to Success before the LiveData values are set, all in the same
                    // block.
                    awaitAll(isMember, wallet, myCoin, membershipText) { t1, coinDetail, t3, t4 ->
                        uiState.value = UiState.Success
                        _isMemberLiveData.value = t1
                        _coinDetail.value = coinDetail
                        // A failed balance request shows as 0 rather than as an error.
                        _myCoin.value = t3.getOrDefault(0L)
                        // A failed membership request leaves the text null.
                        _membershipTextLiveData.value = t4.getOrNull()
                    }
                } catch (e: Throwable) {
                    // Reached when the switch or wallet use case throws. Any LiveData values from
                    // an earlier successful load stay as they were.
                    uiState.value = UiState.Error
                    Timber.e(e)
                }
            }
        }
    }
}
