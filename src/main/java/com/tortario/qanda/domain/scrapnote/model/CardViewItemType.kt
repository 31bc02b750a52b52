/*
 * Lists the nine kinds of item that a card view can show.
 */
package com.tortario.qanda.domain.scrapnote.model

enum class CardViewItemType {
    CARD_IMAGE,
    WRONG_SELECT_GROUP,
    WRONG_SELECT_SUB_GROUP,
    BQ,
    CQ,
    SOLVE_IMAGE,
    MEMO_TAG,
    AUTO_SELECTION,
    SHOW_SOLUTION
}
