/*
 * Forwards every navigation destination change to the card activity as a call to
 * invalidateOptionsMenu, so its options menu is rebuilt for each new destination.
 */
package com.tortario.scrapnote.ui.activity

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class ScrapNoteCardNavListener(val activity: ScrapNoteCardActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        bundle: Bundle?,
    ) {
        activity.invalidateOptionsMenu()
    }
}
