/*
 * Provides a free-text answer box with a completion button that shows only while the soft keyboard
 * is open and the box holds text. handleGlobalLayout infers the keyboard state on each layout pass
 * and stores it in isKeyboardOpened, whose setter tells the callback when it changes. Both the
 * text watcher and the layout handler set tvComplete's visibility, because either a text edit or
 * the keyboard opening or closing can change it.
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
import android.widget.TextView
import com.tortario.punda.R

/**
 * Subjective answer input view.
 *
 * - Completion button appears while the keyboard is open and text is entered
 * - Tapping the completion button hides the keyboard
 */
class AnswerWriteSolveView(context: Context?, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {
	lateinit var root: View
	lateinit var edittext: EditText
	lateinit var tvComplete: TextView

	var callback: Callback? = null
	private val keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { handleGlobalLayout() }
	/**
	 * Set on each text change and reported to the callback every time, even when unchanged.
	 */
	var answerReady = false
	/**
	 * The callback fires only on a real change, but cursor visibility is reapplied on every
	 * assignment, which happens on each layout pass.
	 */
	var isKeyboardOpened = false
		set(value) {
			val changed = field != value
			field = value
			if (changed) callback?.onKeyboardOpenedChanged(isKeyboardOpened)
			edittext.isCursorVisible = field
		}
	/**
	 * The initial value goes to the backing field without the setter, so edittext is not touched
	 * before inflation; initView applies it.
	 */
	var keyboardIMEOptions = EditorInfo.IME_ACTION_DONE
		set(value) {
			field = value
			edittext.imeOptions = keyboardIMEOptions
		}

	init {
		initView(context)
	}

	private fun setEditText(answer: String?) {
		edittext.setText(answer)
		answerReady = answer?.isEmpty() == true
	}

	/**
	 * Focus and cursor are cleared even when no keyboard was detected; the input method manager is
	 * asked only when one was.
	 */
	fun hideKeyboard() {
		if (isKeyboardOpened) {
			val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
			imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
		}
		edittext.clearFocus()
		edittext.isCursorVisible = false
	}

	fun initView(context: Context?) {
		root = View.inflate(context, R.layout.layout_answer_write, this)
		tvComplete = root.findViewById<TextView>(R.id.tv_complete)!!
		tvComplete.setOnClickListener {
			hideKeyboard()
		}

		edittext = root.findViewById<EditText>(R.id.edit_text)!!
		edittext.addTextChangedListener(object : TextWatcher {
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				val length = edittext.text.length
				if (length > 0 && isKeyboardOpened) {
					tvComplete.visibility = VISIBLE
				} else {
					tvComplete.visibility = GONE
				}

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
		// Removing first keeps a single registration, since this runs from both initView and
		// onAttachedToWindow.
		viewTreeObserver.removeOnGlobalLayoutListener(keyboardLayoutListener)
		viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		addKeyboardListener()
	}

	override fun onDetachedFromWindow() {
		// Unregistered before super, so no layout callback reaches this view after it leaves the
		// window.
		viewTreeObserver.removeOnGlobalLayoutListener(keyboardLayoutListener)
		super.onDetachedFromWindow()
	}

	/**
	 * Handle keyboard open/close by comparing the root height with the visible frame
	 */
	private fun handleGlobalLayout() {
		val r = Rect()
		getWindowVisibleDisplayFrame(r)
		val screenHight = rootView.height
		val heightDiff = screenHight - (r.bottom - r.top)
		// A gap above 500 pixels means open: a root of 2000 with a visible frame from 0 to 1200
		// gives 800, so open, while a frame of 1900 gives 100, so closed.
		isKeyboardOpened = heightDiff > 500

		if (!isKeyboardOpened) {
			tvComplete.visibility = GONE
		}

		// Opening the keyboard fires no text change, so a box that already holds text gets its
		// button back here.
		if (isKeyboardOpened && edittext.text.isNotEmpty()) {
			tvComplete.visibility = VISIBLE
		}
	}

	interface Callback {
		fun onKeyboardOpenedChanged(keyboardOpened: Boolean)
		fun onAnswerReadyChanged(answerReady: Boolean)
	}
}
