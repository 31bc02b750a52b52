/*
 * Shows the new-badge dialog for a received badge, at most once at a time, since the same fragment
 * tag is used both to find an existing dialog and to show the new one. A null badge instead fires
 * the main activity's dismiss event. Before showing, the badge's ids, title and parsed receipt
 * time are logged as a "badge_receipt_popup" view.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import base.app.badge.NewGainBadgeDialogFactory
import com.tortario.badge.domain.entity.remote.DetailBadge
import com.tortario.badge.presentation.dialog.NewGainBadgeDialog
import com.tortario.baseapp.R
import com.tortario.qanda.presenetation.mainV2.MainActivityV2
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class NewGainBadgeObserver(private val fragment: HomeFragment) : (DetailBadge?) -> Unit {
    override fun invoke(detailBadge: DetailBadge?) {
        val badgeDialog =
            fragment.childFragmentManager.findFragmentByTag("free_question_stamp_dialog") as NewGainBadgeDialog?
        if (badgeDialog != null || detailBadge == null) {
            if (detailBadge == null) {
                (fragment.activity as? MainActivityV2)?.viewModel?.dismissEvent?.setValue(Unit)
            }
            return
        }
        val badgeLogger = fragment.badgeLogger
        // receivedAt must carry a zone offset, or parsing throws and no dialog is shown.
        val receivedAt = ZonedDateTime.parse(
            detailBadge.receivedAt,
            DateTimeFormatter.ISO_OFFSET_DATE_TIME
        )
        R.style.logContextEventWithParams(
            badgeLogger.application,
            "view",
            "type" to "badge_receipt_popup",
            "badge_id" to detailBadge.id,
            "locale_badge_id" to detailBadge.localeBadgeId,
            "badge_title" to detailBadge.title,
            "received_time" to R.style.toTimestamp(receivedAt).toString()
        )
        // The callback receives both the badge and the fragment, and the dialog is attached to the
        // child fragment manager so the tag lookup above can find it.
        NewGainBadgeDialogFactory.create(NewGainBadgeDialogCallback(detailBadge, fragment)).show(
            fragment.childFragmentManager,
            "free_question_stamp_dialog"
        )
    }
}
