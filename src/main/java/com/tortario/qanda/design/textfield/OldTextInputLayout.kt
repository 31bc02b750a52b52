/*
 * Builds a vertical text-field widget from an inflated layout that holds a label, an edit area
 * with clear and password-toggle buttons, an action button, and helper, error and timer lines. An
 * EditText added as a child is moved into the inner frame. It is wired so the clear button fades
 * in only while the field is focused and not empty. Helper and error text share one container, and
 * a visible error hides the helper text and switches the edit area's background. The EditText must
 * be added before the password-toggle setter or either button's click handler runs, because all of
 * them use it.
 */
package com.tortario.qanda.design.textfield

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.res.use
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.tortario.qanda.design.R
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.theme.overlay.MaterialThemeOverlay

class OldTextInputLayout : LinearLayout {
    private val labelView: TextView
    private val editContainer: View
    private val editTextContainer: FrameLayout
    private lateinit var editText: EditText
    private val clearTextButton: CheckableImageButton
    private val passwordToggleButton: CheckableImageButton
    private val actionButton: Button
    private val helperContainer: View
    private val helperTextView: TextView
    private val errorTextView: TextView
    private val timerTextView: TextView

    private var helperText: CharSequence? = null
    private var errorText: CharSequence? = null
    private var passwordToggleEnabled = false
    private var helperTextEnabled = false
    private var errorTextEnabled = false
    private var clearButtonListener: OnClickListener? = null

    private val clearTextShowAnimator: ObjectAnimator
    private val clearTextHideAnimator: ObjectAnimator
    private val passwordToggleShowAnimator: ObjectAnimator
    private val passwordToggleHideAnimator: ObjectAnimator

    /**
     * The context is wrapped in a theme overlay before super runs, so the inflated children and
     * the attributes read below resolve against that overlay.
     */
    constructor(context: Context, attrs: AttributeSet) : super(
        MaterialThemeOverlay.wrap(context, attrs, 2130969662, 0),
        attrs,
        2130969662
    ) {
        orientation = VERTICAL
        // Inflated children arrive through addView, and any child that is not an EditText goes
        // down the normal LinearLayout path.
        inflate(this.context, 2131559115, this)

        labelView = ViewCompat.requireViewById(this, R.id.label_text)
        editContainer = ViewCompat.requireViewById(this, R.id.edit_container)
        editTextContainer = ViewCompat.requireViewById(this, R.id.edit_text_container)
        clearTextButton = ViewCompat.requireViewById(this, R.id.clear_text_button)
        passwordToggleButton = ViewCompat.requireViewById(this, R.id.password_toggle_button)
        actionButton = ViewCompat.requireViewById(this, R.id.action_button)
        helperContainer = ViewCompat.requireViewById(this, R.id.helper_container)
        helperTextView = ViewCompat.requireViewById(this, R.id.helper_text)
        errorTextView = ViewCompat.requireViewById(this, R.id.error_text)
        timerTextView = ViewCompat.requireViewById(this, R.id.timer_text)

        clearTextButton.setOnClickListener {
            // A custom listener replaces the default clear entirely: onClick returns Unit, which
            // is non-null, so setText(null) runs only when no listener is set.
            clearButtonListener?.onClick(this) ?: editText.setText(null)
        }
        passwordToggleButton.setOnClickListener {
            editText.transformationMethod =
                if (editText.transformationMethod is PasswordTransformationMethod) null else PasswordTransformationMethod.getInstance()
            // Checked means the text is currently masked.
            passwordToggleButton.isChecked = editText.transformationMethod is PasswordTransformationMethod
        }

        // Each of the four fades lasts 150 ms; the show animators make their button visible when
        // they start, and the hide animators make it gone when they end.
        clearTextShowAnimator = ObjectAnimator
            .ofFloat(clearTextButton, "alpha", 0.0f, 1.0f)
            .also {
                it.duration = 150
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        clearTextButton.isVisible = true
                    }

                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
        clearTextHideAnimator = ObjectAnimator
            .ofFloat(clearTextButton, "alpha", 1.0f, 0.0f)
            .also {
                it.duration = 150
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        clearTextButton.isGone = true
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
        passwordToggleShowAnimator = ObjectAnimator
            .ofFloat(passwordToggleButton, "alpha", 0.0f, 1.0f)
            .also {
                it.duration = 150
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        passwordToggleButton.isVisible = true
                    }

                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
        passwordToggleHideAnimator = ObjectAnimator
            .ofFloat(passwordToggleButton, "alpha", 1.0f, 0.0f)
            .also {
                it.duration = 150
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        passwordToggleButton.isGone = true
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }

        // Order matters here: setHelperText clears any error text, so the error text is read after
        // it. isEnabled comes last so the enabled state cascades to every inflated child.
        this.context.obtainStyledAttributes(attrs, R.styleable.TextInputLayout, 2130969662, 0).use {
            label = it.getText(51)
            // Only stored here, because the toggle setter needs the EditText; addView applies the
            // stored value once the EditText arrives.
            passwordToggleEnabled = it.getBoolean(54, false)
            isActionButtonEnabled = it.getBoolean(7, false)
            actionButtonTitle = it.getText(8)
            isHelperTextEnabled = it.getBoolean(44, false)
            setHelperText(it.getText(43))
            setErrorTextEnabled(it.getBoolean(41, false))
            setErrorText(it.getText(38))
            isEnabled = it.getBoolean(0, true)
        }
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child is EditText) {
            editTextContainer.addView(
                child,
                FrameLayout.LayoutParams(params)
            )

            editText = child.also {
                // Both listeners use the same rule: the clear button shows only while the field
                // has focus and contains text.
                it.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    val shouldAnimate = !it.text.isNullOrEmpty() && hasFocus
                    animateClearTextButton(shouldAnimate)
                }
                it.doAfterTextChanged { text ->
                    val shouldAnimate = !text.isNullOrEmpty() && it.hasFocus()
                    animateClearTextButton(shouldAnimate)
                }
            }

            // Applies the toggle state stored from the attributes now that editText exists.
            isPasswordToggleEnabled = passwordToggleEnabled

            // Only the disabled case needs pushing down, because the layout may have been disabled
            // before this child arrived.
            if (!isEnabled) {
                child.isEnabled = false
            }

            updateEditTextBackground()
        } else {
            super.addView(child, index, params)
        }
    }

    /**
     * Cancelling one fade before starting the other lets the new fade pick up from the button's
     * current alpha instead of jumping. Cancel also fires the end callback, so a cancelled hide
     * sets the button gone until the show animator's start makes it visible again.
     */
    internal fun animateClearTextButton(show: Boolean) {
        if (show) {
            if (clearTextHideAnimator.isRunning) {
                clearTextHideAnimator.cancel()
            }

            if (!clearTextShowAnimator.isRunning) {
                if (clearTextButton.isVisible && clearTextButton.alpha == 1.0f) {
                    return
                }

                // Seeks to the point that matches the current alpha: at alpha 0.4 the show fade
                // starts 60 ms in and runs the remaining 90 ms from 0.4 to 1.
                clearTextShowAnimator.currentPlayTime = (150 * clearTextButton.alpha).toLong()
                clearTextShowAnimator.start()
            }
        } else {
            if (clearTextShowAnimator.isRunning) {
                clearTextShowAnimator.cancel()
            }

            if (!clearTextHideAnimator.isRunning) {
                if (!clearTextButton.isVisible) {
                    return
                }

                // At alpha 0.4 the hide fade starts (1 - 0.4) × 150 = 90 ms in, so the remaining
                // 60 ms take the button from 0.4 down to 0.
                clearTextHideAnimator.currentPlayTime = (150 * (1.0f - clearTextButton.alpha)).toLong()
                clearTextHideAnimator.start()
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // Children are updated before super.setEnabled, so isEnabled still reports the old state
        // during the cascade.
        setChildrenEnabled(this, enabled)
        super.setEnabled(enabled)
    }

    /**
     * Walks every descendant, not just the direct children, and sets each one's enabled flag.
     */
    private fun setChildrenEnabled(viewGroup: ViewGroup, enabled: Boolean) {
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            val child = viewGroup.getChildAt(i)
            child.isEnabled = enabled

            // When the toggle feature is on, the toggle button also fades in on enable and out on
            // disable. It uses the same resume-from-current-alpha seeking as the clear button.
            if (passwordToggleEnabled && child == passwordToggleButton) {
                if (enabled) {
                    if (passwordToggleEnabled) {
                        if (passwordToggleHideAnimator.isRunning) {
                            passwordToggleHideAnimator.cancel()
                        }

                        if (!passwordToggleShowAnimator.isRunning) {
                            if (!passwordToggleButton.isVisible || passwordToggleButton.alpha != 1.0f) {
                                passwordToggleShowAnimator.currentPlayTime = (150 * passwordToggleButton.alpha).toLong()
                                passwordToggleShowAnimator.start()
                            }
                        }
                    }
                } else {
                    if (passwordToggleEnabled) {
                        if (passwordToggleShowAnimator.isRunning) {
                            passwordToggleShowAnimator.cancel()
                        }

                        if (!passwordToggleHideAnimator.isRunning) {
                            if (passwordToggleButton.isVisible) {
                                passwordToggleHideAnimator.currentPlayTime = (150 * (1.0f - passwordToggleButton.alpha)).toLong()
                                passwordToggleHideAnimator.start()
                            }
                        }
                    }
                }
            }

            if (child is ViewGroup) {
                setChildrenEnabled(child, enabled)
            }
        }
    }

    private fun updateEditTextBackground() {
        // Called from setters that can run before an EditText is added; in that case the
        // background stays unchanged until addView calls this again.
        if (!::editText.isInitialized) {
            return
        }

        // The error background is used only when error text is enabled and not blank.
        // Whitespace-only error text still shows in the error line but keeps the default
        // background.
        val background = if (errorTextEnabled) {
            if (!errorText.isNullOrBlank()) {
                2131232024
            } else {
                2131232023
            }
        } else {
            2131232023
        }

        editContainer.setBackgroundResource(background)
    }

    /**
     * Button visibility is the only state kept, so the getter reports what is on screen.
     */
    var isActionButtonEnabled: Boolean
        get() = actionButton.isVisible
        set(enabled) {
            actionButton.isVisible = enabled
        }

    var actionButtonTitle: CharSequence?
        get() = actionButton.text
        set(title) {
            actionButton.text = title
        }

    fun setActionButtonTitle(@StringRes res: Int) {
        // Resources.ID_NULL (0) clears the title instead of looking up a resource.
        actionButtonTitle = if (res != Resources.ID_NULL) resources.getText(res) else null
    }

    fun setActionButtonListener(listener: OnClickListener?) {
        actionButton.setOnClickListener(listener)
    }

    /**
     * The getter reports the button's visibility, so it reads false while the whole layout is
     * disabled even if the toggle was enabled.
     */
    var isPasswordToggleEnabled: Boolean
        get() = passwordToggleButton.isVisible
        set(enabled) {
            // Needs an added EditText: editText is lateinit, so calling this setter earlier
            // throws.
            passwordToggleEnabled = enabled
            passwordToggleButton.isVisible = enabled && this.isEnabled
            // Enabling always starts with the text masked, and disabling removes any masking.
            editText.transformationMethod = if (enabled) PasswordTransformationMethod.getInstance() else null
            passwordToggleButton.isChecked = editText.transformationMethod is PasswordTransformationMethod
        }

    /**
     * The getter reflects the helper line's visibility, which can be false while the helper is
     * enabled, for example when an error is showing.
     */
    var isHelperTextEnabled: Boolean
        get() = helperTextView.isVisible
        set(enabled) {
            helperTextEnabled = enabled
            // The shared container stays visible while either helper or error text is enabled.
            helperContainer.isVisible = enabled || errorTextEnabled
            helperTextView.isVisible = enabled && !errorTextView.isVisible
            updateEditTextBackground()
        }

    var label: CharSequence?
        get() = labelView.text
        set(label) {
            // A null label collapses the label view and leaves it empty, so the getter then
            // returns empty text rather than null.
            if (label != null) {
                labelView.isVisible = true
                labelView.text = label
            } else {
                labelView.isGone = true
                labelView.text = ""
            }
        }

    /**
     * Setting helper text also discards any current error and hides the error line.
     */
    fun setHelperText(text: CharSequence?) {
        helperText = text
        helperTextView.text = text
        helperTextView.isVisible = helperTextEnabled && !text.isNullOrEmpty()
        errorTextView.isGone = true
        errorText = null
        updateEditTextBackground()
    }

    /**
     * Setting the text also forces the timer line visible.
     */
    fun setTimerText(timerText: String) {
        timerTextView.isVisible = true
        timerTextView.text = timerText
    }

    var isTimerTextVisible: Boolean
        get() = timerTextView.isVisible
        set(visibility) {
            timerTextView.visibility = if (visibility) VISIBLE else GONE
        }

    fun setErrorTextEnabled(enabled: Boolean) {
        errorTextEnabled = enabled
        helperContainer.isVisible = enabled || helperTextEnabled
        // The error line becomes invisible rather than gone, so it keeps its space. The helper
        // line is gone whenever the error line is visible, for example when errors are enabled and
        // error text is present.
        errorTextView.isInvisible = !enabled || errorText.isNullOrEmpty()
        helperTextView.isGone = !helperTextEnabled || !errorTextView.isInvisible
        updateEditTextBackground()
    }

    fun setErrorText(errorText: CharSequence?) {
        this.errorText = errorText
        errorTextView.text = errorText

        // Error text shows only when errors are enabled and the text is non-empty, and it then
        // replaces the helper line. Otherwise the helper line returns if it is enabled and has
        // text.
        if (errorTextEnabled && !errorText.isNullOrEmpty()) {
            errorTextView.isVisible = true
            helperTextView.isGone = true
        } else {
            errorTextView.isGone = true
            helperTextView.isVisible = helperTextEnabled && !helperText.isNullOrEmpty()
        }

        updateEditTextBackground()
    }

    /**
     * Replaces the default clearing behaviour of the clear button's click handler.
     */
    fun setClearButtonListener(onClickListener: OnClickListener) {
        clearButtonListener = onClickListener
    }

    companion object
}
