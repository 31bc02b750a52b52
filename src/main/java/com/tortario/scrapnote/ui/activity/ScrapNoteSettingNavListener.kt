/*
 * Keeps the settings activity's action bar title in step with navigation and invalidates its
 * options menu on every destination change.
 */
package com.tortario.scrapnote.ui.activity

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.tortario.scrapnote.R

class ScrapNoteSettingNavListener(val activity: ScrapNoteSettingActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        bundle: Bundle?,
    ) {
        with(activity) {
            val actionBar = supportActionBar
            actionBar?.run {
                // Reads the destination through the activity rather than the destination argument.
                // Unmatched ids fall back to the general settings title.
                val title = when (getCurrentDestinationId()) {
                    R.id.editTagFragment -> 2132019195
                    R.id.addTagFragment -> R.string.scrapnote_notesetting_addtagtitle
                    R.id.selectDeleteFragment -> R.string.scrapnote_notesetting_deletetagtitle
                    else -> R.string.scrapnote_notesetting_title
                }
                setTitle(getString(title))
            }
            invalidateOptionsMenu()
        }
    }
}
