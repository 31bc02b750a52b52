/*
 * Defines five fixed tool modes: pen, highlight, erase, lasso and image.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

enum class ToolMode {
    PEN, HIGH_LIGHT, ERASE, LASSO, IMAGE
}
