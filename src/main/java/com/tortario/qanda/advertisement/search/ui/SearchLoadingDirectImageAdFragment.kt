/*
 * Shows an in-house image ad in a dialog while a search loads, with a countdown bar and a close
 * button that only becomes a cancel action later. The countdown runs only while the fragment is
 * resumed: onResume starts it and onPause cancels it. The view collectors run in the view
 * lifecycle scope, so they stop when the view is destroyed, and the ad loader is cleared at the
 * same point. The dialog closes when the image fails to load, 300 ms after the activity-wide
 * dismiss signal, or when the enabled close button is tapped.
 */
package com.tortario.qanda.advertisement.search.ui

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.tortario.ads.R
import com.tortario.ads.databinding.SearchLoadingDirectImageAdFragmentBinding
import com.tortario.qanda.advertisement.common.ui.BaseAdDialogFragment
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.baseapp.util.colorStateListFromAttr
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint(BaseAdDialogFragment::class)
class SearchLoadingDirectImageAdFragment : Hilt_SearchLoadingDirectImageAdFragment<SearchLoadingDirectImageAdFragmentBinding>(
    R.layout.search_loading_direct_image_ad_fragment
) {

    private val searchAdsViewModel: SearchAdsViewModel by activityViewModels()
    private val searchAdDialogViewModel: SearchAdDialogViewModel by viewModels()

    /**
     * The key must match the one written in newInstance; a missing argument leaves this null, and
     * then no ad is loaded.
     */
    private val adType by lazy { requireArguments().getParcelable<AdType>("extra_ads_unit") }

    private val timeoutFlow by lazy { searchAdDialogViewModel.timeoutEvents }

    // The close button becomes usable only when both conditions hold
    private val enabledButton by lazy {
        combine(searchAdsViewModel.tabSelectedFlow, timeoutFlow) { currentTab, timeoutState ->
            currentTab && timeoutState
        }
    }

    companion object {
        /**
         * newInstance stores the ad type under the same key that adType reads, so building the
         * fragment here keeps the two in step.
         */
        fun newInstance(adType: AdType) = SearchLoadingDirectImageAdFragment().apply {
            arguments = bundleOf("extra_ads_unit" to adType)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Consumes the back key
        dialog.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        // Every key other than back returns false and is handled as usual.
        return dialog
    }

    override fun onDestroyView() {
        adViewLoader?.clear()
        super.onDestroyView()
    }

    override fun onPause() {
        // The job is cancelled and the field cleared, so the countdown does not advance while the
        // fragment is paused.
        searchAdDialogViewModel.timerJob?.cancel()
        searchAdDialogViewModel.timerJob = null
        super.onPause()
    }

    override fun onResume() {
        searchAdDialogViewModel.startTimer()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.adsBody.removeAllViews()
        // An image that fails to load closes the dialog (the search result is behind it); without an ad none loads.
        val adType = adType
        // The loader is kept, even when it is null, so onDestroyView can clear it; loadInto runs
        // only when a loader exists.
        if (adType != null) searchAdsViewModel.getAdViewLoader(MediationKey.INHOUSE).also { adViewLoader = it }?.loadInto(
            ImageView(requireContext()),
            binding.adsBody,
            adType
        ) {
            if (it == Status.FAILED) dismissAllowingStateLoss()
        }

        searchAdsViewModel.dismissSignal
            .onEach {
                // The dismissal waits 300 ms after each signal before it closes the dialog.
                delay(300)
                dismissAllowingStateLoss()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        searchAdDialogViewModel.remainingTime
            .onEach {
                // The value is in milliseconds and integer-divided: 2500 shows 3, 999 shows 1, and
                // 0 also shows 1. The progress bar takes the raw value.
                val remainingTime = it / 1000 + 1
                binding.timeProgressBar.progress = it.toInt()
                binding.tvRemainingTime.text = remainingTime.toString()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        searchAdDialogViewModel.timeoutEvents
            .filter { it }
            .onEach {
                binding.progressBarContainer.isVisible = false
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        enabledButton
            .filter { it }
            .onEach {
                binding.btnClose.backgroundTintList =
                    colorStateListFromAttr(R.attr.colorPrimarySub, requireContext())
                binding.tvCloseButton.setTextColor(
                    colorStateListFromAttr(R.attr.colorPrimary, requireContext())
                )
                binding.tvCloseButton.text = getString(R.string.common_cancel)
                binding.btnClose.setOnClickListener {
                    dismissAllowingStateLoss()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
