/*
 * Holds playback and call-to-action state for an in-house video ad page. The ad is read from saved
 * state under the key extra_ads_unit, and its screen and call-to-action material are derived from
 * it on first use. Call-to-action clicks and sound toggles travel as flows. startTimer marks the
 * ad ready at once and the video ready after a minimum viewing time.
 */
package com.tortario.qanda.advertisement.search.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.utils.covi.CoviLoader
import com.tortario.qanda.advertisement.utils.digitalcamp.DigitalCampVastAdManager
import com.tortario.qanda.advertisement.utils.melsadex.MelsadexAdManager
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@HiltViewModel
class SearchVideoViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val premiumManager: PremiumManager,
    val coviLoader: CoviLoader,
    val melsadexLoader: MelsadexAdManager,
    val digitalCampLoader: DigitalCampVastAdManager,
) : ViewModel() {

    val adType: AdType.InHouse by lazy {
        // checkNotNull throws IllegalStateException on the first read if saved state lacks the ad.
        // videoCtaMaterial, adScreen and isCovi fail the same way, because each reads adType.
        checkNotNull(savedStateHandle.get<AdType.InHouse>("extra_ads_unit"))
    }

    val videoCtaMaterial by lazy {
        adType.adScreen.adSupply.ad.videoCtaMaterial
    }

    fun isCovi(): Boolean {
        return adType.mediationKey == MediationKey.COVI
    }

    val adScreen by lazy {
        adType.adScreen
    }

    val soundState = MutableStateFlow(false)

    enum class CtaType {
        NORMAL,
        POPUP
    }

    /**
     * Kept private so that only onCtaClick emits. With no replay, a click made while nothing
     * collects ctaEvents is dropped.
     */
    private val ctaFlow = MutableSharedFlow<CtaType>()
    val ctaEvents: SharedFlow<CtaType> = ctaFlow.asSharedFlow()

    val popupVisible = MutableStateFlow(false)

    fun onCtaClick(ctaType: CtaType) {
        viewModelScope.launch {
            ctaFlow.emit(ctaType)
        }
    }

    var isSoundOn: Boolean = false

    /** Set by the portrait page while its video plays (updatePlaybackProgress). */
    var adStarted: Boolean = false

    /** Set once the portrait page's video has played two seconds (updatePlaybackProgress). */
    val adImpressionState = MutableStateFlow(false)
    val loading = MutableStateFlow(false)
    val adReady = MutableStateFlow(false)
    val videoReady = MutableStateFlow(false)
    val soundLiveData = MutableLiveData(false)

    fun onSoundClick(soundState: Boolean) {
        viewModelScope.launch {
            // Stores the opposite of the argument: passing the current state true turns sound off,
            // and passing false turns it on.
            this@SearchVideoViewModel.soundState.value = soundState.not()
        }
    }

    private var timerJob: Job? = null

    /**
     * The video plays (its view is logged, its player shown) and counts as ready once it has been watched for the
     * minimum time; a second call (the player ready again after buffering) starts no second timer.
     */
    fun startTimer(minimumViewingMillis: Long) {
        // timerJob is never reset. Once it is set, later calls return here even after the delay
        // has finished, and they leave the flags as they are.
        if (timerJob != null) return
        adReady.value = true
        loading.value = true
        // For example, startTimer(5000) sets adReady and loading to true at once and sets
        // videoReady to true five seconds later. This holds unless viewModelScope is cancelled
        // first, when the ViewModel is cleared.
        timerJob = viewModelScope.launch {
            delay(minimumViewingMillis)
            videoReady.value = true
        }
    }

    fun showPopup() {
        popupVisible.value = true
    }

    companion object {
    }
}
