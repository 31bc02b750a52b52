/*
 * Provides a free-text answer box with no completion button that reports keyboard and answer state
 * to a QuizCallback. handleGlobalLayout infers the soft keyboard from the gap between the root
 * height and the visible window frame and stores it in keyboardOpened, whose setter notifies on
 * change and toggles the cursor. The text watcher reports answerReady on every edit. The layout
 * listener is registered in initView and onAttachedToWindow and removed on detach.
 */
package com.tortario.punda.view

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

class AnswerWriteSolveViewQuiz(context: Context?, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {
	lateinit var root: View
	lateinit var edittext: EditText

	var callback: QuizCallback? = null
	var answerReady = false
	/**
	 * Reassigned on every layout pass, so cursor visibility follows the keyboard even when no
	 * callback fires.
	 */
	var keyboardOpened = false
		set(value) {
			val changed = field != value
			field = value
			if (changed) callback?.onKeyboardOpenedChanged(keyboardOpened)
			edittext.isCursorVisible = field
		}
	/**
	 * The initial value bypasses the setter, so edittext is not touched before inflation; initView
	 * applies the options itself.
	 */
	var keyboardIMEOptions = EditorInfo.IME_ACTION_DONE
		set(value) {
			field = value
			edittext.imeOptions = keyboardIMEOptions
		}

	private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { handleGlobalLayout() }

	init {
		initView(context)
	}

	private fun setEditText(answer: String?) {
		edittext.setText(answer)
		answerReady = answer?.isEmpty() == true
	}

	/**
	 * Focus and cursor are cleared in every case; the input method manager is asked only when the
	 * keyboard was detected as open.
	 */
	fun hideKeyboard() {
		if (keyboardOpened) {
			val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
			imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
		}
		edittext.clearFocus()
		edittext.isCursorVisible = false
	}

	fun initView(context: Context?) {
		root = View.inflate(context, R.layout.layout_answer_write_quiz, this)

		edittext = root.findViewById<EditText>(R.id.edit_text)!!
		edittext.addTextChangedListener(object : TextWatcher {
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// Reported on every edit, so the callback can receive the same value repeatedly.
				answerReady = edittext.text.isNotEmpty()
				callback?.onAnswerReadyChanged(answerReady)
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun afterTextChanged(s: Editable?) {}
		})

		addKeyboardListener()

		edittext.imeOptions = keyboardIMEOptions
	}

	/**
	 * Add keyboard visibility listener
	 */
	fun addKeyboardListener() {
		// Removing first avoids a duplicate listener when both initView and onAttachedToWindow
		// register it.
		viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
		viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		addKeyboardListener()
	}

	override fun onDetachedFromWindow() {
		viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
		super.onDetachedFromWindow()
	}

	/**
	 * Handle keyboard visibility changes by comparing the root height with the visible frame
	 */
	private fun handleGlobalLayout() {
		val r = Rect()
		getWindowVisibleDisplayFrame(r)
		val screenHight = rootView.height
		// The threshold is 400 pixels: a root of 2000 with a visible frame of 1500 gives 500, so
		// the keyboard counts as open.
		val heightDiff = screenHight - (r.bottom - r.top)
		// Reassigned on every layout pass; the setter calls back only when the value changes.
		keyboardOpened = heightDiff > 400
	}

	interface QuizCallback {
		fun onKeyboardOpenedChanged(keyboardOpened: Boolean)
		fun onAnswerReadyChanged(answerReady: Boolean)
	}
}
