package com.tortario.qanda.reviewnote.home.ui

/**
 * Confirm callback with an empty body, so calling it has no effect.
 */
internal object MorePopupNoOpConfirm : () -> Unit {
  override fun invoke() {}
}
