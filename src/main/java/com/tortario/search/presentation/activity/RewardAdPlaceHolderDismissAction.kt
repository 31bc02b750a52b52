/*
 * Dismisses the ad placeholder dialog, found by its class's canonical name as the fragment tag; if
 * no such fragment is attached, nothing happens.
 */
package com.tortario.search.presentation.activity

import com.tortario.search.presentation.dialog.AdPlaceHolderDialogFragment

internal class RewardAdPlaceHolderDismissAction(activity: SearchActivity) : Function0<Unit> {
    private val activity: SearchActivity

    init {
        this.activity = activity
    }

    override fun invoke() {
        (activity.supportFragmentManager.findFragmentByTag(
            AdPlaceHolderDialogFragment::class.java.canonicalName
        ) as AdPlaceHolderDialogFragment?)?.dismiss()
    }
}
