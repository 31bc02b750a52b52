package com.tortario.qanda.common.ui

import android.view.View

/**
 * Consumes long presses on the in-app browser's page, so no text selection or context menu opens.
 */
class WebViewLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean = true
}
