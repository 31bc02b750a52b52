/*
 * Names three touch states: empty, move and pinch.
 */
package com.tortario.qanda.baseapp.ui.crop

internal enum class TouchState {
  EMPTY, MOVE, PINCH
}
