package com.tortario.qanda.domain.app.model

/**
 * The lowest version code that may still run, and the version code users are asked to update to.
 */
data class AppUpdateVersion(
    val minimumVersionCode: Int,
    val recommendedVersionCode: Int
)
