package com.tortario.qanda.textsearch.kiribook.ui

import androidx.core.widget.NestedScrollView

/** The book's scroll view: back at the top of the page, the app bar opens out again. */
class KiriBookScrollChangeListener(private val activity: KiriBookActivity) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY == 0 && oldScrollY > 0) activity.binding.appBar.setExpanded(true, true)
    }
}
