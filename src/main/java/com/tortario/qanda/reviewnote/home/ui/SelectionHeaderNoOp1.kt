package com.tortario.qanda.reviewnote.home.ui

/**
 * Callback with an empty body; invoking it does nothing at all.
 */
internal object SelectionHeaderNoOp1 : () -> Unit {
  override fun invoke() {}
}
