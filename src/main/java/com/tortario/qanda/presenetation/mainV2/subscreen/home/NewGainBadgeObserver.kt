/*
 * Shows a popup for a newly gained badge, with at most one such dialog at a time. When no tagged
 * dialog exists and a badge arrives, it logs a view event with the badge's fields and received
 * time, then shows a dialog whose action calls back into the fragment. A null badge instead asks
 * the main activity's view model to refresh the banner. A badge that arrives while the dialog
 * exists is ignored.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import app.base.badge.BadgeDialogFactory

import com.tortario.badge.domain.entity.remote.DetailBadge
import com.tortario.badge.presentation.dialog.NewGainBadgeDialog
import com.tortario.baseapp.R
import com.tortario.qanda.presenetation.mainV2.MainActivityV2

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class NewGainBadgeObserver(private val fragment: HomeFragment) :
    Function1<DetailBadge?, Unit> {
    override fun invoke(detailBadge: DetailBadge?) {
        val fragmentManager = fragment.childFragmentManager
        // The same tag is used when showing below, so this lookup is what keeps dialogs from
        // stacking.
        val dialog = fragmentManager.findFragmentByTag("free_question_stamp_dialog")
                as NewGainBadgeDialog?
        when {
            dialog == null && detailBadge != null -> {
                val analytics = fragment.badgeLogger
                val parsedZdt =
                    ZonedDateTime.parse(detailBadge.receivedAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                R.style.logAppEvent(
                    analytics.application,
                    "view",
                    Pair("type", "badge_receipt_popup"),
                    Pair("badge_id", detailBadge.badgeId),
                    Pair("locale_badge_id", detailBadge.localeBadgeId),
                    Pair("badge_title", detailBadge.title),
                    Pair("received_time", R.style.toTimestamp(parsedZdt).toString())
                )
                BadgeDialogFactory.create {
                    fragment.onBadgeDialogAction(detailBadge)
                }.show(fragment.childFragmentManager, "free_question_stamp_dialog")
            }
            detailBadge == null -> {
                (fragment.activity as? MainActivityV2)?.viewModel?.bannerRefreshRequest?.l(Unit)
            }
        }
    }
}
