package com.tortario.qanda.reviewnote.home.ui

// Forwards the second click handler inside BottomBar.
internal class BottomBarSecondAction(
    private val onClick: () -> Unit,
) : () -> Unit {
    /**
     * Each invoke calls onClick exactly once; repeated clicks are not filtered here.
     */
    override fun invoke() {
        onClick()
    }
}
