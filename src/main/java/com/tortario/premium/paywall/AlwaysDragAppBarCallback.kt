/*
 * Drag callback that lets the app bar be dragged by touch in every state, since canDrag returns
 * true unconditionally.
 */
package com.tortario.premium.paywall

import com.google.android.material.appbar.AppBarLayout

private class AlwaysDragAppBarCallback : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout) = true
}
