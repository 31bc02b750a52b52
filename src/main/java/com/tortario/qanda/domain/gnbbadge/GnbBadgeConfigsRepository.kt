package com.tortario.qanda.domain.gnbbadge

/**
 * Not suspending, so getGnbBadges returns a non-null result directly.
 */
interface GnbBadgeConfigsRepository {

	fun getGnbBadges(): GnbBadges
}
