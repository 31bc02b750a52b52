package com.tortario.qanda.baseapp.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.core.graphics.dipIntToPxRounded

/** Pads the view's start and end by dp; written from the academy home's content cards, which pad their rows. */
fun View.setHorizontalPadding(dp: Int) {
    setPaddingRelative(dipIntToPxRounded(dp), paddingTop, dipIntToPxRounded(dp), paddingBottom)
}

/** Pads a list's start and end by dp and lets its rows scroll into the padding. */
fun setListPadding(dp: Int, list: RecyclerView) {
    list.setHorizontalPadding(dp)
    list.clipToPadding = false
}
