/*
 * Shows a countdown dialog in front of an interstitial ad and asks the injected interstitial to
 * display that ad over the activity. newInstance stores the ad in the arguments, and onViewCreated
 * reads it back, then starts a CountDownTimer whose callbacks update the button on a main-thread
 * scope. It also flags the ad's use case and dismisses the dialog once the ad reports it was
 * shown. onDestroyView cancels both the timer and the scope, so no callback touches the binding
 * after the view is gone.
 */
package com.tortario.ads.recent_search

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import common.app.app.constants.AdConstants
import common.app.app.databinding.RecentSearchAdDialogBinding
import common.app.app.listener.RecentSearchAdClickListener
import common.app.app.log.AdLogEvent
import common.app.app.ui.base.BindingDialogFragment
import common.app.core.util.getDrawableCompat
import com.tortario.ads.model.AdType
import com.tortario.ads.ui.admob.InterstitialAd
import com.tortario.qanda.R
import k1.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class RecentSearchAdDialogFragment :
    BindingDialogFragment<RecentSearchAdDialogBinding>(R.layout.recent_search_ad_dialog_fragment) {

    /**
     * Must be assigned before onViewCreated runs, or the first read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var interstitialAd: a_2<InterstitialAd>

    /**
     * Null when the arguments are missing or hold no parcelable under this key; newInstance writes
     * the same key.
     */
    val fullAd by lazy { arguments?.getParcelable<AdType.Full>("EXTRA_FULL_AD") }

    private var countDownTimer: CountDownTimer? = null

    private var uiScope: CoroutineScope? = null

    /**
     * Read once, when the timer is built, giving a countdown of three or four seconds.
     */
    private val millisInFuture: Long by lazy {
        if (appSettings.useShortAdCountdown) 3_000L else 4_000L
    }

    val tickInterval: Long = 1_000L

    override fun onDestroyView() {
        // Cancelling before super stops further onTick and onFinish calls from reaching a
        // destroyed binding.
        countDownTimer?.cancel()
        countDownTimer = null
        uiScope?.cancel()
        uiScope = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an ad there is nothing to show, so the dialog closes and no timer or scope is
        // created.
        if (fullAd == null) {
            dismiss()
            return
        }

        val scope = MainScope().also { uiScope = it }
        countDownTimer = object : CountDownTimer(millisInFuture, tickInterval) {
            override fun onFinish() {
                // Work is launched on this scope so that cancelling it in onDestroyView drops any
                // UI updates still pending.
                scope.launch {
                    binding.textResultAd0.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            android.R.color.white
                        )
                    )
                    binding.textResultAd0.background =
                        getDrawableCompat(com.tortario.qanda.R.drawable.b_ff6800_rad10)
                    binding.textResultAd0.text =
                        getString(com.tortario.qanda.R.string.ads_text_placeholder_loading_end)
                    // The button becomes clickable only here, after the countdown has ended.
                    binding.textResultAd0.isEnabled = true
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                scope.launch {
                    // Integer division plus one rounds the remaining time up. With 4000 ms, a
                    // first tick at 3999 gives 4, and a tick at 999 gives 1.
                    val remainedSecs = millisUntilFinished / tickInterval + 1
                    binding.textResultAd0.text = String.format(
                        getString(com.tortario.qanda.R.string.ads_text_placeholder_loading),
                        remainedSecs
                    )
                    // On the last second, mark the placeholder as done and log its impression
                    if (remainedSecs.toInt() == 1) {
                        interstitialAd.get().isPlaceholderCompleted = true
                        val screenName = requireNotNull(fullAd).adScreen.screenName
                        val ad = requireNotNull(fullAd).adScreen.ad
                        interstitialAd.get().useCase.requestViewAd(
                            AdLogEvent(
                                true,
                                screenName,
                                ad,
                                null,
                                "PlaceholderLoading",
                                AdConstants.sessionId
                            )
                        )
                    }
                }
            }
        }.apply { start() }

        val clickListener = RecentSearchAdClickListener(this)
        binding.textResultAd0.setOnClickListener(clickListener)
        val ad = interstitialAd.get()
        // Safe calls let a null result from get() skip the flags, the callback and showAd.
        ad?.useCase?.isPlaceholderShown = true
        ad?.useCase?.isLoadPending = true
        // Closes the countdown dialog as soon as the interstitial reports that it is on screen.
        ad?.onAdShown = {
            dismiss()
        }
        ad?.showAd(
            requireActivity(),
            requireNotNull(fullAd).adScreen,
            false
        )
    }

    companion object {
        const val DEFAULT_CODE = 0

        fun newInstance(ad: AdType.Full): RecentSearchAdDialogFragment {
            return RecentSearchAdDialogFragment().apply {
                // The ad must be Parcelable for bundleOf to store it under the key that fullAd
                // reads.
                arguments = bundleOf("EXTRA_FULL_AD" to ad)
            }
        }
    }
}
