/*
 * Runs subscription changes, product code lookups and user loading in viewModelScope, and reports
 * results through LiveData events or callbacks. Each call wraps its use case in runCatching, so
 * failures are only logged. The one exception is the product code lookup, which also calls
 * onError. The Qanda change reads productCode, so that field should be set before the call.
 * Loading is cleared at the end of the change and lookup calls.
 */
package com.tortario.qanda.shop.membership.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.android.billingclient.api.BillingFlowParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.shop.usecase.ChangeSubscriptionToImportUseCase
import com.tortario.qanda.domain.shop.usecase.ChangeSubscriptionToQandaUseCase
import com.tortario.qanda.domain.shop.usecase.GetGoogleProductCodeUseCase
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class MembershipChangeViewModel @Inject constructor(
    private val changeSubscriptionToQandaUseCase: ChangeSubscriptionToQandaUseCase,
    private val changeSubscriptionToImportUseCase: ChangeSubscriptionToImportUseCase,
    private val getGoogleProductCodeUseCase: GetGoogleProductCodeUseCase,
    private val getMeUseCase: GetMeUseCase
) : BaseViewModelV2() {

    val userLiveData = MutableLiveData<Event<BillingFlowParams>>()
    val purchaseEvent = MutableLiveData<Event<Purchase>>()
    val importSuccessEvent = MutableLiveData<Event<Unit>>()
    val loadingState = MutableLiveData<Event<Boolean>>()

    var currentPurchase: com.android.billingclient.api.Purchase? = null

    /**
     * changeSubscriptionToQanda sends this as product_code, so an empty string is sent if nothing
     * has set it.
     */
    var productCode = ""

    fun setLoading(loading: Boolean) {
        loadingState.setLiveDataValue(Event(loading))
    }

    /**
     * The purchase is never sent to the use case; it is only passed on through purchaseEvent once
     * the change succeeds. Loading is cleared here but not set.
     */
    fun changeSubscriptionToQanda(purchase: Purchase) = viewModelScope.launch {
        runCatching {
            changeSubscriptionToQandaUseCase(
                hashMapOf("product_code" to productCode)
            )
        }
            .onSuccess {
                purchaseEvent.setLiveDataValue(Event(purchase))
            }.onFailure {
                Timber.d(it)
            }
        setLoading(false)
    }

    /**
     * Unlike the Qanda change, this sets loading itself before launching and clears it after
     * either success or failure.
     */
    fun changeSubscriptionToImport(code: String) {
        setLoading(true)
        viewModelScope.launch {
            runCatching {
                changeSubscriptionToImportUseCase(code)
            }.onSuccess {
                importSuccessEvent.setLiveDataValue(Event(Unit))
            }.onFailure {
                Timber.d(it)
            }
            setLoading(false)
        }
    }

    fun getCountryPurchaseCodeFromGoogle(
        productId: String,
        onNext: (String) -> Unit,
        onError: () -> Unit
    ) = viewModelScope.launch {
        runCatching {
            getGoogleProductCodeUseCase(productId)
        }.onSuccess {
            // A missing result or product code reaches onNext as an empty string, not as an error.
            onNext(it.getOrNull()?.productCode ?: "")
        }.onFailure {
            onError()
            Timber.d(it)
        }
        setLoading(false)
    }

    /**
     * Leaves loadingState untouched, and on failure onNext is never called.
     */
    fun loadMe(onNext: (User) -> Unit) = viewModelScope.launch {
        runCatching {
            getMeUseCase.getMe()
        }.onSuccess {
            onNext(it)
        }.onFailure {
            Timber.d(it)
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
