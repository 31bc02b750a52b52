package com.tortario.qanda.reviewnote.home.ui

/**
 * Callback with an empty body; calling it leaves all state unchanged.
 */
internal object SelectionHeaderNoOp2 : () -> Unit {
  override fun invoke() {}
}
