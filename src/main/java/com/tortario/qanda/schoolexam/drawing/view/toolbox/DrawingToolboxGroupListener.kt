/*
 * Callback a selectable toolbox button uses to report its click to a group.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox

import android.view.View

interface DrawingToolboxGroupListener {
    fun onItemClick(view: View)
}
