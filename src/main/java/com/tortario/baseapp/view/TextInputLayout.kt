/*
 * Wraps an EditText declared as a child in a LinearLayout, adding a clear button and a password
 * toggle that are inflated from R.layout.text_input_layout. When the EditText arrives through
 * addView, it is moved ahead of the buttons and given a ClearTextWatcher. Both buttons are then
 * synced with the current text. updateClearButton fades the clear button in, or hides it at once
 * when the text is empty. animateClearButton fades it out, and each fade resumes from the button's
 * current alpha so the two can interrupt each other smoothly. The toggle's checked state mirrors
 * whether the text is masked by a PasswordTransformationMethod.
 */
package com.tortario.baseapp.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import app.base.core.Styleable
import app.base.core.view.ClearButtonClickListener
import app.base.core.view.ClearTextWatcher
import app.base.core.view.PasswordToggleClickListener

import com.tortario.qanda.R

/**
 * A layout wrapper for an [EditText].
 *
 * It adds a clear button and a password toggle button to the edit text.
 */
class TextInputLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val clearButton: View
    private val passwordToggleButton: CheckableImageButton

    private val fadeInAnimator: ValueAnimator
    private val fadeOutAnimator: ValueAnimator

    /**
     * Assigned only when an EditText child is added; methods reading it throw
     * UninitializedPropertyAccessException if called earlier.
     */
    private lateinit var editText: EditText

    /**
     * Kept so the value read from attributes can be applied once the EditText arrives.
     */
    private var passwordToggleEnabled: Boolean = false

    fun setPasswordToggleEnabled(enabled: Boolean) {
        passwordToggleEnabled = enabled
        // GONE frees the toggle's space.
        passwordToggleButton.visibility = if (enabled) VISIBLE else GONE
        // Checked means the text is currently masked by a PasswordTransformationMethod.
        passwordToggleButton.isChecked =
                editText.transformationMethod is PasswordTransformationMethod
    }

    init {
        val a = context.obtainStyledAttributes(attrs, Styleable.q)
        val clearTextEnabled = a.getBoolean(14, true)

        passwordToggleEnabled = a.getBoolean(48,
                false)
        a.recycle()

        gravity = Gravity.CENTER_VERTICAL
        // Lets this layout's drawable state follow its children, so the underline background can
        // react to the EditText's focus and similar states.
        setAddStatesFromChildren(true)
        setBackgroundResource(R.drawable.edit_underline)

        // Inflated children pass through the overridden addView, and any that are not EditTexts
        // keep their requested index.
        inflate(context, R.layout.text_input_layout, this)

        clearButton = findViewById(R.id.clear_button)
        passwordToggleButton = findViewById(R.id.password_toggle_button)

        val fadeInAnim = ObjectAnimator.ofFloat(clearButton, "alpha", 0f, 1f)
        fadeInAnim.duration = 150L
        fadeInAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Made visible as the fade-in starts so the alpha change can be seen.
                clearButton.visibility = View.VISIBLE
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        fadeInAnimator = fadeInAnim

        val fadeOutAnim = ObjectAnimator.ofFloat(clearButton, "alpha", 1f, 0f)
        fadeOutAnim.duration = 150L
        fadeOutAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // INVISIBLE rather than GONE keeps the button's space, so the EditText width does
                // not change.
                clearButton.visibility = View.INVISIBLE
            }
            override fun onAnimationRepeat(animation: Animator) {}
        })

        fadeOutAnimator = fadeOutAnim

        clearButton.setOnClickListener(ClearButtonClickListener(this))
        passwordToggleButton.setOnClickListener(PasswordToggleClickListener(this))
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child is EditText) {
            // Place the EditText before the inflated buttons
            super.addView(child, 0, params)
            editText = child
            child.addTextChangedListener(ClearTextWatcher(this))
            // Syncs the buttons with any text and transformation already set on the EditText.
            updateClearButton()
            setPasswordToggleEnabled(passwordToggleEnabled)
        } else {
            super.addView(child, index, params)
        }
    }

    fun updateClearButton() {
        if (editText.text.isNotEmpty()) {
            if (fadeOutAnimator.isRunning) fadeOutAnimator.cancel()
            // Seeks the 150 ms fade-in to a time proportional to the current alpha (alpha 0.4
            // gives 60 ms) so a partly faded button continues rather than restarting. When the
            // alpha is already 1 or a fade-in is running, the button is only made visible.
            if (clearButton.alpha != 1f && !fadeInAnimator.isRunning) {
                fadeInAnimator.setCurrentPlayTime((clearButton.alpha * 150L).toLong())
                fadeInAnimator.start()
            } else {
                clearButton.visibility = View.VISIBLE
            }
        } else {
            // Empty text hides the button at once without fading and leaves its alpha unchanged.
            clearButton.visibility = View.INVISIBLE
        }
    }

    fun setClearTextEnabled(enabled: Boolean) {
        updateClearButton()
    }

    /**
     * Seeks the fade-out by the remaining alpha: alpha 0.25 gives 112 ms of 150. It does nothing
     * while a fade-out runs, or when the button is neither visible nor above zero alpha.
     */
    fun animateClearButton() {
        if (fadeInAnimator.isRunning) fadeInAnimator.cancel()
        if (!fadeOutAnimator.isRunning && (clearButton.visibility == View.VISIBLE || clearButton.alpha != 0f)) {
            fadeOutAnimator.setCurrentPlayTime(((1f - clearButton.alpha) * 150L).toLong())
            fadeOutAnimator.start()
        }
    }

    fun setErrorEnabled(error: Boolean) {
        // Swaps the underline background between the error and normal drawables.
        if (error) {
            setBackgroundResource(R.drawable.edit_error_underline)
        } else {
            setBackgroundResource(R.drawable.edit_underline)
        }
    }

    companion object {
        private val DEFAULT_VALUE: Int = 0
    }
}
