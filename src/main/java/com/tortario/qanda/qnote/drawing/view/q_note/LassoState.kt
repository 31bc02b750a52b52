/*
 * Whether a lasso selection is currently active or not.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

enum class LassoState {
    NONE,
    LASSO_SELECTED
}
