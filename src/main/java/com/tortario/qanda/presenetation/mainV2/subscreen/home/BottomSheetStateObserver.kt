/*
 * Reacts to each SheetState by moving the fragment's bottom sheet behavior to match it, then
 * reports a value from the behavior to the main view model and notifies the fragment. Collapsing
 * is applied at once, while showing and expanding are handed to coroutines on the view lifecycle
 * scope with the tooltip flag computed here. The final two calls run for every state, including
 * the fallback branch.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.lifecycle.lifecycleScope

import app.base.home.sheet.model.SheetState
import c.h.e.c0.j

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tortario.qanda.presenetation.mainV2.ui.OutsideTouchCloseBottomSheetBehavior

import kotlinx.coroutines.launch

class BottomSheetStateObserver(private val fragment: HomeFragment) :
    Function1<SheetState, Unit> {

    override fun invoke(state: SheetState) {
        // A null value from the view model counts as false, so the flag then depends only on the
        // locale-keyed lookup.
        val hasTooltip = fragment.mainViewModel.youtubeTabEnabled.value == true
                || j.d().c("is_youtube_home_tab_${fragment.localeRepository.localeCode}")
        if (hasTooltip) {
            // The ratio is passed only when the flag is set: 0.66 while expanded, otherwise a
            // value computed from the context.
            fragment.bottomSheetBehavior.i(
                if (state.isExpanded) 0.66f
                else
                    OutsideTouchCloseBottomSheetBehavior.halfExpandedRatio(
                        fragment.requireContext()
                    )
            )
        }
        when {
            state.isCollapsed -> {
                fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
            state.isShowing -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = ShowSheetCoroutine(fragment, hasTooltip)
                )
            }
            state.isExpanded -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = ExpandSheetCoroutine(fragment, hasTooltip)
                )
            }
            else -> {
                // Any state matching none of the flags above is treated as collapsed.
                fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        }
        fragment.mainViewModel.updateSheetState(fragment.bottomSheetBehavior.y)
        fragment.onBottomSheetStateChanged()
    }
}
