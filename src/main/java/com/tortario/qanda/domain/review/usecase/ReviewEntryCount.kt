/*
 * Entry points whose visits are counted, passed to increaseEntryCount.
 */
package com.tortario.qanda.domain.review.usecase

enum class ReviewEntryCount {
    Community, Search
}
