/*
 * Re-verifies school-exam purchases that were saved locally as JSON and reports each outcome
 * through one shared state flow. verifyStoredPurchases reads every saved preference entry, decodes
 * it into a PurchaseInfo and launches one verification per purchase. Accepted purchases become
 * Consumable; rejected ones become Failed. After the caller consumes a purchase, clearPurchase
 * deletes its saved entry and resets the state to Idle, so the same purchase is not verified again
 * on the next pass. refreshMe stands apart and only logs its own failures.
 */
package com.tortario.qanda.schoolexam

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.tortario.qanda.data.payment.model.PaymentEntity
import com.tortario.qanda.data.payment.repository.PaymentException
import com.tortario.qanda.data.payment.repository.PaymentStatus
import com.tortario.qanda.data.payment.source.local.SchoolExamPreferenceStorage
import com.tortario.qanda.domain.account.usecase.GetUserIdUseCase
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.payment.model.PurchaseInfo
import com.tortario.qanda.domain.payment.usecase.RequestVerifyPurchaseUseCase
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SchoolExamViewModel @Inject constructor(
    val requestVerifyPurchaseUseCase: RequestVerifyPurchaseUseCase,
    val refreshMeUseCase: RefreshMeUseCase,
    val getUserIdUseCase: GetUserIdUseCase,
    val schoolExamPreferenceStorage: SchoolExamPreferenceStorage,
    val remoteConfigsRepository: RemoteConfigsRepository,
) : ViewModel() {
    companion object {
        /**
         * Fixed product-id lists held in the companion object, so they can be read without a
         * ViewModel instance.
         */
        val schoolExamProductIds = listOf(
            "SCHOOLEXAM_INAPP_PURCHASE",
            "SCHOOLEXAM_UPLOAD_PAPER_II",
            "SCHOOLEXAM_NEW_QNA",
            "SCHOOLEXAM_GNB",
            "SCHOOLEXAM_GNB_FULLSCREEN",
            "PROBLEM_SOLVING_PDF_TO_PDF",
        )
        val problemSolvingProductIds = listOf(
            "PROBLEM_SOLVING",
            "PROBLEM_SOLVING_OMR",
        )
    }

    /**
     * Only code in this module can write this; observers read it through purchaseResult.
     */
    internal val mutablePurchaseResult = MutableLiveData<Pair<SchoolExamPurchaseProductData, ProductDetails>>()
    val purchaseResult: LiveData<Pair<SchoolExamPurchaseProductData, ProductDetails>> = mutablePurchaseResult

    /**
     * Starts at Idle, moves to Loading while a verification runs, then to Consumable or Failed,
     * and only clearPurchase sets it back to Idle.
     */
    val purchaseVerifyState = MutableStateFlow<PurchaseVerifyState>(PurchaseVerifyState.Idle)

    var lastProductId: String? = null

    var entryPoint: String? = null

    /**
     * Sets Failed inside viewModelScope, so nothing is set once the ViewModel has been cleared.
     */
    fun failed(throwable: Throwable) {
        viewModelScope.launch {
            purchaseVerifyState.value = PurchaseVerifyState.Failed(throwable)
        }
    }

    fun verifyStoredPurchases() {
        val purchaseInfos = mutableListOf<PurchaseInfo>()
        // Collects the value of every preference key; a key whose value getString returns as null
        // is skipped.
        val storedPayments = {
            val payments = mutableListOf<String>()
            schoolExamPreferenceStorage.preferences.all.keys.forEach {
                val payment = schoolExamPreferenceStorage.preferences.getString(it, null)
                if (payment != null) {
                    payments.add(payment)
                }
            }
            payments
        }.invoke()
        storedPayments.forEach {
            // A malformed entry throws here, before any verification coroutine has been launched.
            val paymentEntity = Json.decodeFromString<PaymentEntity>(it)
            purchaseInfos.add(
                PurchaseInfo(
                    priceMicros = paymentEntity.priceMicros,
                    currency = paymentEntity.currency,
                    orderId = paymentEntity.orderId,
                    qandaProductCode = paymentEntity.qandaProductCode,
                    productSku = paymentEntity.productSku,
                    purchaseToken = paymentEntity.purchaseToken,
                    payload = paymentEntity.payload,
                    consumerUserId = paymentEntity.consumerUserId,
                    productId = paymentEntity.productId,
                )
            )
        }
        // With no stored purchases nothing is launched and the state stays as it was.
        if (purchaseInfos.isNotEmpty())
            purchaseInfos.forEach {
                // Each purchase gets its own coroutine writing the same state flow, so with two
                // stored purchases a collector may only see whichever outcome was written last.
                viewModelScope.launch {
                    purchaseVerifyState.value = PurchaseVerifyState.Loading
                    val purchaseVerify = requestVerifyPurchaseUseCase(it)
                    purchaseVerify.onFailure { failed(it) }
                    val verifiedPurchase = purchaseVerify.getOrNull()
                    if (verifiedPurchase != null) {
                        // For example, SUCCESS with payload.provided true gives Consumable, but
                        // SUCCESS with a null payload leaves the state at Loading.
                        if (verifiedPurchase.code == PaymentStatus.SUCCESS.code) {
                            val provided = verifiedPurchase.payload?.provided ?: false
                            if (provided) purchaseVerifyState.value = PurchaseVerifyState.Consumable(it)
                        } else {
                            // ALREADY_PROVIDED is treated the same as a provided success, so the
                            // purchase can still be consumed and cleared.
                            if (verifiedPurchase.code == PaymentStatus.ALREADY_PROVIDED.code) {
                                purchaseVerifyState.value = PurchaseVerifyState.Consumable(it)
                            } else {
                                // Any other code fails, and the status code is put in the message.
                                failed(PaymentException("Purchase Verification Failed. Payment Status=${verifiedPurchase.code}"))
                            }
                        }
                    } else {
                        failed(PaymentException("Purchase Verification Failed."))
                    }
                }
            }
    }

    /**
     * Failures are only logged and never reach purchaseVerifyState.
     */
    fun refreshMe() {
        viewModelScope.launch {
            runCatching {
                refreshMeUseCase.refreshMe()
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    fun clearPurchase(purchaseInfo: PurchaseInfo) {
        // The consumed purchase was stored under its product id.
        schoolExamPreferenceStorage.preferences.edit().remove(purchaseInfo.productId).apply()
        // Resetting to Idle ends the Consumable state that led the caller to consume this
        // purchase.
        viewModelScope.launch { purchaseVerifyState.value = PurchaseVerifyState.Idle }
    }

    sealed interface PurchaseVerifyState {
        object Idle : PurchaseVerifyState
        object Loading : PurchaseVerifyState
        /**
         * Carries the PurchaseInfo that the caller later passes to clearPurchase.
         */
        class Consumable(val purchaseInfo: PurchaseInfo) : PurchaseVerifyState
        class Failed(val throwable: Throwable) : PurchaseVerifyState
    }
}
