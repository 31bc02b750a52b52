/*
 * Shows a countdown dialog while a full-screen ad is requested, using the ad type and optional
 * request id passed in through newInstance. The countdown label updates once per tick, logs an ad
 * impression when one second remains, and on finish becomes a white close button. For ADMOB_FULL
 * the injected interstitial is shown, and its shown listener dismisses this dialog. The timer
 * lives from initView until onDestroyView cancels it.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.tortario.ads.databinding.FragmentRecentSearchAdBinding
import com.tortario.qanda.R
import com.tortario.qanda.advertisement.common.ui.BaseAdDialogFragment
import com.tortario.qanda.advertisement.mediation.ui.admob.InterstitialAdView
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.advertisement.log.AdLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.MainScope

/**
 * The countdown shown over a search result reached from the recent searches while its full-screen ad comes; the ad's
 * close, or a tap once the countdown has run out, closes it.
 */
@AndroidEntryPoint(BaseAdDialogFragment::class)
class RecentSearchAdDialogFragment :
    Hilt_RecentSearchAdDialogFragment<FragmentRecentSearchAdBinding>(R.layout.fragment_recent_search_ad) {
    companion object {
        /**
         * Both values go into the fragment arguments; ocrRequestId may be null.
         */
        fun newInstance(fullAdType: AdType.Full, ocrRequestId: String?) = RecentSearchAdDialogFragment().apply {
            arguments = bundleOf(
                EXTRA_FULL_AD to fullAdType,
                EXTRA_OCR_REQUEST_ID to ocrRequestId
            )
        }
        private const val EXTRA_FULL_AD = "extra_full_ad"
        private const val EXTRA_OCR_REQUEST_ID = "extra_ocr_request_id"
    }

    /**
     * Null when there are no arguments or no parcelable under the key, and onViewCreated then
     * dismisses at once.
     */
    private val adFullType by lazy { arguments?.getParcelable<AdType.Full>(EXTRA_FULL_AD) }
    private val ocrRequestId by lazy { arguments?.getString(EXTRA_OCR_REQUEST_ID) }

    @Inject
    lateinit var localStore: LocalStore

    @Inject
    lateinit var interstitialAdView: dagger.Lazy<InterstitialAdView>

    @Inject
    lateinit var adLogger: AdLogger

    /**
     * Lazy so that the injected localStore is read only on first use, which happens in initView
     * after injection.
     */
    private val millisInFuture by lazy {
        if (localStore.isShortAdCountdown) 3000L else 4000L
    }
    private val tickInterval = 1000L

    private var countDownTimer: CountDownTimer? = null

    /**
     * Cancelling here stops later ticks and onFinish from writing to the binding of a destroyed
     * view.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The countdown starts before the ad is requested. Any mediation key other than ADMOB_FULL
        // only logs an error, and the countdown still runs.
        if (adFullType == null) dismiss()
        else {
            initView()
            when(adFullType!!.mediationKey) {
                MediationKey.ADMOB_FULL -> {
                    // get() obtains the interstitial view only on the AdMob path.
                    initAdmobInterstitialAd(interstitialAdView.get())
                }
                else -> {
                    timber.log.Timber.e("invalid mediation type")
                }
            }
        }
    }

    fun initAdmobInterstitialAd(interstitialAdView: InterstitialAdView) {
        // Closing the interstitial also closes this dialog (the loader calls its shown listener on dismissal).
        interstitialAdView.setOnAdShown {
            // The isAdded check skips dismissal once the fragment is detached. The state-loss
            // variant allows the call after the activity has saved its state.
            if (isAdded) dismissAllowingStateLoss()
        }
        interstitialAdView.showAd(requireActivity(), requireNotNull(adFullType).adScreen)
    }

    fun initView() {
        countDownTimer = object : CountDownTimer(millisInFuture, tickInterval) {
            override fun onFinish() {
                // Each UI update is launched as a coroutine in a new MainScope, and the isAdded
                // check drops it if the fragment is no longer attached.
                MainScope().launchCoroutine {
                    if(isAdded) {
                        binding.countdownText.run {
                            setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                            background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_ad_close_button)
                            text = getString(R.string.ads_close)
                            isEnabled = true
                        }
                    }
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                MainScope().launchCoroutine {
                    if(isAdded) {
                        // Remaining whole seconds, counted up from the partial tick
                        val remainingSeconds = millisUntilFinished / tickInterval + 1
                        binding.countdownText.text = String.format(getString(R.string.ads_text_placeholder_loading), remainingSeconds)

                        // log
                        val fullAdType = requireNotNull(adFullType)
                        // With 4000 ms, ticks near 3999, 2999, 1999 and 999 ms give 4, 3, 2 and 1.
                        // The impression is logged when the value reaches 1.
                        if (remainingSeconds.toInt() == 1) {
                            when(fullAdType.mediationKey) {
                                MediationKey.ADMOB_FULL -> {
                                    adLogger.logImpression(fullAdType.adScreen)
                                }
                                else -> {
                                    timber.log.Timber.e("invalid mediation type")
                                }
                            }
                        }
                    }
                }
            }
        }
        countDownTimer?.start()
        // The listener is attached as soon as the countdown starts, so a tap on the label
        // dismisses the dialog whenever the view lets it receive clicks.
        binding.countdownText.setOnClickListener {
            dismiss()
        }
    }
}
