/*
 * Fills a GainBadgeDialogBuilder from one DetailBadge, copying its title, content URL, placement,
 * animation, completed image, description and content onto the builder.
 */
package com.tortario.qanda.presenetation.mainV2

import app.core.badge.dialog.builder.GainBadgeDialogBuilder
import com.tortario.badge.domain.entity.remote.DetailBadge
import unnamed.BadgeActionListener

class MainActivityObservePopup22Badge(
    private val badge: DetailBadge,
    private val activity: MainActivity
) : (GainBadgeDialogBuilder) -> Unit {
    override fun invoke(dialog: GainBadgeDialogBuilder) {
        dialog.title = badge.title
        dialog.contentUrl = badge.contentUrl
        dialog.placement(badge.placement)
        dialog.animationType(badge.animationType)
        dialog.animationUrl = badge.animationUrl
        dialog.completedImageUrl(badge.completedImageUrl)
        dialog.description = badge.description
        dialog.content(badge.content)
        // The three BadgeActionListener instances share the activity and badge; only the first
        // argument differs: 0 for the positive button, 1 for the neutral button and 2 for
        // dismissal.
        dialog.positiveButton(
            BadgeActionListener(
                0,
                activity,
                badge
            )
        )
        dialog.neutralButton(
            BadgeActionListener(
                1,
                activity,
                badge
            )
        )
        dialog.onDismissListener(
            BadgeActionListener(
                2,
                activity,
                badge
            )
        )
    }
}
