/*
 * Reacts to a new home sheet state by adjusting the fragment's bottom sheet and then reporting the
 * resulting behavior state back to the main view model. When the YouTube home tab is considered
 * present, it first passes a ratio to the behavior's j: 0.66 when expanded, otherwise the value
 * from OutsideTouchCloseBottomSheetBehavior.offsetRatio. Collapsed and any unrecognised state
 * collapse the sheet synchronously. Half-expanded and expanded are handed to coroutines in the
 * view lifecycle scope. The state reported at the end is read right after those launches, so it
 * may predate what the coroutines apply.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import androidx.lifecycle.lifecycleScope
import b.j.e.c0.j
import base.app.main.home.model.SheetState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tortario.qanda.presenetation.mainV2.ui.OutsideTouchCloseBottomSheetBehavior
import kotlinx.coroutines.launch

class BottomSheetStateObserver(private val fragment: HomeFragment) : (SheetState) -> Unit {
    override fun invoke(state: SheetState) {
        // True if the live tab flag is exactly true, or else if j.d().c returns true for a key
        // built from the current user id; a null LiveData value falls through to the second check.
        val hasYouTubeHome = fragment.mainViewModel.youtubeHomeTabVisibleLive.value == true ||
                j.d().c("is_youtube_home_tab_" + fragment.localStore.userId)

        if (hasYouTubeHome) {
            val ratio = if (state.isExpanded()) {
                0.66f
            } else {
                OutsideTouchCloseBottomSheetBehavior.offsetRatio(fragment.requireContext())
            }

            fragment.bottomSheetBehavior.j(ratio)
        }

        if (state.isCollapsed()) {
            with(fragment.bottomSheetBehavior) {
                this.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        } else if (state.isHalfExpanded()) {
            // Tied to the view lifecycle, so the work is cancelled if the view is destroyed first.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                showHalfExpandedSheet(fragment, hasYouTubeHome)
            }
        } else if (state.isExpanded()) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                showExpandedSheet(fragment, hasYouTubeHome)
            }
        } else {
            with(fragment.bottomSheetBehavior) {
                this.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        // The behavior state is read back here rather than derived from the incoming SheetState,
        // so the view model sees what the behavior actually holds.
        fragment.mainViewModel.setBottomSheetState(fragment.bottomSheetBehavior.getState())
        fragment.postBottomSheetUpdate()
    }
}
