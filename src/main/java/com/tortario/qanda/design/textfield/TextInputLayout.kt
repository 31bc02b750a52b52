/*
 * Builds a vertical form field from an inflated layout: a label, a framed area that receives the
 * caller's EditText, a clear button and a password toggle beside it, and a helper or error line
 * below. The constructor reads attributes for the label, the helper and error state and the
 * masking flag, but the EditText only arrives later through addView. addView wires focus and text
 * listeners that fade the clear button, then applies the stored masking setting. Helper and error
 * setters share the visibility of the two lower text views, and each ends by recomputing the field
 * background. Enabling or disabling the layout walks every descendant and, when masking is on,
 * fades the password toggle in or out.
 */
package com.tortario.qanda.design.textfield

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.tortario.qanda.design.R
import androidx.core.view.ViewCompat
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.theme.overlay.MaterialThemeOverlay

/**
 * The context is wrapped with a Material theme overlay before LinearLayout sees it, so the init
 * block inflates and reads attributes through this.context, not through the raw parameter.
 */
class TextInputLayout constructor(
    context: Context,
    attrs: AttributeSet,
) : LinearLayout(MaterialThemeOverlay.wrap(context, attrs, defaultAttr, defaultValue), attrs, defaultAttr) {

    private val labelText: TextView
    private val editContainer: View
    private val editTextContainer: FrameLayout
    private val clearTextButton: CheckableImageButton
    private val passwordToggleButton: CheckableImageButton
    private val helperContainer: View
    private val helperTextView: TextView
    private val errorTextView: TextView
    private val clearTextShowAnimator: ObjectAnimator
    private val clearTextHideAnimator: ObjectAnimator
    private val passwordToggleShowAnimator: ObjectAnimator
    private val passwordToggleHideAnimator: ObjectAnimator
    
    private var helperTextEnabled = false
    /**
     * Kept apart from the view so setErrorText can decide whether the helper line returns when an
     * error is cleared.
     */
    private var helperText: CharSequence? = null
    private var errorTextEnabled = false
    /**
     * Read by updateEditTextBackground and setErrorTextEnabled, and reset to null by
     * setHelperText.
     */
    private var errorText: CharSequence? = null
    private var clearButtonListener: OnClickListener? = null
    /**
     * Stored from attributes before any EditText exists, and applied once addView receives one.
     */
    private var passwordToggleEnabled = false
    /**
     * Assigned only in addView. setPasswordToggleEnabled and both button click handlers
     * dereference it, so they must not run before an EditText child is added;
     * updateEditTextBackground checks isInitialized instead.
     */
    private lateinit var editText: EditText
    
    init {
        orientation = VERTICAL
        // Must come before the requireViewById lookups, which throw if an id is absent from the
        // inflated views.
        inflate(this.context, 2131559158, this)
        labelText = ViewCompat.requireViewById<TextView>(this, R.id.label_text)
        editContainer = ViewCompat.requireViewById<View>(this, R.id.edit_container)
        editTextContainer = ViewCompat.requireViewById<FrameLayout>(this, R.id.edit_text_container)
        clearTextButton = ViewCompat.requireViewById<CheckableImageButton>(this, R.id.clear_text_button)
        passwordToggleButton = ViewCompat.requireViewById<CheckableImageButton>(this, R.id.password_toggle_button)
        helperContainer = ViewCompat.requireViewById<View>(this, R.id.helper_container)
        helperTextView = ViewCompat.requireViewById<TextView>(this, R.id.helper_text)
        errorTextView = ViewCompat.requireViewById<TextView>(this, R.id.error_text)
        // Clearing the text fires afterTextChanged, which fades the clear button out; the outside
        // listener runs after that.
        clearTextButton.setOnClickListener {
            editText.text.clear()
            clearButtonListener?.onClick(it)
        }
        // Checked means masked. A tap while checked unchecks the button and drops the
        // transformation so the text shows; a tap while unchecked applies
        // PasswordTransformationMethod again.
        passwordToggleButton.setOnClickListener {
            val isChecked = passwordToggleButton.isChecked
            passwordToggleButton.isChecked = !isChecked
            editText.transformationMethod = if (isChecked) null else PasswordTransformationMethod.getInstance()
        }
        // Show animators make the button visible as soon as they start, while hide animators set
        // GONE only when they end. Animator.cancel also fires onAnimationEnd, so cancelling a hide
        // leaves the button GONE.
        clearTextShowAnimator = ObjectAnimator.ofFloat(clearTextButton, "alpha", 0f, 1f).apply {
            duration = 150
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    clearTextButton.visibility = View.VISIBLE
                }
                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
        clearTextHideAnimator = ObjectAnimator.ofFloat(clearTextButton, "alpha", 1f, 0f).apply {
            duration = 150
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    clearTextButton.visibility = View.GONE
                }
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
        passwordToggleShowAnimator = ObjectAnimator.ofFloat(passwordToggleButton, "alpha", 0f, 1f).apply {
            duration = 150
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    passwordToggleButton.visibility = View.VISIBLE
                }
                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
        passwordToggleHideAnimator = ObjectAnimator.ofFloat(passwordToggleButton, "alpha", 1f, 0f).apply {
            duration = 150
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    passwordToggleButton.visibility = View.GONE
                }
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
        // Order matters here. The password flag is only stored because editText is not set yet,
        // and helper settings come before error settings because setHelperText hides and nulls any
        // error.
        val typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.TextInputLayout, defaultAttr, defaultValue)
        setLabel(typedArray.getText(51))
        passwordToggleEnabled = typedArray.getBoolean(54, false)
        setHelperTextEnabled(typedArray.getBoolean(44, false))
        setHelperText(typedArray.getText(43))
        setErrorTextEnabled(typedArray.getBoolean(41, false))
        setErrorText(typedArray.getText(38))
        // Goes through the setEnabled override, so the inflated children follow the attribute; an
        // EditText added later is disabled in addView instead.
        isEnabled = typedArray.getBoolean(0, true)
        // A TypedArray must be recycled once its values are read.
        typedArray.recycle()
    }

    // An EditText child is placed into the edit container instead of this layout
    override fun addView(
        child: View,
        index: Int,
        params: ViewGroup.LayoutParams
    ) {
        // Every ViewGroup addView overload ends in this one, so both XML children and inflated
        // views pass here. The EditText's params are copied into FrameLayout params.
        if (child is EditText) {
            editTextContainer.addView(child, FrameLayout.LayoutParams(params))
            val editText: EditText = child
            this.editText = editText
            // The clear button shows only while the field has focus and holds text. Focusing an
            // empty field keeps it hidden, and typing one character then fades it in through the
            // text watcher.
            editText.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                animateClearTextButton(!editText.text.isNullOrEmpty() && hasFocus)
            }
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    animateClearTextButton(s != null && s.isNotEmpty() && editText.hasFocus())
                }
            })
            // The stored flag is applied only now, because editText is set at this point. With
            // masking on and the layout enabled, the toggle appears checked.
            setPasswordToggleEnabled(passwordToggleEnabled)
            // setEnabled ran before this child existed, so a disabled layout must disable the
            // child directly.
            if (!isEnabled) {
                editText.isEnabled = false
            }
            // Earlier setter calls returned early from this before an EditText existed, so the
            // background is applied here.
            updateEditTextBackground()
        } else {
            super.addView(child, index, params)
        }
    }

    /**
     * Children, including the nested EditText, are updated recursively before the layout's own
     * flag changes.
     */
    override fun setEnabled(enabled: Boolean) {
        setChildrenEnabled(this, enabled)
        super.setEnabled(enabled)
    }

    /**
     * The listener runs on each tap of the clear button, after the text has been cleared.
     */
    fun setClearButtonListener(onClickListener: OnClickListener) {
        clearButtonListener = onClickListener
    }

    private fun setChildrenEnabled(
        viewGroup: ViewGroup,
        enabled: Boolean
    ) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            child.isEnabled = enabled
            // Only the password toggle gets a fade; every other descendant just changes its
            // enabled flag.
            if (passwordToggleEnabled && child == passwordToggleButton) {
                if (enabled) {
                    // Cancelling the hide fires onAnimationEnd and sets GONE, so the visibility
                    // test below then takes the restart branch.
                    if (passwordToggleHideAnimator.isRunning) {
                        passwordToggleHideAnimator.cancel()
                    }
                    if (!passwordToggleShowAnimator.isRunning) {
                        if (passwordToggleButton.visibility == View.VISIBLE) {
                            // A visible toggle that is fully opaque needs no animation.
                            if (passwordToggleButton.alpha != 1f) {
                                // Seeking by the current alpha resumes a fade instead of jumping.
                                // At alpha 0.4, the 150 ms show starts 60 ms in.
                                passwordToggleShowAnimator.currentPlayTime = (passwordToggleButton.alpha * 150).toLong()
                                passwordToggleShowAnimator.start()
                            }
                        } else {
                            passwordToggleShowAnimator.currentPlayTime = (passwordToggleButton.alpha * 150).toLong()
                            passwordToggleShowAnimator.start()
                        }
                    }
                } else {
                    if (passwordToggleShowAnimator.isRunning) {
                        passwordToggleShowAnimator.cancel()
                    }
                    if (!passwordToggleHideAnimator.isRunning && passwordToggleButton.visibility == View.VISIBLE) {
                        // At alpha 0.4 the hide starts 90 ms in, which leaves 60 ms of fading.
                        passwordToggleHideAnimator.currentPlayTime = ((1f - passwordToggleButton.alpha) * 150).toLong()
                        passwordToggleHideAnimator.start()
                    }
                }
            }
            if (child is ViewGroup) {
                setChildrenEnabled(child, enabled)
            }
        }
    }

    /**
     * Uses the same fade scheme as the toggle in setChildrenEnabled, but focus and text drive it
     * rather than enabled state.
     */
    private fun animateClearTextButton(
        visible: Boolean
    ) {
        if (visible) {
            if (clearTextHideAnimator.isRunning) {
                clearTextHideAnimator.cancel()
            }
            if (!clearTextShowAnimator.isRunning) {
                // Skips only when the button is already visible and fully opaque.
                if (clearTextButton.visibility != View.VISIBLE || clearTextButton.alpha != 1f) {
                    clearTextShowAnimator.currentPlayTime = (clearTextButton.alpha * 150).toLong()
                    clearTextShowAnimator.start()
                }
            }
        } else {
            if (clearTextShowAnimator.isRunning) {
                clearTextShowAnimator.cancel()
            }
            // A button that is already GONE is not animated again.
            if (!clearTextHideAnimator.isRunning && clearTextButton.visibility == View.VISIBLE) {
                clearTextHideAnimator.currentPlayTime = ((1f - clearTextButton.alpha) * 150).toLong()
                clearTextHideAnimator.start()
            }
        }
    }

    private fun updateEditTextBackground() {
        // Setters run from the constructor before any EditText exists, and this check makes those
        // calls do nothing then.
        if (!::editText.isInitialized) {
            return
        }
        // The second resource is used only when errors are enabled and the text has a non-space
        // character. An errorText of " " keeps the first resource.
        val resId =
            if (!errorTextEnabled || errorText == null || errorText!!.isBlank()) 2131231298 else 2131231300
        editContainer.setBackgroundResource(resId)
    }

    fun setHelperTextEnabled(enabled: Boolean) {
        helperTextEnabled = enabled
        // The shared container stays visible while either line is enabled, so turning one off does
        // not collapse the other.
        helperContainer.visibility = if (enabled || errorTextEnabled) View.VISIBLE else View.GONE
        helperTextView.visibility = if (enabled && errorTextView.visibility != View.VISIBLE) View.VISIBLE else View.GONE
        updateEditTextBackground()
    }

    fun setHelperText(text: CharSequence?) {
        helperText = text
        helperTextView.text = text
        // Setting helper text always hides and forgets any current error, so the helper line takes
        // its place.
        helperTextView.visibility = if (helperTextEnabled && text != null && text.isNotEmpty()) View.VISIBLE else View.GONE
        errorTextView.visibility = View.GONE
        errorText = null
        updateEditTextBackground()
    }

    fun setErrorTextEnabled(enabled: Boolean) {
        errorTextEnabled = enabled
        helperContainer.visibility = if (enabled || helperTextEnabled) View.VISIBLE else View.GONE
        // When no error is shown this view is INVISIBLE, not GONE, and the next line shows the
        // helper only in that exact state.
        errorTextView.visibility =
            if (enabled && errorText != null && errorText!!.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        helperTextView.visibility =
            if (helperTextEnabled && errorTextView.visibility == View.INVISIBLE) View.VISIBLE else View.GONE
        updateEditTextBackground()
    }

    fun setErrorText(text: CharSequence?) {
        errorText = text
        errorTextView.text = text
        // An error hides the helper. Clearing the error with null or empty text brings the helper
        // back only if helper text is enabled and non-empty.
        if (errorTextEnabled && text != null && text.isNotEmpty()) {
            errorTextView.visibility = View.VISIBLE
            helperTextView.visibility = View.GONE
        } else {
            errorTextView.visibility = View.GONE
            helperTextView.visibility =
                if (helperTextEnabled && helperText != null && helperText!!.isNotEmpty()) View.VISIBLE else View.GONE
        }
        updateEditTextBackground()
    }

    fun setLabel(label: CharSequence?) {
        // A null label collapses the row, while an empty label still shows it.
        if (label != null) {
            labelText.visibility = View.VISIBLE
            labelText.text = label
        } else {
            labelText.visibility = View.GONE
            labelText.text = ""
        }
    }

    fun setPasswordToggleEnabled(enabled: Boolean) {
        passwordToggleEnabled = enabled
        // A disabled layout keeps the toggle GONE, and setChildrenEnabled fades it in when the
        // layout is enabled later.
        passwordToggleButton.visibility = if (enabled && isEnabled) View.VISIBLE else View.GONE
        editText.transformationMethod = if (enabled) PasswordTransformationMethod.getInstance() else null
        // Syncs the checked state with masking so the first tap on the toggle unmasks the text.
        passwordToggleButton.isChecked = editText.transformationMethod is PasswordTransformationMethod
    }

    companion object {
        /**
         * Passed both to the theme overlay wrap and to obtainStyledAttributes, so both read the
         * same default style attribute.
         */
        private const val defaultAttr = 2130970111
        private const val defaultValue = 0
    }
}
