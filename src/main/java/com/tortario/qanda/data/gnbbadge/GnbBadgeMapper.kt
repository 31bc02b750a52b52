/*
 * Copies each badge DTO field for field into the domain Badges type, keeping the list order.
 */
package com.tortario.qanda.data.gnbbadge

import com.tortario.qanda.domain.gnbbadge.Badges
import com.tortario.qanda.domain.gnbbadge.GnbBadges

fun GnbBadgeDto.toGnbBadges(): GnbBadges = GnbBadges(
    badges = badges.map { Badges(it.serviceType, it.badgeRevision) }
)
