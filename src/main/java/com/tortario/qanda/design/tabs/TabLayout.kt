/*
 * Extends the Material TabLayout so each tab's text switches between two text appearances as the
 * tab is selected and unselected. It also keeps the selection indicator where it was across the
 * layout pass that follows a scroll-position change. Both appearance resource ids are read from
 * the theme once, at construction. They are then applied through a tab selection listener and from
 * addTab, each time to the first TextView found inside the tab's view. setScrollPosition raises a
 * flag that onLayout consumes: onLayout saves the indicator bounds before the superclass layout
 * and puts them back afterwards.
 */
package com.tortario.qanda.design.tabs

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.content.res.use
import androidx.core.widget.TextViewCompat
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayout.TabView
import com.tortario.qanda.design.R

public class TabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : com.google.android.material.tabs.TabLayout(context, attrs, 0) {
    private val indicatorBounds get() = indicatorBounds_DO_NOT_USE.value
    /**
     * Created only on first use and then reused, so onLayout allocates no new Rect on each pass.
     */
    private val indicatorBounds_DO_NOT_USE: Lazy<Rect> = lazy { Rect() }

    @StyleRes
    private var unselectedTextAppearance = 0

    @StyleRes
    private var selectedTextAppearance = 0

    /**
     * Set by setScrollPosition when the indicator position was updated, and cleared at the end of
     * the next onLayout.
     */
    private var pendingIndicatorUpdate: Boolean = false

    init {
        context.theme
            .obtainStyledAttributes(
                attrs,
                com.google.android.material.R.styleable.TabLayout,
                R.attr.tabStyle,
                2132084123
            ).use {
                // Either id is 0 when the attribute is missing from the XML, the theme style and
                // the default style.
                unselectedTextAppearance = it.getResourceId(com.google.android.material.R.styleable.TabLayout_tabTextAppearance, 0)
                selectedTextAppearance = it.getResourceId(com.google.android.material.R.styleable.TabLayout_tabSelectedTextAppearance, 0)
            }

        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                tab?.view?.let(::updateTabSelected)
            }
            override fun onTabUnselected(tab: Tab) {
                tab.view?.let(::updateTabUnselected)
            }
            override fun onTabReselected(tab: Tab?) {}
        })
    }

    @Suppress("SuspiciousPrivateVarUsage")
    override fun addTab(tab: Tab, position: Int, updateSelectedText: Boolean) {
        super.addTab(tab, position, updateSelectedText)

        // A tab added with the flag true gets the selected appearance right away, and any other
        // tab gets the unselected one.
        if (updateSelectedText) updateTabSelected(tab.view) else updateTabUnselected(tab.view)
    }

    public override fun setScrollPosition(position: Int, positionOffset: Float, updateSelectedText: Boolean, updateIndicatorPosition: Boolean) {
        super.setScrollPosition(position, positionOffset, updateSelectedText, updateIndicatorPosition)

        if (updateIndicatorPosition) {
            pendingIndicatorUpdate = true
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (pendingIndicatorUpdate) {
            // The snapshot is taken before super.onLayout so the bounds set by the scroll update
            // can be put back after the superclass lays out the tabs.
            tabSelectedIndicator.copyBounds(indicatorBounds)
        }

        super.onLayout(changed, l, t, r, b)

        if (pendingIndicatorUpdate) {
            // A zero width means no bounds had been set, so the indicator keeps whatever the
            // superclass layout gave it.
            if (indicatorBounds.width() > 0) {
                tabSelectedIndicator.bounds = indicatorBounds
            }

            pendingIndicatorUpdate = false
        }
    }

    private fun updateTabSelected(tabView: TabView) {
        findTextView(tabView)
            ?.applyTextAppearance(selectedTextAppearance)
    }

    private fun updateTabUnselected(tabView: TabView) {
        findTextView(tabView)
            ?.applyTextAppearance(unselectedTextAppearance)
    }

    private fun TextView.applyTextAppearance(@StyleRes styleResId: Int) = TextViewCompat.setTextAppearance(this, styleResId)

    private fun findTextView(tabView: TabView): TextView? {
        // Widened to View so the when can match it as either a ViewGroup or a plain TextView.
        val view: View = tabView
        return when (view) {
            is ViewGroup -> findTextViewInChildren(view)
            is TextView -> view
            else -> null
        }
    }

    /**
     * Searches the children of [viewGroup] depth-first for the first TextView.
     */
    private fun findTextViewInChildren(viewGroup: ViewGroup): TextView? {
        // Returns as soon as a match comes back from a nested group and skips the remaining
        // siblings; the result is null when no descendant is a TextView.
        for (index in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(index)
            if (child is TextView) {
                return child
            }
            if (child is ViewGroup) {
                findTextViewInChildren(child)?.let { return it }
            }
        }
        return null
    }

    private companion object {
        const val defaultIndex = 0
    }
}
