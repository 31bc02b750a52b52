/*
 * Wraps an EditText for typing an answer and reports two states to a Listener: whether the text is
 * non-blank and whether the soft keyboard is open. A text watcher tracks the first state. A global
 * layout listener tracks the second by comparing the root view's height with the visible window
 * frame. The layout listener is registered when the view is built, registered again on each attach
 * and removed on detach; hideKeyboard closes the keyboard and drops focus.
 */
package com.tortario.punda.view.qlearning

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.tortario.punda.R

class QLearningAnswerWriteSolveView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    interface Listener {
        fun onKeyboardOpenedChanged(open: Boolean)
        fun onAnswerReadyChanged(answerReady: Boolean)
    }

    lateinit var root: View
    lateinit var edittext: EditText
    var callback: Listener? = null
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    var answerReady = false
    /**
     * Assigning a value pushes it to the EditText; the default never passes through this setter,
     * so initView applies it itself.
     */
    var keyboardIMEOptions = EditorInfo.IME_ACTION_DONE
        set(value) {
            field = value
            edittext.imeOptions = keyboardIMEOptions
        }

    init {
        initView(context)
    }

    private fun initView(context: Context?) {
        root = inflate(context, R.layout.view_qlearning_answer_write, this)
        edittext = root.findViewById<EditText>(R.id.edit_text)!!
        edittext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The listener is called only on a change: typing "a" into empty text reports
                // true, then "ab" reports nothing, and replacing the text with spaces reports
                // false.
                if (answerReady != !s.toString().isBlank()) {
                    callback?.onAnswerReadyChanged(!s.toString().isBlank())
                }

                answerReady = !s.toString().isBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        attachKeyboardListener()
        edittext.imeOptions = keyboardIMEOptions
    }

    private fun setEditText(value: String?) {
        edittext.setText(value)
        answerReady = value != null && value.isEmpty()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered again on each attach, since a detach removes it from the window's observer.
        detachKeyboardListener()
        keyboardLayoutListener?.let { viewTreeObserver.addOnGlobalLayoutListener(it) }
    }

    override fun onDetachedFromWindow() {
        // Removed while still attached; after a detach viewTreeObserver no longer holds it.
        detachKeyboardListener()
        super.onDetachedFromWindow()
    }

    var keyboardOpened = false
        private set(value) {
            // The callback runs only when the value changes, and the cursor shows only while the
            // keyboard is open.
            val changed = field != value
            field = value
            if (changed) callback?.onKeyboardOpenedChanged(value)
            edittext.isCursorVisible = value
        }

    private fun attachKeyboardListener() {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            // With a 2000px root view and a visible frame from 0 to 1200, the difference is 800,
            // so the keyboard counts as open.
            getWindowVisibleDisplayFrame(r)
            // the keyboard counts as open once it hides more than 400px of the root view
            keyboardOpened = (rootView.height - (r.bottom - r.top) > 400)
        }
        keyboardLayoutListener = listener
        viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    fun detachKeyboardListener() {
        // Does nothing when no listener is stored; the stored reference is kept, so a later attach
        // can add the listener again.
        keyboardLayoutListener?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }
    }

    fun hideKeyboard() {
        // keyboard should be hidden only if keyboard currently visible
        if (keyboardOpened) {
            // toggleSoftInput flips the keyboard's state, so it runs only while the keyboard is
            // open, where the toggle closes it; a null manager skips the call.
            val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            im?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }

        // Focus and cursor are cleared even when the keyboard was already closed.
        edittext.clearFocus()
        edittext.isCursorVisible = false
    }
}
