/*
 * Hands the view, each incoming insets object and the stored InitialPadding to the block on every
 * insets dispatch.
 */
package com.tortario.qanda.baseapp.util

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InitialPaddingInsetsListener(
    private val block: (View, WindowInsetsCompat, InitialPadding) -> Unit,
    private val initialPadding: InitialPadding,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        block.invoke(view, insets, initialPadding)
        // Returning the insets unchanged leaves them available to child views.
        return insets
    }
}
