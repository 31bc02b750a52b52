/*
 * Drag callback that stops the user from dragging the app bar, since canDrag always returns false.
 */
package com.tortario.premium.paywall

import com.google.android.material.appbar.AppBarLayout

private class NonDraggableAppBarCallback : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout) = false
}
