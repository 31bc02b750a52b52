/*
 * Badge values where the service type defaults to null and the revision to zero.
 */
package com.tortario.qanda.domain.gnb.model

data class Badges(
    val serviceType: Int? = null,
    val badgeRevision: Float = 0f
)
