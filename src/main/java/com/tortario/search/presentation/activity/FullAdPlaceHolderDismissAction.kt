/*
 * Closes out the full ad placeholder by clearing ad state, starting a reward ad preload and
 * dismissing the placeholder dialog.
 */
package com.tortario.search.presentation.activity

import androidx.lifecycle.lifecycleScope
import com.tortario.search.presentation.dialog.AdPlaceHolderDialogFragment
import kotlinx.coroutines.launch

/**
 * Ad state is cleared before the result page's ads load again.
 */
internal class FullAdPlaceHolderDismissAction(activity: SearchActivity) : () -> Unit {
    private val activity: SearchActivity

    init {
        this.activity = activity
    }

    override fun invoke() {
        activity.searchViewModel.clearAdState()
        // The preload runs as a coroutine in the activity's lifecycleScope, so it is cancelled if
        // the activity is destroyed first.
        activity.lifecycleScope.launch { activity.preloadQandaRewardAd() }
        (activity.supportFragmentManager.findFragmentByTag(
            AdPlaceHolderDialogFragment::class.java.canonicalName
        ) as AdPlaceHolderDialogFragment?)?.dismiss()
    }
}
