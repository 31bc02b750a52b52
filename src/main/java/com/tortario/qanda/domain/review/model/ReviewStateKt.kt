/*
 * Converts between ReviewState and its API strings in both directions. fromString accepts two
 * aliases for some states and returns null for unknown text, while toApiString emits one fixed
 * name per state, so "hidden" comes back as "never_reviewed".
 */
@file:JvmName("ReviewStateKt")

package com.tortario.qanda.domain.review.model

/**
 * Matching is exact and case-sensitive, so "Reviewed" or " reviewed" gives null.
 */
fun String.fromString(): ReviewState? = when (this) {
    "never_reviewed", "hidden" -> ReviewState.NEVER_REVIEWED
    "first_review", "first_shown" -> ReviewState.SHOW_FIRST
    "second_review", "second_shown" -> ReviewState.SHOW_SECOND
    "reviewed" -> ReviewState.REVIEWED
    "reviewed_second" -> ReviewState.REVIEWED_SECOND
    "refused" -> ReviewState.REFUSED
    "closed" -> ReviewState.OLD
    else -> null
}

fun ReviewState.toApiString(): String = when (this) {
    is ReviewState.NEVER_REVIEWED -> "never_reviewed"
    is ReviewState.SHOW_FIRST -> "first_review"
    is ReviewState.SHOW_SECOND -> "second_review"
    is ReviewState.REVIEWED -> "reviewed"
    is ReviewState.REVIEWED_SECOND -> "reviewed_second"
    is ReviewState.REFUSED -> "refused"
    is ReviewState.OLD -> "closed"
}
