/*
 * Backs the profile membership screen. requestMembership loads the user's memberships into
 * membershipTypes and, when the stored locale is Korean, workbook memberships into memberships.
 * Change and delete requests become ViewTransitionEvent values posted on viewTransitionEvents for
 * the screen to act on. Each public method starts a coroutine in viewModelScope and awaits its use
 * cases in order. A failed use case result is only logged with Timber, so the matching LiveData
 * keeps its last value and no event is posted.
 */
package com.tortario.qanda.profile.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.usecase.GetMembershipUseCase
import com.tortario.qanda.domain.account.usecase.GetWorkbookMembershipUseCase
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.repository.LocaleRepository
import com.tortario.qanda.domain.membership.model.EmptyMembershipModel
import com.tortario.qanda.domain.membership.model.MembershipModel
import com.tortario.qanda.domain.membership.model.MembershipType
import com.tortario.qanda.domain.shop.model.MembershipPaymentType
import com.tortario.qanda.domain.shop.usecase.GetGoogleProductCodeUseCase
import com.tortario.qanda.domain.shop.usecase.GetMembershipPaymentTypeUseCase
import com.tortario.qanda.profile.model.MembershipSettingVO
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class ProfileMembershipFragmentViewModel @Inject constructor(
    private val membershipUseCase: GetMembershipUseCase,
    private val workbookMembershipUseCase: GetWorkbookMembershipUseCase,
    private var membershipPaymentTypeUseCase: GetMembershipPaymentTypeUseCase,
    private var googleProductCodeUseCase: GetGoogleProductCodeUseCase,
    localStore: LocalStore,
    private val localeRepository: LocaleRepository
) : BaseViewModelV2() {

    /**
     * Starts true only when the local store reports a non-Korean locale; requestMembership later
     * sets it false for any stored locale other than KOREAN and never sets it true.
     */
    private val _visibility = MutableLiveData(localStore.isKoreanLocale.not())
    val visibility: LiveData<Boolean> = _visibility

    private val _membershipTypes = MutableLiveData<List<MembershipType>>()
    val membershipTypes: LiveData<List<MembershipType>> = _membershipTypes

    private val _memberships = MutableLiveData<List<MembershipModel>>()
    val memberships: LiveData<List<MembershipModel>> = _memberships

    private val _viewTransitionEvents = MutableLiveData<Event<ViewTransitionEvent>>()
    val viewTransitionEvents: LiveData<Event<ViewTransitionEvent>> = _viewTransitionEvents

    /**
     * Publishes the list by assigning value directly, which relies on viewModelScope resuming on
     * the main thread after the use case suspends.
     */
    private suspend fun getMembership() {
        membershipUseCase.invoke()
            .onSuccess { list ->
                when {
                    // no membership - post a single empty membership entry
                    list.isEmpty() -> {
                        _membershipTypes.value = listOf(EmptyMembershipModel)
                    }
                    else -> {
                        _membershipTypes.value = list
                    }
                }
            }
            .onFailure { Timber.d(it) }
    }

    /**
     * Replaces memberships with the workbook list exactly as returned, an empty list included;
     * only requestMembership calls this, and only when the stored locale is KOREAN.
     */
    private suspend fun getWorkbookMembership() {
        workbookMembershipUseCase.invoke()
            .onSuccess { list ->
                _memberships.value = list
            }.onFailure { Timber.d(it) }
    }

    /**
     * A coin membership is changed in the shop. Otherwise the payment type decides: a store
     * (in-app) subscription also goes to the shop, and an IAMPORT one to the coin membership help.
     */
    fun changeMembershipType(membershipSetting: MembershipSettingVO) {
        viewModelScope.launch {
            // isCoinProduct is nullable, so null is treated like false and falls through to the
            // payment type lookup.
            if (membershipSetting.isCoinProduct == true) {
                _viewTransitionEvents.value = Event(ViewTransitionEvent.Shop)
                return@launch
            }
            // For example, a non-coin setting with payment type INAPP yields Shop, IAMPORT yields
            // CoinMembership, and any other type yields Help.
            membershipPaymentTypeUseCase.invoke()
                .onSuccess { type ->
                    _viewTransitionEvents.value = when (type) {
                        MembershipPaymentType.IAMPORT -> Event(ViewTransitionEvent.CoinMembership)
                        MembershipPaymentType.INAPP -> Event(ViewTransitionEvent.Shop)
                        else -> Event(ViewTransitionEvent.Help)
                    }
                }
                .onFailure { Timber.d(it) }
        }
    }

    fun deleteMembershipType(membershipSetting: MembershipSettingVO) {
        viewModelScope.launch {
            // Only IAMPORT and INAPP lead to an event; any other payment type ends without a
            // transition.
            membershipPaymentTypeUseCase.invoke()
                .onSuccess { type ->
                    when (type) {
                        MembershipPaymentType.IAMPORT -> _viewTransitionEvents.value = Event(ViewTransitionEvent.MembershipTerminate(membershipSetting))
                        MembershipPaymentType.INAPP -> {
                            // The INAPP case needs a second lookup: the setting's code is mapped
                            // to a store product code, which is what the subscription event
                            // carries. If that lookup fails, nothing is posted.
                            googleProductCodeUseCase.invoke(membershipSetting.code!!)
                                .onSuccess { googleProductCode ->
                                    _viewTransitionEvents.value =
                                        Event(
                                            ViewTransitionEvent.GooglePlaySubscription(
                                                googleProductCode.productCode
                                            )
                                        )
                                }
                                .onFailure {
                                    Timber.d(it)
                                }
                        }
                        else -> {}
                    }
                }
                .onFailure { Timber.d(it) }
        }
    }

    fun requestMembership() {
        viewModelScope.launch {
            // getMembership completes before the locale is read, because both suspend in the same
            // coroutine, so membershipTypes is set or its failure logged before workbook
            // memberships load.
            getMembership()

            when (localeRepository.getStoredLocale()) {
                AppLocale.KOREAN -> {
                    getWorkbookMembership()
                }
                else -> {
                    _visibility.value = false
                }
            }
        }
    }

    /**
     * Targets for screen transitions; the two data classes carry what the next screen needs,
     * either a store product code or the membership setting to terminate.
     */
    sealed class ViewTransitionEvent {
        data class GooglePlaySubscription(val code: String) : ViewTransitionEvent()
        data class MembershipTerminate(val membershipSettingVO: MembershipSettingVO) : ViewTransitionEvent()
        object Help : ViewTransitionEvent()
        object Shop : ViewTransitionEvent()
        object CoinMembership : ViewTransitionEvent()
    }
}
