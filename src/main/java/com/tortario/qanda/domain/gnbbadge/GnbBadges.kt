/*
 * Wraps the list of badge entries that the badge repository returns.
 */
package com.tortario.qanda.domain.gnbbadge

data class GnbBadges(
	val badges: List<Badges>
)
