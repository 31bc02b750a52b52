/*
 * Makes RecyclerView lay out extra space beyond the visible area, so nearby items are built before
 * they scroll into view.
 */
package com.tortario.punda.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PreCachingLayoutManager : LinearLayoutManager {

	companion object {
		private const val DEFAULT_EXTRA_LAYOUT_SPACE = 600
	}
	private var extraLayoutSpace = -1
	private var context: Context? = null

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
		this.context = context
	}

	/**
	 * A positive extraLayoutSpace is used; the initial -1, or 0, falls back to 600.
	 */
	override fun getExtraLayoutSpace(state: RecyclerView.State?): Int {
		return if (extraLayoutSpace > 0) {
			extraLayoutSpace
		} else DEFAULT_EXTRA_LAYOUT_SPACE
	}
}
