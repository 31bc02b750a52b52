/*
 * A LinearLayout that holds a reference to one other view, written and read through a setter and
 * getter pair.
 */
package com.tortario.qanda.tools.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout

class ShopExpandableLayout protected constructor(context: Context) : LinearLayout(context) {
    private lateinit var parentView: View

    /**
     * Throws if called before setParnetView, because parentView is lateinit.
     */
    fun getParnetView(): View {
        return parentView
    }

    fun setParnetView(parnetView: View) {
        this.parentView = parnetView
    }

    companion object
}
