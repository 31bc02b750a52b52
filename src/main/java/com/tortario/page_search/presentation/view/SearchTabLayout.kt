/*
 * Builds a horizontally scrolling row of numbered tab labels and tracks one selected tab.
 * Selecting swaps text and background tint colours between the previous and new tab and scrolls
 * the new one into view. addTabs creates tabs in order, and each passes its zero-based index to
 * the click callback while showing index + 1.
 */
package com.tortario.page_search.presentation.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.tortario.page_search.R
import com.tortario.page_search.databinding.ViewSearchTabLayoutBinding
import com.tortario.qanda.baseapp.util.dpToPx
import kotlin.math.max

class SearchTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var scrollView: HorizontalScrollView? = null
    private var tabContainer: LinearLayout? = null
    private val tabViews = ArrayList<TextView>()
    /**
     * Index in tabViews that currently has the selected colour pair; starts at 0 even before any
     * tab is selected.
     */
    var selectedIndex = 0

    init {
        ViewSearchTabLayoutBinding.inflate(LayoutInflater.from(context), this, true).apply {
            scrollView = tabScrollView
            tabContainer = tabLinearLayout
        }
    }

    fun addTab(i: Int, onClick: (Int) -> Unit) {
        // If the inflated container is missing, no tab is created.
        val container = tabContainer ?: return
        val tabTextView = TextView(context).apply {
            setBackgroundResource(R.drawable.bg_search_tab)
            setTextColor(resources.getColor(R.color.search_tab_primary))
            gravity = Gravity.CENTER
            includeFontPadding = false
            // Each tab wraps its label, with 10 dp at the start and 12 dp above and below.
            val params =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.marginStart = dpToPx(10)
            params.bottomMargin = dpToPx(12)
            params.topMargin = dpToPx(12)

            layoutParams = params

            text = "${i + 1}"

            setOnClickListener {
                onClick(i)
            }
        }

        tabViews.add(tabTextView)
        container.addView(tabTextView)
    }

    /**
     * Calling this again appends another run of tabs starting from 1 instead of replacing the
     * existing ones.
     */
    fun addTabs(count: Int, onClick: (Int) -> Unit) {
        (0 until count).forEach {
            addTab(it, onClick)
        }
    }

    /**
     * Does not call the click callback; both position and selectedIndex must be valid indexes into
     * tabViews.
     */
    fun setCurrentPosition(position: Int) {
        if (tabViews.isEmpty()) return

        // The old tab goes back to primary text on a secondary tint and the new tab gets the
        // reversed pair; if position equals selectedIndex, the reset is simply overwritten.
        tabViews[selectedIndex].apply {
            setTextColor(resources.getColor(R.color.search_tab_primary))
            backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.search_tab_secondary))
        }

        tabViews[position].apply {
            setTextColor(resources.getColor(R.color.search_tab_secondary))
            backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.search_tab_primary))
        }

        // Scrolls so the tab's left edge sits half a tab width from the viewport's start, clamped
        // at 0. Example: a tab at x = 300 px that is 80 px wide scrolls to 260.
        scrollView?.smoothScrollTo(
            max(tabViews[position].x.toInt() - (tabViews[position].width / 2), 0),
            0
        )
        selectedIndex = position
    }
}
