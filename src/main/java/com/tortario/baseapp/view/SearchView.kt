/*
 * A search widget that toggles between a collapsed search button and an expanded edit container.
 * Tapping the button expands it. The keyboard action or the submit view sends non-blank text to
 * the query listener. clear() empties and collapses it. Each state change updates the visibility
 * of both views, then notifies the expanded listener.
 */
package com.tortario.baseapp.view

import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import com.tortario.baseapp.R

class SearchView @JvmOverloads constructor(context: Context) : FrameLayout(context) {
    private val searchButton: View
    private val editContainer: View
    private val editText: EditText
    /**
     * Starts false, so the view is collapsed until expand() is called.
     */
    private var expanded: Boolean = false
    private var expandedListener: OnExpandedListener? = null
    private var queryTextListener: OnQueryTextListener? = null

    private fun onSearchButtonClick(v: View) {
        expand()
    }

    /**
     * Submits for any action id or key event and always consumes it.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        submitQuery()
        return true
    }

    private fun onSubmitClick(v: View) {
        submitQuery()
    }

    /**
     * Notifies the listener with false even when the view was already collapsed.
     */
    fun clear() {
        editText.setText("")
        expanded = false
        updateVisibility()
        expandedListener?.onExpandedChanged(false)
    }

    fun expand() {
        expanded = true
        updateVisibility()
        expandedListener?.onExpandedChanged(true)
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    /**
     * Text counts only if it is non-blank after trimming. The listener gets the untrimmed text,
     * and its return value is ignored. The keyboard is hidden only after a submit, and that step
     * is skipped if no InputMethodManager is available.
     */
    fun submitQuery() {
        if ((editText.text?.let { TextUtils.getTrimmedLength(it) } ?: 0) > 0) {
            queryTextListener?.onQueryTextSubmit(editText.text.toString())

            val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java) ?: return
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * Exactly one of the two views is visible at a time, chosen by expanded.
     */
    fun updateVisibility() {
        editContainer.visibility = if (expanded) View.VISIBLE else View.GONE
        searchButton.visibility = if (expanded) View.GONE else View.VISIBLE
    }

    /**
     * When collapsed, the view measures normally. When expanded, it forces both dimensions to the
     * exact sizes offered by the parent specs, so the edit container fills the given space.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (searchButton.visibility == View.VISIBLE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = MeasureSpec.getSize(heightMeasureSpec)
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
    }

    fun setOnExpandedListener(expandedListener: OnExpandedListener?) {
        this.expandedListener = expandedListener
    }

    fun setOnQueryTextListener(queryTextListener: OnQueryTextListener?) {
        this.queryTextListener = queryTextListener
    }

    fun setQueryHint(hint: CharSequence) {
        editText.hint = hint
    }

    /**
     * Views are looked up only after inflation, and the final updateVisibility call applies the
     * collapsed start state.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.search_view, this, true)
        searchButton = findViewById(R.id.search_button)
        TooltipCompat.setTooltipText(searchButton, resources.getString(R.string.search_description))
        searchButton.setOnClickListener { onSearchButtonClick(it) }
        editContainer = findViewById(R.id.search_edit_container)
        editText = findViewById(R.id.search_edit)
        editText.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            onEditorAction(
                v,
                actionId,
                event
            )
        }
        findViewById<View>(R.id.search_submit).setOnClickListener {
            onSubmitClick(
                it
            )
        }
        updateVisibility()
    }

    /**
     * The Boolean result is not read by this view.
     */
    interface OnQueryTextListener {
        fun onQueryTextSubmit(query: String?): Boolean
    }

    interface OnExpandedListener {
        fun onExpandedChanged(expanded: Boolean)
    }
}
