/*
 * Receives badge details from a flow; for each one, it logs the badge and then opens its detail
 * screen, passing the activity's logger along.
 */
package com.tortario.badge.presentation

import com.tortario.badge.domain.entity.remote.DetailBadge

import kotlinx.coroutines.flow.FlowCollector

import navigation.openBadgeDetail

class BadgeDetailCollector(
    private val activity: BadgeActivity
) : FlowCollector<DetailBadge> {

    override suspend fun emit(value: DetailBadge) = emitBadge(value)

    private suspend fun emitBadge(
        badge: DetailBadge
    ) {
        // Logging runs before navigation, so the badge is recorded even if opening the screen
        // throws.
        activity.badgeFirebaseLogger.logBadge(
            badge = badge
        )
        openBadgeDetail(
            activity,
            badge,
            activity.badgeFirebaseLogger
        )
    }

}
