/*
 * Kinds of card view rows; a CardViewItem carries one of these beside its payload.
 */
package com.tortario.qanda.domain.reviewNote.model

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
