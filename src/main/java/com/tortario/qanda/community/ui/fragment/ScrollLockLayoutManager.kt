package com.tortario.qanda.community.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager

// The context argument is not used by LinearLayoutManager for this constructor.
class ScrollLockLayoutManager(val scrollEnabled: Boolean) :
    LinearLayoutManager(null, VERTICAL, false) {
    /**
     * When false, RecyclerView skips vertical scrolling from both touch and scrollBy calls.
     */
    override fun canScrollVertically(): Boolean {
        return scrollEnabled
    }
}
