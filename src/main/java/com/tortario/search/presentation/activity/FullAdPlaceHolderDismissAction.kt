package com.tortario.search.presentation.activity

import com.tortario.search.presentation.dialog.AdPlaceHolderDialogFragment

/**
 * Ad state is cleared before any reload, and a reload runs only when a request id is present.
 */
internal class FullAdPlaceHolderDismissAction(activity: SearchActivity) : () -> Unit {
    private val activity: SearchActivity

    init {
        this.activity = activity
    }

    override fun invoke() {
        activity.searchViewModel.clearAdState()
        activity.searchViewModel.requestId.value?.let {
            activity.searchViewModel.loadAd(it)
        }
        (activity.supportFragmentManager.findFragmentByTag(
            AdPlaceHolderDialogFragment::class.java.canonicalName
        ) as AdPlaceHolderDialogFragment?)?.dismiss()
    }
}
