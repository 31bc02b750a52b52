/*
 * Callback that a toolbox group hands to its buttons to report clicks.
 */
package com.tortario.qanda.qnote.drawing.view.toolbox

import android.view.View

interface DrawingToolboxGroupListener {
    fun onItemClicked(itemView: View)
}
