/*
 * Compound view that inflates its item layout into itself and shows a title, description and
 * button. In init, each of these is shown or hidden depending on whether its XML attribute is set.
 * The attributes are read once, and a missing resource reads as 0. setButtonText and
 * setDescriptionText also force their view visible, and the getters expose the three views for
 * direct changes by callers.
 */
package com.tortario.qanda.presenetation.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import common.app.main.databinding.ProfileFixSelectItemBinding
import com.tortario.qanda.R

class ProfileFixSelectItem(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * attachToRoot is false, so the inflated view is added to this layout by hand inside apply
     * before bind runs.
     */
    private val binding = ProfileFixSelectItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.profile_fix_select_item, this, false).apply {
        addView(this)
    })

    fun setButtonClickListener(listener: OnClickListener) {
        binding.button.setOnClickListener(listener)
    }

    fun setButtonText(text: String) {
        binding.button.visibility = View.VISIBLE
        binding.button.text = text
    }

    fun setDescriptionText(text: String) {
        binding.description.visibility = View.VISIBLE
        binding.description.text = text
    }

    val title: TextView
        get() = binding.title
    val button: TextView
        get() = binding.button
    val description: TextView
        get() = binding.description

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProfileFixSelectItem)
        // The numbers are positions in the styleable array. The default of 0 means the attribute
        // is absent, and that hides the title.
        val title = typedArray.getResourceId(3, 0)
        binding.title.visibility = if (title != 0) View.VISIBLE else View.GONE
        if (title != 0) {
            binding.title.setText(title)
        }

        val description = typedArray.getResourceId(1, 0)
        binding.description.visibility = if (description != 0) View.VISIBLE else View.GONE
        if (description != 0) {
            binding.description.setText(description)
        }

        val buttonText = typedArray.getResourceId(0, 0)
        if (buttonText != 0) {
            binding.button.setText(buttonText)
        }

        val buttonHint = typedArray.getResourceId(2, 0)
        if (buttonHint != 0) {
            binding.button.setHint(buttonHint)
        }
        // The button shows if either text or hint is set. For example, a hint-only item keeps the
        // button visible with an empty text.
        binding.button.visibility = if (buttonText != 0 || buttonHint != 0) View.VISIBLE else View.GONE

        // Recycling returns the TypedArray after all reads, so it must not be read past this
        // point.
        typedArray.recycle()
    }
}
