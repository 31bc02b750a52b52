/*
 * Pairs a service type string with a float badge revision.
 */
package com.tortario.qanda.domain.gnbbadge

data class Badges(
	val serviceType: String,
	val badgeRevision: Float
)
