/*
 * A ConstraintLayout that inflates community_empty_view and fills its title, description and
 * button from resource ids given as XML attributes. Any part whose attribute is missing is hidden.
 * The three getters expose the bound views so callers can change their text or attach listeners
 * later.
 */
package com.tortario.qanda.community.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.CommunityEmptyViewBinding

class CommunityEmptyView : ConstraintLayout {
    private val binding: CommunityEmptyViewBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false, then added by hand, so the inflated root is the only
        // child and binding can bind to it.
        val view = inflater.inflate(R.layout.community_empty_view, this, false)
        addView(view)

        binding = CommunityEmptyViewBinding.bind(view)

        val a = context.obtainStyledAttributes(attrs, R.styleable.CommunityEmptyView)
        // A resource id of 0 means the attribute was not set, so that view is set to GONE and
        // keeps its layout text.
        val titleId = a.getResourceId(R.styleable.CommunityEmptyView_title, 0)
        binding.title.visibility = if (titleId != 0) View.VISIBLE else View.GONE
        if (titleId != 0) binding.title.setText(titleId)
        val descriptionId = a.getResourceId(R.styleable.CommunityEmptyView_description, 0)
        binding.description.visibility = if (descriptionId != 0) View.VISIBLE else View.GONE
        if (descriptionId != 0) binding.description.setText(descriptionId)
        val buttonId = a.getResourceId(R.styleable.CommunityEmptyView_button, 0)
        binding.button.visibility = if (buttonId != 0) View.VISIBLE else View.GONE
        if (buttonId != 0) binding.button.setText(buttonId)
        // The typed array is recycled only after all three attributes have been read.
        a.recycle()
    }

    val title: TextView
        get() = binding.title
    val button: Button
        get() = binding.button
    val description: TextView
        get() = binding.description
}
