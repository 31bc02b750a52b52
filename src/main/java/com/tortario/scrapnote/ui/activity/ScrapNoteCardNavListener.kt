package com.tortario.scrapnote.ui.activity

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class ScrapNoteCardNavListener(val activity: ScrapNoteCardActivity) : NavController.a_2 {
    override fun f0(
        controller: NavController,
        destination: NavDestination,
        bundle: Bundle?,
    ) {
        // Every destination change rebuilds the menu so it matches the new screen.
        activity.invalidateOptionsMenu()
    }
}
