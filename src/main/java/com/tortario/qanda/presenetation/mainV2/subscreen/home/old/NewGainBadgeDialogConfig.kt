/*
 * Builds a configuration block for the new-badge dialog builder, taking the stamp image, title,
 * subtitle, button titles and first deep link from the badge.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import com.tortario.badge.domain.entity.remote.DetailBadge
import core.common.badge.ui.dialog.NewGainBadgeDialogBuilder
import unnamed.BadgeDialogButtonListener

/**
 * Nothing runs until the builder applies the returned lambda. The three button listeners share the
 * same fragment and badge and differ only by index 0, 1 or 2.
 */
internal fun newGainBadgeDialogConfig(
    badge: DetailBadge,
    fragment: HomeFragment,
): NewGainBadgeDialogBuilder.() -> Unit = {
    displayStampPicture(badge.imageUrl)
    title(badge.title)
    subtitle(badge.description)
    firstButtonTitle = badge.firstButtonText
    firstDeepLink(badge.deepLink)
    secondButtonTitle = badge.secondButtonText
    firstButtonListener(BadgeDialogButtonListener(0, fragment, badge))
    secondButtonListener(BadgeDialogButtonListener(1, fragment, badge))
    thirdButtonListener(BadgeDialogButtonListener(2, fragment, badge))
}
