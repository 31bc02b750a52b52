/*
 * Click handler that forwards each call straight to the wrapped onClick.
 */
package com.tortario.qanda.reviewnote.home.ui

internal class MorePopupFirstItemClick(
  private val onClick: () -> Unit
) : () -> Unit {
  override fun invoke() {
      onClick()
    }
}
