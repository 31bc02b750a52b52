package com.tortario.qanda.mainV2.home.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.tortario.qanda.R
import com.tortario.qanda.core.graphics.dipIntToPxRounded

class BottomSheetInsetsListener(
    val fragment: MainHomeFragment,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // This uses the bottom edge of the navigation-bar insets, which is then added to the sheet's
        // maximum-height dimension.
        val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        // For example, a 300px dimension plus a 0px inset gives 300px of bottom padding.
        val padding = fragment.resources.getDimension(R.dimen.bottom_sheet_max_height).toInt() +
                bottomInset

        val bottomSheet = fragment.binding.viewBottomSheet
        bottomSheet.setPadding(
            bottomSheet.paddingLeft,
            bottomSheet.paddingTop,
            bottomSheet.paddingRight,
            padding
        )

        val timeSaleButton = fragment.binding.btnTimeSale
        // Keeps the button 16dp above that padding. At 3x density this is 48px + 300px = 348px.
        val bottomMargin = dipIntToPxRounded(16) + padding
        // Only views inside a margin-aware parent get the bottom margin
        (timeSaleButton.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin)
            timeSaleButton.layoutParams = params
        }

        // The insets are returned unchanged, so they are not consumed here.
        return insets
    }
}
