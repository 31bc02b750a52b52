/*
 * Shows a new AdPlaceHolderDialogFragment on the activity's fragment manager, tagged with the
 * dialog class's name; each call creates a new instance.
 */
package com.tortario.search.presentation.activity

import com.tortario.search.presentation.dialog.AdPlaceHolderDialogFragment

internal class ShowRewardAdPlaceHolderAction(activity: SearchActivity) : Function0<Unit> {
    private val activity: SearchActivity

    init {
        this.activity = activity
    }

    override fun invoke() {
        AdPlaceHolderDialogFragment().show(
            activity.supportFragmentManager,
            AdPlaceHolderDialogFragment::class.java.name
        )
    }
}
