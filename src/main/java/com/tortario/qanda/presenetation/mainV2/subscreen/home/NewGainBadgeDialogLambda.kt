/*
 * Fills a new-gain badge dialog with one badge's details and attaches three button actions to it,
 * each built from the same fragment and badge but given a different code.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import common.app.badge.dialog.newgain.ShowNewDialog

import com.tortario.badge.domain.entity.remote.DetailBadge

import unnamed.BadgeDialogAction

class NewGainBadgeDialogLambda(
    private val badge: DetailBadge,
    private val fragment: HomeFragment

) : (ShowNewDialog) -> Unit {
    override fun invoke(dialog: ShowNewDialog) {
        with(dialog) {
            // The dialog is changed in place: its display fields take the badge's values before
            // the buttons are set.
            title = badge.title
            imgUrl = badge.imgUrl
            pointText = badge.pointText
            email = badge.email
            activity = badge.activity
            owner = badge.owner

            // Codes 0, 1 and 2 are the only thing that tells these three actions apart.
            btnDownload = BadgeDialogAction(0, fragment, badge)
            btnShare = BadgeDialogAction(1, fragment, badge)
            btnLogin = BadgeDialogAction(2, fragment, badge)
        }
    }
}
