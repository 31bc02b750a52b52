/*
 * Toggles the toolbox's visibility and then sets the menu icon to match; the icon check must run
 * after the toggle so it reads the new state.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.view.View
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.setImage

internal fun QNoteActivity.setMenuClickListener1() {
    this@setMenuClickListener1.toolbox.apply {
        visibility = if (toolbox.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    binding.menuPencilDisable.run {
        setImage(
            if (toolbox.visibility == View.VISIBLE) R.drawable.ic_menu_toolbox_on
            else R.drawable.ic_menu_toolbox_off
        )
    }
}
