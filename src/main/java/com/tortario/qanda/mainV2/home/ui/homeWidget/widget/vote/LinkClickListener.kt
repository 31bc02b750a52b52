/*
 * Opens a deep link on click, trying link, then fallbackLink, then an empty string, using the
 * context of the TextView given at construction rather than the clicked view.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.vote

import android.view.View
import android.widget.TextView
import com.tortario.qanda.baseapp.util.openDeepLink

class LinkClickListener(
    private val view: TextView,
    private val link: String?,
    private val fallbackLink: String?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        this.view.context.openDeepLink(link ?: fallbackLink ?: "")
    }
}
