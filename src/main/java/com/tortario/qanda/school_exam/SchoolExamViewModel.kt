/*
 * Verifies store purchases through the use case and reports the outcome in verifyState, which
 * moves from Idle to Loading and then to Consumable or Failed. Purchases stored as JSON in
 * SchoolExamPreferenceStorage can be read back and sent down the same path, each in its own
 * coroutine. All of these coroutines write the one state flow, so when several run together the
 * last write wins.
 */
package com.tortario.qanda.school_exam

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.q_2
import com.tortario.qanda.data.payment.model.PaymentEntity
import com.tortario.qanda.data.payment.repository.PaymentException
import com.tortario.qanda.data.payment.repository.PaymentStatus
import com.tortario.qanda.data.payment.source.local.SchoolExamPreferenceStorage
import com.tortario.qanda.domain.payment.model.PurchaseInfo
import com.tortario.qanda.domain.payment.usecase.RequestVerifyPurchaseUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class SchoolExamViewModel(
    private val verifyPurchaseUseCase: RequestVerifyPurchaseUseCase,
    private val preferenceStorage: SchoolExamPreferenceStorage
) : ViewModel() {

    /**
     * Only the read-only LiveData below is exposed; writes go through this private holder.
     */
    private val purchaseLiveData = MutableLiveData<Pair<SchoolExamPurchaseProductData, q_2>>()
    val purchaseData: LiveData<Pair<SchoolExamPurchaseProductData, q_2>> = purchaseLiveData

    /**
     * Starts at Idle; inside this class it is written only from viewModelScope coroutines.
     */
    val verifyState = MutableStateFlow<PurchaseVerifyState>(PurchaseVerifyState.Idle)

    sealed interface PurchaseVerifyState {
        object Idle : PurchaseVerifyState
        object Loading : PurchaseVerifyState
        class Consumable(val purchaseInfo: PurchaseInfo) : PurchaseVerifyState
        class Failed(val throwable: Throwable) : PurchaseVerifyState
    }

    /**
     * True when the preference file holds any entry at all, whatever its key or value type.
     */
    fun hasSavedPurchases(): Boolean {
        return preferenceStorage.sharedPrefs.all.isNotEmpty()
    }

    // Re-verifies every purchase that is still stored locally.
    fun retryPendingPurchases() {
        // Reads every stored key and drops those whose getString gives null. Each remaining value
        // is decoded as PaymentEntity JSON, which throws on malformed text.
        preferenceStorage.sharedPrefs.all.mapNotNull {
            preferenceStorage.sharedPrefs.getString(it.key, null)
        }.map {
            val entity = Json.decodeFromString<PaymentEntity>(it)
            PurchaseInfo(
                entity.orderId,
                entity.packageName,
                entity.productId,
                entity.purchaseTime,
                entity.purchaseState,
                entity.purchaseToken,
                entity.quantity,
                entity.isAutoRenewing,
                entity.isAcknowledged
            )
        }.also {
            // Non-local return: with nothing to retry, the function exits before any verification
            // starts.
            it.ifEmpty { return }
        }.forEach { purchaseInfo ->
            verifySchoolExamPurchase(purchaseInfo)
        }
    }

    fun verifySchoolExamPurchase(purchaseInfo: PurchaseInfo) {
        viewModelScope.launch {
            verifyState.value = PurchaseVerifyState.Loading
            val verificationResult = verifyPurchaseUseCase.execute(purchaseInfo)

            verificationResult.exceptionOrNull()?.let {
                failed(it)
            }

            // Every branch of the when yields Unit, so the elvis fallback below runs only when the
            // result holds no value.
            verificationResult.getOrNull()?.let { responseInfo ->
                when (responseInfo.status) {
                    PaymentStatus.SUCCESS.code -> {
                        // A SUCCESS whose payload is missing or not consumable sets no new state,
                        // so verifyState stays at Loading.
                        if (responseInfo.payload?.isConsumable == true) {
                            verifyState.value = PurchaseVerifyState.Consumable(purchaseInfo)
                        }
                    }
                    // ALREADY_PROVIDED counts as consumable without looking at the payload.
                    PaymentStatus.ALREADY_PROVIDED.code -> {
                        verifyState.value = PurchaseVerifyState.Consumable(purchaseInfo)
                    }
                    else -> {
                        failed(PaymentException("Purchase Verification Failed. Payment Status=${responseInfo.status}"))
                    }
                }
            } ?: failed(PaymentException("Purchase Verification Failed."))
        }
    }

    /**
     * Used both for exceptions from the use case and for unexpected status codes.
     */
    private fun failed(error: Throwable) {
        viewModelScope.launch {
            verifyState.value = PurchaseVerifyState.Failed(error)
        }
    }
}
