/*
 * Shows the layout only while the text view needs more lines than its maxLines allows, and hides
 * it otherwise.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

internal class LineCountVisibilityRunnable(private val layout: LinearLayout, private val textView: TextView) : Runnable {

    override fun run() {
        layout.visibility = if (textView.lineCount > textView.maxLines) View.VISIBLE else View.GONE
    }
}
