/*
 * A search widget that switches between a lone search button and an edit field. Tapping the button
 * sets iconified, swaps which view is visible, focuses the field, opens the keyboard and notifies
 * expandedListener. Editor actions on the field go to a SearchSubmitListener built with this view.
 * While the button is hidden, measuring takes the full size it is offered.
 */
package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.tortario.qanda.R
import com.tortario.qanda.core.graphics.dpToPxSystem
import kotlin.math.roundToInt

class SearchView(context: Context) : FrameLayout(context) {
    private val searchButton: View
    private val searchEditContainer: View
    val editText: EditText
    private var iconified = false
    var expandedListener: OnExpandedListener? = null
    var queryTextListener: OnQueryTextListener? = null

    /**
     * True while expanded (the edit field shows); see [updateVisibility].
     */
    var isIconified: Boolean
        get() = iconified
        set(value) {
            // This only stores the flag; call updateVisibility afterwards, or the views on screen
            // keep the old state.
            iconified = value
        }

    var currentText: String
        get() = editText.text?.toString().orEmpty()
        set(value) {
            // setText replaces the whole content, and the getter returns an empty string instead
            // of null.
            editText.setText(value)
        }

    init {
        LayoutInflater.from(context).inflate(2131559168, this, true)

        searchButton = findViewById<View>(R.id.search_button)!!
        TooltipCompat.setTooltipText(searchButton, resources.getString(2132019395))
        searchButton.apply {
            setOnClickListener {
                iconified = true
                updateVisibility()
                // The frame takes focus first and then passes it to the field, so the implicit
                // keyboard request has a focused target.
                requestFocus()
                editText.requestFocus()
                ContextCompat.getSystemService(context, InputMethodManager::class.java)
                        ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                expandedListener?.onExpandedChanged(true)
            }
        }

        searchEditContainer = findViewById<View>(R.id.search_edit_container)!!
        // Gives the centered row a minimum height of 40 dp and removes the vertical margins around
        // the field's container.
        searchEditContainer.findViewById<View>(R.id.centered_layout)!!.minimumHeight =
                40F.dpToPxSystem().roundToInt()
        searchEditContainer.findViewById<View>(R.id.edit_text_container)!!.apply {
            layoutParams =
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = 0
                        bottomMargin = 0
                    }
        }

        editText = findViewById<EditText>(R.id.search_edit)!!
        editText.setOnEditorActionListener(SearchSubmitListener(this))

        // Applies the starting state, with iconified false, so only the button shows at first.
        updateVisibility()
    }

    fun hideKeyboard() {
        // Hides the keyboard for this view's window, and returns quietly when no input method
        // service is available.
        val inputMethodManager =
                ContextCompat.getSystemService(context, InputMethodManager::class.java)
                        ?: return
        inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
    }

    fun updateVisibility() {
        searchEditContainer.isVisible = iconified
        searchButton.isVisible = !iconified
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (searchButton.isVisible) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // While expanded, any offered size is made exact; for example, an at-most width of
            // 1080 px becomes exactly 1080 px, so the field fills the space.
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            val height = View.MeasureSpec.getSize(heightMeasureSpec)
            super.onMeasure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
        }
    }

    fun setOnExpandedListener(expandedListener: OnExpandedListener?) {
        // This sets the same field as the expandedListener property.
        this.expandedListener = expandedListener
    }

    fun setOnQueryTextListener(queryTextListener: OnQueryTextListener?) {
        this.queryTextListener = queryTextListener
    }

    fun setQueryHint(queryHint: CharSequence) {
        editText.hint = queryHint
    }

    fun interface OnQueryTextListener {
        fun onQueryTextChanged(newText: String)
    }

    fun interface OnExpandedListener {
        fun onExpandedChanged(expanded: Boolean)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
