/*
 * Shows the badge dialog for a DetailBadge by creating a GainBadgeDialog configured through
 * MainActivityObservePopup22Badge on the activity's supportFragmentManager.
 */
package com.tortario.qanda.presenetation.mainV2

import app.core.badge.GainBadgeDialog
import com.tortario.badge.domain.entity.remote.DetailBadge

class MainActivityObservePopup22Listener(private val activity: MainActivity) :
    (DetailBadge) -> Unit {
    override fun invoke(detailBadge: DetailBadge) {
        GainBadgeDialog.create(MainActivityObservePopup22Badge(detailBadge, activity))
            .show(activity.supportFragmentManager)
    }
}
