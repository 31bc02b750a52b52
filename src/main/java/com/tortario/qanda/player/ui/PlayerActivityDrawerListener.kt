/*
 * Drawer listener that, on its c callback, calls i on the activity's player view.
 */
package com.tortario.qanda.player.ui

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

private class PlayerActivityDrawerListener(private val activity: PlayerActivity) : DrawerLayout.SimpleDrawerListener() {
    override fun c(drawerView: View) {
        activity.binding.playerView.i()
    }
}
