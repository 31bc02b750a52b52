/*
 * Edges of a crop rectangle that a touch may resize.
 */
package com.tortario.qanda.baseapp.ui.crop

enum class ResizeState {
    EMPTY, LEFT, TOP, RIGHT, BOTTOM
}
