/*
 * A LinearLayout that inflates its title layout into itself and sets one binding variable from the
 * title text.
 */
package com.tortario.page_search.domain.entity.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tortario.page_search.databinding.ResultTitleBinding

class ResultTitleModel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    val binding = ResultTitleBinding
        .inflate(LayoutInflater.from(context), this, true)

    fun setTitleText(title: CharSequence?) {
        // orEmpty turns a null title into an empty string instead of the text "null".
        binding.titleText = title?.toString().orEmpty()
    }
}
