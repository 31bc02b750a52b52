/*
 * Backs the main home screen by loading home widgets, an app-update flag, an unread-notification
 * flag, pairing membership and the coin balance into StateFlow or LiveData holders that the screen
 * observes. Each public load method starts its own coroutine in viewModelScope and writes its
 * outcome into one holder. On failure, depending on the method, the outcome is logged, replaced by
 * a default, or ignored. Account info and time sale behaviour come from the injected delegates
 * through Kotlin class delegation. Widget loading starts as soon as the view model is constructed.
 */
package com.tortario.qanda.mainV2.home.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.timeSale.TimeSaleViewModelDelegate
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.account.usecase.GetMyCoinUseCase
import com.tortario.qanda.domain.app.repository.AppUpdateVersionRepository
import com.tortario.qanda.domain.home.model.HomeWidget
import com.tortario.qanda.domain.home.model.QuizAnswer
import com.tortario.qanda.domain.home.usecase.MainHomeWidgetUseCase
import com.tortario.qanda.domain.home.usecase.SubmitQuizWidgetUseCase
import com.tortario.qanda.domain.membership.model.PairingMembershipStatus
import com.tortario.qanda.domain.membership.repository.MembershipRepository
import com.tortario.qanda.domain.notification.usecase.GetNotificationUnreadCheckUseCase
import com.tortario.qanda.domain.schoollife.usecase.GetSchoolLifeColorSet
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class MainHomeFragmentViewModel @Inject constructor(
    private val appUpdateVersionRepository: AppUpdateVersionRepository,
    private val getNotificationUnreadCheckUseCase: GetNotificationUnreadCheckUseCase,
    private val mainHomeWidgetUseCase: MainHomeWidgetUseCase,
    private val membershipRepository: MembershipRepository,
    private val getMyCoinUseCase: GetMyCoinUseCase,
    private val submitQuizWidgetUseCase: SubmitQuizWidgetUseCase,
    val getSchoolLifeColorSet: GetSchoolLifeColorSet,
    private val accountInfoViewModelDelegate: AccountInfoViewModelDelegate,
    private val timeSaleViewModelDelegate: TimeSaleViewModelDelegate
): ViewModel(), AccountInfoViewModelDelegate by accountInfoViewModelDelegate, TimeSaleViewModelDelegate by timeSaleViewModelDelegate {
    /**
     * Starts false and stays false if checkAppUpdate fails, so no update is demanded without a
     * successful response.
     */
    val appUpdateRequired = MutableStateFlow(false)
    val appUpdateRequiredFlow: StateFlow<Boolean> = appUpdateRequired.asStateFlow()

    /**
     * Receives null when the membership lookup throws, so observers must handle a null status.
     */
    val pairingMembership = MutableLiveData<PairingMembershipStatus?>()

    val myCoin = MutableLiveData<Long>()
    /**
     * Starts as Loading paired with no membership status.
     */
    val premiumStatus = MutableStateFlow<Pair<PremiumStatus, PairingMembershipStatus?>>(PremiumStatus.Loading to null)

    var selectedTab = -1

    val homeWidgets = MutableStateFlow<List<HomeWidget>>(emptyList())
    val homeWidgetsFlow: StateFlow<List<HomeWidget>> = homeWidgets.asStateFlow()

    /**
     * With hasChache true, a non-null cached result is published first and a fresh fetch then
     * overwrites it, so observers can see two emissions. If the fresh fetch returns null,
     * checkNotNull throws and the error placeholder replaces even a cached list already shown.
     */
    fun requestHomeData(hasChache: Boolean) {
        viewModelScope.launchCoroutine {
            withContext(Dispatchers.IO) {
                runCatching {
                    if (hasChache) {
                        mainHomeWidgetUseCase.invoke(true)?.let {
                            homeWidgets.value = it
                        }
                    }

                    val widgets = mainHomeWidgetUseCase.invoke(false)
                    checkNotNull(widgets)

                    this@MainHomeFragmentViewModel.homeWidgets.value = widgets

                }.onFailure { e ->
                    Timber.d(e)
                    // A single placeholder widget tells the screen that loading failed, instead of
                    // leaving the previous or empty list.
                    homeWidgets.value = listOf(
                        HomeWidget("error", "error", "2147483646", null)
                    )
                }
            }
        }
    }

    /**
     * Sits after the homeWidgets declaration because initializers run in order, and
     * requestHomeData writes to homeWidgets.
     */
    init {
        requestHomeData(true)
    }

    private val _hasUnreadNotification = MutableStateFlow(false)
    val hasUnreadNotificationFlow = _hasUnreadNotification.asStateFlow()

    /**
     * The flag is set only on success. For example, a recommended code of 5332 sets it true, while
     * 5331 sets it false.
     */
    fun checkAppUpdate() {
        viewModelScope.launch {
            runCatching {
                appUpdateVersionRepository.getAppUpdateVersion()
            }.onSuccess { response ->
                appUpdateRequired.value = response.recommendedVersionCode > 5331
            }.onFailure { e ->
                Timber.d(e)
            }
        }
    }

    /**
     * A failed check maps to false, which clears a previously shown unread marker.
     */
    fun checkUnreadNotification() {
        viewModelScope.launch {
            _hasUnreadNotification.value = getNotificationUnreadCheckUseCase.invoke().getOrDefault(false)
        }
    }

    /**
     * setValue is used directly because viewModelScope runs on the main thread.
     */
    fun emitPairingMembership() {
        viewModelScope.launch {
            val data = runCatching {
                membershipRepository.getPairingMembershipStatus()
            }.getOrNull()
            pairingMembership.setValue(data)
        }
    }

    /**
     * On failure myCoin keeps its previous value and the error is only logged.
     */
    fun loadMyCoin() {
        viewModelScope.launch {
            getMyCoinUseCase.invoke()
                .onSuccess { myCoin.setLiveDataValue(it) }
                .onFailure { e -> Timber.d(e) }
        }
    }

    /**
     * The submission result is discarded, and no state here changes after a successful or failed
     * submit.
     */
    fun submitQuiz(answer: QuizAnswer) {
        viewModelScope.launch {
            runCatching {
                submitQuizWidgetUseCase(answer)
            }.onFailure { exception ->
                Timber.d(exception)
            }
        }
    }
}
