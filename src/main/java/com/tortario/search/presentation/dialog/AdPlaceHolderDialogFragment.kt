/*
 * Shows a full-size dialog that counts down and then turns its title into a button. A coroutine on
 * the view lifecycle scope updates the title once per second. It then restyles the title and
 * attaches a click listener that receives this fragment. The view model is shared with the host
 * activity. The locale flag comes from the injected local store.
 */
package com.tortario.search.presentation.dialog

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.advertisement.common.ui.FullSizeDialogFragment
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.search.R
import com.tortario.search.databinding.AdsPlaceHolderDialogFragmentBinding
import com.tortario.search.presentation.viewModel.SearchViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay

@AndroidEntryPoint(FullSizeDialogFragment::class)
class AdPlaceHolderDialogFragment :
    Hilt_AdPlaceHolderDialogFragment<AdsPlaceHolderDialogFragmentBinding>(R.layout.ads_place_holder_dialog_fragment) {
    val viewModel: SearchViewModel by activityViewModels()

    @Inject
    lateinit var localStore: LocalStore

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launchCoroutine(viewLifecycleOwner.lifecycleScope) {
            // show loading
            val isKorean = localStore.isKoreanLocale
            // A Korean locale waits three seconds and others wait four. With 4, the loop shows 4,
            // 3, 2 and 1, one per second, and then the button appears.
            var count = if (isKorean) 3 else 4

            while (count > 0) {
                // count-- passes the value before it drops, so the text shows the current count
                // and the loop ends right after 1 is shown.
                binding.titleView.text = String.format(
                    getString(R.string.ads_text_placeholder_loading),
                    count--
                )
                // The delay suspends and can be cancelled, so the countdown stops here if the
                // view's lifecycle scope is cancelled.
                delay(DateUtils.SECOND_IN_MILLIS)
            }

            // show button
            binding.titleView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.white
                )
            )
            binding.titleView.background =
                context?.let { AppCompatResources.getDrawable(it, 2131230988) }
                    ?: requireContext().resources.getDrawable(2131230988)

            binding.titleView.text = String.format(getString(2132017360))
            // The listener is attached last, so clicks on the title are only handled once the
            // countdown is over.
            binding.titleView.setOnClickListener(AdPlaceHolderClickListener(this@AdPlaceHolderDialogFragment))
        }
    }

    companion object
}
