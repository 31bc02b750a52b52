/*
 * Re-verifies purchases saved in SchoolExamPreferenceStorage and reports each outcome through
 * purchaseVerifyStateFlow. verifyStoredPurchases decodes every stored string into a PaymentEntity,
 * converts it to a PurchaseInfo and launches one viewModelScope coroutine per purchase to call the
 * verification use case. All of these coroutines write to the same flow, moving it through Loading
 * to Consumable or Failed. Callers return it to Idle with clearPurchase. refreshMe separately
 * refreshes the current user and only logs failures.
 */
package com.tortario.qanda.study.schoolexam

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.q_2
import com.tortario.qanda.data.payment.model.PaymentEntity
import com.tortario.qanda.data.payment.model.toPurchaseInfo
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

class SchoolExamViewModel(
    private val verifyPurchaseUseCase: RequestVerifyPurchaseUseCase,
    private val refreshMeUseCase: RefreshMeUseCase,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val schoolExamPreferenceStorage: SchoolExamPreferenceStorage,
    private val remoteConfigsRepository: RemoteConfigsRepository
) : ViewModel() {

    private val _purchaseVerifyStateResult = MutableLiveData<Pair<SchoolExamPurchaseProductData, q_2>>()
    /**
     * Reading this before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var pendingSchoolExamId: String
    val purchaseVerifyStateResult: LiveData<Pair<SchoolExamPurchaseProductData, q_2>> =
        _purchaseVerifyStateResult

    /**
     * Starts as Idle. Because a StateFlow keeps only its latest value, a collector may miss
     * intermediate states when several purchases are verified at once.
     */
    val purchaseVerifyStateFlow = MutableStateFlow<PurchaseVerifyState>(PurchaseVerifyState.Idle)

    /**
     * Consumable carries the PurchaseInfo that the server accepted. Failed carries the reason.
     */
    sealed interface PurchaseVerifyState {
        class Consumable(val purchaseInfo: PurchaseInfo) : PurchaseVerifyState
        class Failed(val throwable: Throwable) : PurchaseVerifyState
        object Loading : PurchaseVerifyState
        object Idle : PurchaseVerifyState
    }

    fun verifyStoredPurchases() {
        // Every stored preference value is a JSON-encoded PaymentEntity
        val storedPurchaseInfoList = schoolExamPreferenceStorage.preferences.all.keys
            .mapNotNull { schoolExamPreferenceStorage.preferences.getString(it, null) }
            .map { Json.decodeFromString<PaymentEntity>(it).toPurchaseInfo() }
        // With no stored purchases, nothing is launched and the flow keeps its current value.
        if (storedPurchaseInfoList.isEmpty()) return
        storedPurchaseInfoList.forEach { purchaseInfo ->
            viewModelScope.launch {
                purchaseVerifyStateFlow.value = PurchaseVerifyState.Loading
                // A failed Result goes to postFailed. getOrNull then yields null, so the run
                // branch below also posts a generic Failed.
                verifyPurchaseUseCase(purchaseInfo)
                    .onFailure {
                        postFailed(it)
                    }.getOrNull()?.let { response ->
                        when (response.status) {
                            PaymentStatus.SUCCESS.code -> {
                                // A SUCCESS status whose receipt is missing or unsuccessful posts
                                // nothing, leaving the flow at Loading.
                                if (response.receipt?.success == true) {
                                    purchaseVerifyStateFlow.value = PurchaseVerifyState.Consumable(purchaseInfo)
                                }
                            }

                            PaymentStatus.ALREADY_PROVIDED.code -> {
                                purchaseVerifyStateFlow.value = PurchaseVerifyState.Consumable(purchaseInfo)
                            }

                            else -> {
                                // Any other status code becomes a PaymentException that includes
                                // the code. For example, an unknown status 7 reads "Payment
                                // Status=7".
                                PaymentException("Purchase Verification Failed. Payment Status=${response.status}")
                                    .also { postFailed(it) }
                            }
                        }
                    } ?: run {
                    // Reached only when getOrNull returned null. Every when branch above produces
                    // a non-null value, so none of them triggers this branch.
                    PaymentException("Purchase Verification Failed.")
                        .also { postFailed(it) }
                }
            }
        }
    }

    fun refreshMe() {
        viewModelScope.launch {
            // runCatching keeps a refresh error from cancelling the coroutine. The error is only
            // logged.
            runCatching { refreshMeUseCase() }.onFailure { Timber.d(it) }
        }
    }

    fun postFailed(throwable: Throwable) {
        // The write happens in a launched coroutine, so the state changes after this call returns
        // rather than during it.
        viewModelScope.launch {
            purchaseVerifyStateFlow.value = PurchaseVerifyState.Failed(throwable)
        }
    }

    fun clearPurchase() {
        viewModelScope.launch {
            // Resetting to Idle lets observers tell a finished verification apart from a new one.
            purchaseVerifyStateFlow.value = PurchaseVerifyState.Idle
        }
    }

    /**
     * The product id lists are held in the companion object, so they can be read without a
     * ViewModel instance.
     */
    companion object {
        val schoolExamProductIds = listOf(
            "SCHOOLEXAM_INAPP_PURCHASE",
            "SCHOOLEXAM_UPLOAD_PAPER_II",
            "SCHOOLEXAM_QNA",
            "SCHOOLEXAM_GNB",
            "SCHOOLEXAM_GNB_FULLSCREEN",
            "PROBLEM_SOLVING_PDF_TO_PDF"
        )
        val problemSolvingProductIds = listOf(
            "PROBLEM_SOLVING",
            "PROBLEM_SOLVING_OMR"
        )
    }
}
