package com.tortario.qanda.reviewnote.home.ui

/**
 * Action callback with an empty body, so calling it has no effect.
 */
internal object MorePopupNoOpAction : () -> Unit {
  override fun invoke() {}
}
