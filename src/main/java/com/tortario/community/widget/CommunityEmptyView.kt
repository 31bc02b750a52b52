/*
 * Empty-state layout that inflates a title, a description and a button into itself and fills them
 * from XML string resources. Each of the three stays hidden when its attribute is missing, since a
 * resource id of 0 means none was given. The views are exposed so callers can change the texts or
 * attach click handling later.
 */
package com.tortario.community.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import databinding.CommunityEmptyBinding
import resources.R

class CommunityEmptyView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToParent set to true, so the bound views become children of this layout
     * right away.
     */
    private val binding = CommunityEmptyBinding.inflate(LayoutInflater.from(context), this, true)
    val title: TextView = binding.title
    val description: TextView = binding.description
    val button: TextView = binding.button

    init {
        applyAttributes(context, attrs)
    }

    fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.CommunityEmptyView
        )

        with(attributes) {
            getResourceId(R.styleable.CommunityEmptyView_title, 0).let {
                binding.title.isVisible = it != 0
                if (it != 0) {
                    binding.title.setText(it)
                }
            }

            getResourceId(R.styleable.CommunityEmptyView_description, 0).let {
                binding.description.isVisible = it != 0
                if (it != 0) {
                    binding.description.setText(it)
                }
            }

            getResourceId(R.styleable.CommunityEmptyView_button, 0).let {
                binding.button.isVisible = it != 0
                if (it != 0) {
                    binding.button.setText(it)
                }
            }

            recycle()
        }
    }
}
