package com.tortario.qanda.domain.gnbbadge

/**
 * Not suspending. getGnbBadges gives null when no badges can be shown.
 */
interface GnbBadgeConfigsRepository {

	fun getGnbBadges(): GnbBadges?
}
