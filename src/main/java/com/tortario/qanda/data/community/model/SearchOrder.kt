/*
 * Lists the two orders a search can use: RECENTLY or SCORE.
 */
package com.tortario.qanda.data.community.model

enum class SearchOrder {
    RECENTLY, SCORE
}
