/*
 * A LinearLayout that inflates its question layout into itself and passes an image url and a click
 * listener straight to binding variables, with no visibility handling of its own.
 */
package com.tortario.page_search.domain.entity.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tortario.page_search.databinding.ResultQuestionBinding

class ResultQuestionModel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * With attachToParent true, the inflated root becomes a child of this view.
     */
    val binding = ResultQuestionBinding
        .inflate(LayoutInflater.from(context), this, true)

    fun setImageUrl(url: CharSequence?) {
        binding.imageUrl = url.toString()
    }

    fun setLayoutClickListener(listener: OnClickListener?) {
        // A null listener is passed on unchanged.
        binding.layoutClickListener = listener
    }
}
