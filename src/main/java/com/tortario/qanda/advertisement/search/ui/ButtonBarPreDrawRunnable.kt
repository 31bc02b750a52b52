/*
 * Slides the fragment's button row up into place. It pushes the row down by the view's height,
 * then animates it back to zero over one second, and ButtonBarShowListener shows it as the slide
 * starts.
 */
package com.tortario.qanda.advertisement.search.ui

import android.view.View
import android.widget.LinearLayout
import com.tortario.ads.databinding.SearchLoadingVideoFragmentBinding

class ButtonBarPreDrawRunnable(
    private val view: View,
    private val fragment: SearchLoadingVideoFragment,
) : Runnable {
    override fun run() {
        val buttonBar: LinearLayout = (fragment.binding as SearchLoadingVideoFragmentBinding).buttonRow
        // With a view height of 800, the row starts 800 px below its resting position.
        buttonBar.translationY = view.height.toFloat()
        buttonBar.animate()
            .translationY(0f)
            .setDuration(1000L)
            .setListener(ButtonBarShowListener(buttonBar))
    }
}
