/*
 * Closed set of seven review states as singleton objects, so a `when` over them can be exhaustive;
 * Serializable lets a state be passed in serialized form.
 */
package com.tortario.qanda.domain.review.model

import java.io.Serializable

sealed class ReviewState : Serializable {
    object NEVER_REVIEWED : ReviewState()
    object SHOW_FIRST : ReviewState()
    object SHOW_SECOND : ReviewState()
    object REVIEWED : ReviewState()
    object REVIEWED_SECOND : ReviewState()
    object REFUSED : ReviewState()
    object OLD : ReviewState()
}
