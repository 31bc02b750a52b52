/*
 * Holds the state shared by the search-result ad screen: locale checks, dismiss and tab flows, a
 * lookup from an ad network key to its lazily built view loader, and view logging. Callers pick a
 * loader with getAdViewLoader and report a shown ad through logging. They call onDismissAd to push
 * a one-off signal to collectors of dismissSignal.
 */
package com.tortario.qanda.advertisement.search.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.advertisement.common.ui.ViewGroupAdViewLoader
import com.tortario.qanda.advertisement.log.AdLogger
import com.tortario.qanda.advertisement.mediation.ui.admob.NativeAdView
import com.tortario.qanda.advertisement.mediation.ui.digitalcamp.DigitalCampAdView
import com.tortario.qanda.advertisement.mediation.ui.naver.NamAdView
import com.tortario.qanda.advertisement.mediation.ui.qanda.InHouseAdView
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.usecase.AdViewLogUseCase
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

/**
 * AdLogger by adLogger makes every AdLogger method of this ViewModel forward to the injected
 * logger.
 */
@HiltViewModel
class SearchAdsViewModel @Inject constructor(
    val premiumManager: PremiumManager,
    private val getAppLocaleUseCase: GetAppLocaleUseCase,
    val admobNativeAdViewLoader: Lazy<NativeAdView>,
    val inhouseAdViewLoader: Lazy<InHouseAdView>,
    val adpopcornNamAdViewLoader: Lazy<NamAdView>,
    val digitalCampImageAdViewLoader: Lazy<DigitalCampAdView>,
    private val adViewLogUseCase: AdViewLogUseCase,
    private val adLogger: AdLogger
) : ViewModel(), AdLogger by adLogger {

    /**
     * Each locale check is a Lazy object, not a delegated property, so callers read .value. The
     * locale is fetched on the first read and the result is cached for the ViewModel's life.
     */
    val isKorean = lazy {
        getAppLocaleUseCase.getAppLocale() == AppLocale.KOREAN
    }

    val isJapan = lazy {
        getAppLocaleUseCase.getAppLocale() == AppLocale.JAPAN
    }

    val isEnglish = lazy {
        getAppLocaleUseCase.getAppLocale() == AppLocale.ENGLISH_STANDARD
    }

    val isIndonesia = lazy {
        getAppLocaleUseCase.getAppLocale() == AppLocale.INDONESIA
    }

    val isVietnam = lazy {
        getAppLocaleUseCase.getAppLocale() == AppLocale.VIETNAM
    }

    val dismissed = MutableStateFlow(false)

    /**
     * Whether the screen's result tab is the one shown; the direct image ad's close button waits for it and for the
     * timer. Nothing in the main version turns it off.
     */
    val tabSelectedFlow = MutableStateFlow(true)

    /** The view loader of an ad network, null for a network no loader serves. */
    fun getAdViewLoader(mediationKey: MediationKey?): ViewGroupAdViewLoader? = when (mediationKey) {
        // Only the matching Lazy is resolved by get(), so a loader is built only when its network
        // is asked for, and dagger's Lazy returns that same instance afterwards. A null key or any
        // other network yields null.
        MediationKey.ADMOB_NATIVE -> admobNativeAdViewLoader
        MediationKey.INHOUSE -> inhouseAdViewLoader
        MediationKey.ADPOPCORN_NAM -> adpopcornNamAdViewLoader
        MediationKey.DIGITAL_CAMP_IMAGE -> digitalCampImageAdViewLoader
        else -> null
    }?.get()

    /**
     * This flow has no replay and no buffer. emit suspends until every current collector takes the
     * value, and a signal sent while nothing collects is lost.
     */
    val dismissSignal = MutableSharedFlow<Unit>()

    fun logging(adScreen: AdScreen, isRewardable: Boolean) {
        // The report is built on the calling thread before the coroutine starts, so adScreen is
        // read at call time.
        val report = adScreen.reportResult(isRewardable)

        // The upload runs on the IO dispatcher in a new scope outside viewModelScope, so clearing
        // the ViewModel does not cancel it. Any failure is logged at debug level and not rethrown.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                adViewLogUseCase(report)
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    fun onDismissAd() {
        viewModelScope.launch {
            dismissSignal.emit(Unit)
        }
    }
}
