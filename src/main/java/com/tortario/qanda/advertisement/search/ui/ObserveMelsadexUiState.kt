/*
 * Shows the in-read ad once the loader's UI state flow reaches success, and hides the spinner or
 * raises the view-model error flag otherwise. After both views are laid out, the ad slot ratio
 * picks one of two layouts: a narrow ad is resized to the screen height, while a wider ad gets the
 * title, animation and an ads-removal button that depends on the premium mode. In both cases the
 * tracker view is moved into the ad container and the ad is bound to it.
 */
package com.tortario.qanda.advertisement.search.ui

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.tortario.ads.R
import com.tortario.qanda.advertisement.utils.melsadex.MelsadexAdManagerImpl
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.bindImageResource
import com.tortario.qanda.baseapp.util.doOnMultiPreDraw
import com.tortario.qanda.baseapp.util.getScreenHeight
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.core.view.throttleSingleClick
import kotlinx.coroutines.flow.collectLatest

private suspend fun SearchLoadingPortraitVideoFragment.observeMelsadexUiState() {
    // collectLatest cancels the handling of an older state when a newer one arrives.
    melsadexLoaderLazy.value.uiStateFlow.collectLatest { melsadexLoaderUiState ->
        when (melsadexLoaderUiState) {
            is UiState.Loading -> {
                binding.loadingView.visibility = View.VISIBLE
            }
            is UiState.Success<*> -> {
                binding.loadingView.visibility = View.GONE
                // A success state must carry an InRead; any other type makes this cast throw.
                val inRead = melsadexLoaderUiState.data as MelsadexAdManagerImpl.InRead
                // The block goes through doOnMultiPreDraw for both views, because it reads their
                // width and height.
                doOnMultiPreDraw(binding.melsadex, binding.buttonBar) {
                    visibleRatio =
                        inRead.ad.f.getAdSlotRatio(binding.melsadex.width)
                    // Narrow ads are resized to fill the screen height above the button bar.
                    if (visibleRatio < 0.77) {
                        binding.melsadex.apply {
                            layoutParams =
                                (layoutParams as ConstraintLayout.LayoutParams).apply {
                                    // For example, a screen height of 2000 px, a button bar of 200
                                    // px and a ratio of 0.5 give a width of 900 px. The height is
                                    // then derived from that width.
                                    val width: Int = ((requireContext().getScreenHeight().toFloat() - binding.buttonBar.height.toFloat()) * visibleRatio).toInt()

                                    this.width = width
                                    this.height = inRead.ad.f.calculateHeight(width)

                                    t = ConstraintSet.PARENT_ID
                                    v = ConstraintSet.PARENT_ID
                                    i = ConstraintSet.PARENT_ID
                                    l = ConstraintSet.UNSET
                                }
                        }
                    } else {
                        binding.lottieView.visibility = View.VISIBLE
                        binding.tvTitle.visibility = View.VISIBLE

                        // Each mode has its own logo, so the when covers every mode without an
                        // else.
                        val modeResId = when (searchVideoViewModel.premiumManager.getMode()) {
                            PremiumManager.Mode.PREMIUM -> R.drawable.img_logo_qanda_golden_premium
                            PremiumManager.Mode.AD_FREE -> R.drawable.img_logo_plus_navy
                        }
                        binding.adsRemovalButton.logo.bindImageResource(modeResId)
                        binding.adsRemovalButton.root.throttleSingleClick(premiumBannerClick())
                        binding.adsRemovalButton.root.visibility = View.VISIBLE
                        binding.teadBtnSearch.visibility = View.GONE
                    }

                    // Android's addView throws if the child still has a parent, so the tracker
                    // view is first detached from any earlier container.
                    if (inRead.trackerView.parent is ViewGroup) {
                        (inRead.trackerView.parent as ViewGroup).removeView(inRead.trackerView)
                    }
                    binding.melsadex.apply {
                        addView(inRead.trackerView)
                        bind(inRead.ad)
                    }
                }
            }
            is UiState.Error -> {
                binding.loadingView.visibility = View.GONE
                // Errors only raise the view-model flag; reacting to it is left to its observers.
                searchVideoViewModel.errorState.value = true
            }
        }
    }
}
