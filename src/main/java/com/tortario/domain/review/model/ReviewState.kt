/*
 * Lists the review states as singleton objects of a sealed class, so a when over them can be
 * exhaustive without an else branch.
 */
package com.tortario.domain.review.model

import java.io.Serializable

sealed class ReviewState: Serializable {
    object NEVER_REVIEWED : ReviewState()
    object SHOW_FIRST : ReviewState()
    object SHOW_SECOND : ReviewState()
    object REVIEWED : ReviewState()
    object REVIEWED_SECOND : ReviewState()
    object REFUSED : ReviewState()
    object OLD : ReviewState()
}
