package com.tortario.qanda.reviewnote.home.ui

// Forwards the first click handler inside BottomBar.
internal class BottomBarFirstAction(
    private val onClick: () -> Unit,
) : () -> Unit {
    /**
     * Each invoke calls onClick exactly once; repeated clicks are not filtered here.
     */
    override fun invoke() {
        onClick()
    }
}
