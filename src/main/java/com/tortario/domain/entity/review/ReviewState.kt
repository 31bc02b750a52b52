/*
 * Seven serializable singleton states of a review prompt, usable in an exhaustive when without an
 * else branch.
 */
package com.tortario.domain.entity.review

import java.io.Serializable

sealed class ReviewState : Serializable {
    object NEVER_REVIEWED: ReviewState()
    object SHOW_FIRST: ReviewState()
    object SHOW_SECOND: ReviewState()
    object REVIEWED : ReviewState()
    object REVIEWED_SECOND : ReviewState()
    object REFUSED: ReviewState()
    object OLD: ReviewState()
}
