/*
 * Turns six single-character EditText cells from an inflated layout into one code entry, with this
 * view listening to every cell's text, key and focus events. Focus changes update focusIndex and
 * repaint the cell backgrounds. Text changes move focus to the next cell, and a delete key press
 * moves focus back and tells the callback. getCode joins the cells' text in order, and once it
 * totals six characters the callback hears onCodeComplete. The callback must be assigned before
 * any typing or deleting, because it is lateinit.
 */
package com.tortario.baseapp.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout

import com.tortario.baseapp.databinding.LayoutCodeViewBinding

import com.tortario.qanda.R

class CodeEditText(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    TextWatcher,
    View.OnKeyListener,
    View.OnFocusChangeListener {

    private lateinit var binding: LayoutCodeViewBinding
    /**
     * Cells in display order; an index here matches focusIndex and the c0..c5 ids.
     */
    private lateinit var editTexts: ArrayList<EditText>
    private lateinit var cell0: EditText
    private lateinit var cell1: EditText
    private lateinit var cell2: EditText
    private lateinit var cell3: EditText
    private lateinit var cell4: EditText
    private lateinit var cell5: EditText
    /**
     * Index of the cell that last reported a focus change. afterTextChanged and onKey rely on it,
     * not on the view that fired the event.
     */
    private var focusIndex = 0
    lateinit var callback: CodeInputListener

    interface CodeInputListener {
        fun onBackspace()
        fun onCodeComplete()
    }

    init {
        // The layout is inflated without attaching and then added, so its root becomes this view's
        // only child. That root must be a ConstraintLayout for the cast below.
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_code_view, this, false)
        addView(rootView)

        // Bind the six code cells; a missing cell view is reported by its resource name
        binding = run {
            // missingId is set just before each lookup, so when a lookup returns null it already
            // names that cell.
            var missingId = R.id.c0
            val c0 = rootView.findViewById<EditText>(R.id.c0)
            if (c0 != null) {
                missingId = R.id.c1
                val c1 = rootView.findViewById<EditText>(R.id.c1)
                if (c1 != null) {
                    missingId = R.id.c2
                    val c2 = rootView.findViewById<EditText>(R.id.c2)
                    if (c2 != null) {
                        missingId = R.id.c3
                        val c3 = rootView.findViewById<EditText>(R.id.c3)
                        if (c3 != null) {
                            missingId = R.id.c4
                            val c4 = rootView.findViewById<EditText>(R.id.c4)
                            if (c4 != null) {
                                missingId = R.id.c5
                                val c5 = rootView.findViewById<EditText>(R.id.c5)
                                if (c5 != null) {
                                    val layout = rootView as ConstraintLayout
                                    return@run LayoutCodeViewBinding(layout, c0, c1, c2, c3, c4, c5).apply {
                                        layout.isFocusableInTouchMode = true
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
            )
        }

        editTexts = ArrayList<EditText>()
        binding.apply {
            editTexts.add(c0)
            // Select-all on focus lets a new keystroke replace the cell's existing text instead of
            // appending to it.
            c0.selectAllOnFocus = true
            cell0 = c0

            editTexts.add(c1)
            c1.selectAllOnFocus = true
            cell1 = c1

            editTexts.add(c2)
            c2.selectAllOnFocus = true
            cell2 = c2

            editTexts.add(c3)
            c3.selectAllOnFocus = true
            cell3 = c3

            editTexts.add(c4)
            c4.selectAllOnFocus = true
            cell4 = c4

            editTexts.add(c5)
            c5.selectAllOnFocus = true
            cell5 = c5
        }
        // This one view listens to all six cells, so the handlers below learn which cell is
        // involved only through focusIndex or the view argument.
        editTexts.forEach {
            it.addTextChangedListener(this)
            it.onFocusChangeListener = this
            it.setOnKeyListener(this)
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-down half of a delete press counts, and focus moves back only from cells
        // after the first. Returning false leaves the event unconsumed, so the cell's own key
        // handling still runs.
        if (keyCode == KeyEvent.KEYCODE_DEL && event != null && event.action == KeyEvent.ACTION_DOWN) {
            if (focusIndex != 0) {
                editTexts[focusIndex - 1].requestFocus()
            }
            callback.onBackspace()
        }

        return false
    }

    fun getCode(): String {
        return "${cell0.text}${cell1.text}${cell2.text}${cell3.text}${cell4.text}${cell5.text}"
    }

    override fun afterTextChanged(editable: Editable?) {

        // Any non-empty change moves focus forward from focusIndex; for example, typing into cell
        // 2 focuses cell 3. The last cell keeps focus, and clearing a cell moves nothing.
        if (editable.toString().isNotEmpty()) {
            if (focusIndex != editTexts.lastIndex) {
                editTexts[focusIndex + 1].requestFocus()
            }
        }

        // The total length across all cells is checked, not each cell. With one character per
        // cell, filling the last empty cell reaches 6, and every later change that keeps the total
        // at 6 reports completion again.
        if (getCode().length == 6) {
            callback.onCodeComplete()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }


    /**
     * Both gaining and losing focus land here and hasFocus is ignored, so focusIndex takes the id
     * of whichever cell reported last. Views without one of the six ids leave it unchanged.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.c0 -> focusIndex = 0
            R.id.c1 -> focusIndex = 1
            R.id.c2 -> focusIndex = 2
            R.id.c3 -> focusIndex = 3
            R.id.c4 -> focusIndex = 4
            R.id.c5 -> focusIndex = 5
        }

        // Every cell is repainted, so only the focusIndex cell shows the focused drawable, and its
        // text is selected again.
        editTexts.forEachIndexed { index, editText ->
            if (index == focusIndex) {
                editText.selectAll()
                editText.background = context.getDrawable(R.drawable.code_focus)
            } else {
                editText.background = context.getDrawable(R.drawable.code_not_focus)
            }
        }
    }
}
