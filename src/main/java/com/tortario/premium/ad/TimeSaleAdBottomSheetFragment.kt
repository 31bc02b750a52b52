/*
 * Shows a time-sale bottom sheet that greets the user by nickname, counts down the sale's
 * remaining time and reports itself for screen logging through LogScreen. The countdown only ticks
 * while the fragment is resumed, because it starts in onResume and stops in onPause. The purchase
 * button logs a click, opens a deep link read from local storage and dismisses the sheet. The
 * cancel button only dismisses it, and both buttons ignore rapid repeat taps.
 */
package com.tortario.premium.ad

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.tortario.premium.R
import com.tortario.premium.databinding.DialogTimeSaleAdBinding
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.bindRemainingTime
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.log.screen.AdFreeTimeSaleBottomSheetScreenName
import com.tortario.qanda.log.screen.LogScreen
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class TimeSaleAdBottomSheetFragment : Hilt_TimeSaleAdBottomSheetFragment(R.layout.dialog_time_sale_ad),
    LogScreen {

    @Inject
    lateinit var firebaseTracker: Tracker

    private val binding by viewBinding(DialogTimeSaleAdBinding::bind)

    private val viewModel by viewModels<AdFreeAdViewModel>()

    /**
     * It is lazy so that requireContext runs only on first use, from a click, when the fragment is
     * attached.
     */
    private val localStore by lazy { LocalStore(requireContext()) }

    override val screenName: ScreenName
        get() = AdFreeTimeSaleBottomSheetScreenName

    override val eventParams: Array<out Pair<String, Any?>>
        get() = emptyArray()

    override val userProperties: Array<out Pair<String, Any?>>
        get() = emptyArray()

    override val isLoggable: Boolean = true

    override fun onPause() {
        super.onPause()

        viewModel.stopTimer()
    }

    override fun onResume() {
        super.onResume()

        viewModel.startTimeSaleTimerTick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.text =
            getString(R.string.time_sale_ad_dialog_message_1, viewModel.getMeUseCase().nickname)
        with(binding.time) {
            // Collection runs in the view lifecycle scope, so it stops when the view is destroyed,
            // and each emitted time is bound onto binding.time.
            viewModel.getRemainingTime()
                .onEach { time -> bindRemainingTime(time) }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
        // Taps within two seconds of the last handled one are ignored
        var lastPurchaseClickTime = 0L
        binding.purchaseButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The first tap always passes because the last time starts at 0. For example, a tap at
            // 5000 ms is handled, one at 6500 ms is ignored (1500 < 2000) and one at 7000 ms is
            // handled.
            if (currentTimeMillis - lastPurchaseClickTime >= 2000L) {
                firebaseTracker.logEventPairs(
                    "click",
                    "screen_name" to screenName.screenName,
                    "screen_component_name" to "cta"
                )
                // The link is the stored value with "?entry_point=<screen name>_cta" appended.
                // With no context, no link opens but the sheet still dismisses.
                context?.let { context ->
                    context.openDeepLink(
                        "${
                            localStore.getString("time_sale_experiment_deeplink", "")
                        }?entry_point=${screenName.screenName}_cta"
                    )
                }
                dismiss()
                // Only handled taps move the window, so ignored taps never extend it.
                lastPurchaseClickTime = currentTimeMillis
            }
        }
        // Cancel keeps its own timestamp, so it is debounced independently of purchase.
        var lastCancelClickTime = 0L
        binding.cancelButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastCancelClickTime >= 2000L) {
                dismiss()
                lastCancelClickTime = currentTimeMillis
            }
        }
    }

    companion object
}
