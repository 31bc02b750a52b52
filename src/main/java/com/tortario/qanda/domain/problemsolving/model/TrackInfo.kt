/*
 * Describes a track and its optional attempt; every top-level field has a default, so TrackInfo()
 * yields an untitled record with zero problems.
 */
package com.tortario.qanda.domain.problemsolving.model

data class TrackInfo(
    val title: String? = null,
    val problemCount: Int = 0,
    val attachmentPackageType: TrackPackageType? = null,
    val remainingDuration: Double? = null,
    val totalDuration: Double? = null,
    val hasSummary: Boolean = false,
    val attempt: TrackAttempt? = null
) {
    data class TrackAttempt(
        val id: Int,
        val noteUrl: String?,
        val isShared: Boolean,
        val score: Float?,
        val scoreCount: Int
    )
}
