/*
 * Names four corners, listed clockwise starting from the top left.
 */
package com.tortario.scanner.ui.view

internal enum class Corner {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT
}
