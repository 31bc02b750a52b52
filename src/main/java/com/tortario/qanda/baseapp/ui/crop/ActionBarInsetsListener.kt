/*
 * Keeps the crop overlay's top limit below the status bar and the theme's action bar by
 * recomputing it whenever window insets are applied.
 */
package com.tortario.qanda.baseapp.ui.crop

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.util.getThemeValue

class ActionBarInsetsListener(val overlay: CropOverlayView, val context: Context) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The status bar's top inset plus the action bar size in pixels, e.g. a 24 px inset and a
        // 56 px bar give a minTop of 80.
        overlay.minTop =
            (insets.getInsets(WindowInsetsCompat.Type.statusBars()).top.toFloat() +
                    TypedValue.complexToDimensionPixelSize(
                        context.getThemeValue(R.attr.actionBarSize),
                        context.resources.displayMetrics
                    ))
        // Returning the same insets passes them on unconsumed to other views.
        return insets
    }
}
