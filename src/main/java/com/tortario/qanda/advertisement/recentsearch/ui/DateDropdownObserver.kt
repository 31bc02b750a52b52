/*
 * Reacts to a tap on the date dropdown. In normal mode it logs the click, dismisses any open
 * date-select dialog of either kind, and shows a fresh one seeded with the activity's selected
 * months. In delete mode it only logs the delete-all check event. Both dialogs are shown and
 * looked up under their class's canonical name, which is how the dismiss step finds an earlier
 * instance.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import android.os.Bundle
import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.DateSelectBottomDialogFragment
import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.DateSelectDialogTabletFragment
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchMode

class DateDropdownObserver(private val activity: RecentSearchActivity) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // A null search mode throws here instead of falling through.
        val searchMode = activity.viewModel.searchModeLiveData.value
            ?: throw IllegalArgumentException("Required value was null.")

        when (searchMode) {
            is RecentSearchMode.Normal -> {
                activity.recentSearchLogger.logEvent(
                    "click",
                    "type" to "search_history_dropdown_click"
                )

                (activity.supportFragmentManager.findFragmentByTag(DateSelectBottomDialogFragment::class.java.canonicalName) as? DateSelectBottomDialogFragment)?.dismiss()
                (activity.supportFragmentManager.findFragmentByTag(DateSelectDialogTabletFragment::class.java.canonicalName) as? DateSelectDialogTabletFragment)?.dismiss()

                // When searchActive is false the bottom-sheet dialog is shown, and when it is true
                // the tablet dialog is shown; both get the same argument bundle.
                if (!activity.viewModel.searchActive) {
                    val fragment = DateSelectBottomDialogFragment()
                    fragment.arguments = Bundle().apply {
                        // The months are copied into a new ArrayList because
                        // putParcelableArrayList takes that type; the dialog reads them under this
                        // key.
                        putParcelableArrayList("extra_recent_search_date", ArrayList(activity.selectedMonths))
                    }
                    fragment.show(
                        activity.supportFragmentManager,
                        DateSelectBottomDialogFragment::class.java.canonicalName
                    )
                } else {
                    val fragment = DateSelectDialogTabletFragment()
                    fragment.arguments = Bundle().apply {
                        putParcelableArrayList("extra_recent_search_date", ArrayList(activity.selectedMonths))
                    }
                    fragment.show(
                        activity.supportFragmentManager,
                        DateSelectDialogTabletFragment::class.java.canonicalName
                    )
                }
            }
            is RecentSearchMode.Delete -> {
                activity.recentSearchLogger.logDeleteAllCheck()
            }
        }
    }
}
