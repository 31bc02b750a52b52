/*
 * A LinearLayout that inflates its answer layout into itself and hands each setter's value to a
 * binding variable, hiding the image and message views when their values are null or blank.
 */
package com.tortario.page_search.domain.entity.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tortario.page_search.databinding.ResultAnswerBinding

class ResultAnswerModel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * With attachToParent true, the inflated root becomes a child of this view during
     * construction.
     */
    val binding = ResultAnswerBinding
        .inflate(LayoutInflater.from(context), this, true)

    fun setAnswerImageUrl(url: CharSequence?) {
        // The safe call yields null for a null url, and null == false is false, so only a
        // non-null, non-blank url shows the image; for example " " gives GONE.
        binding.image.visibility = if (url?.isNullOrBlank() == false) View.VISIBLE else View.GONE
        binding.imageUrl = url.toString()
    }

    fun setAnswerMsg(msg: CharSequence?) {
        // The message view follows the same rule as the image view.
        binding.msg.visibility = if (msg?.isNullOrBlank() == false) View.VISIBLE else View.GONE
        binding.message = msg.toString()
    }

    fun setAnswerType(type: CharSequence?) {
        binding.type = type.toString()
    }

    fun setIsStudent(isStudent: Boolean) {
        binding.isStudent = isStudent
    }

    fun setLayoutClickListener(listener: OnClickListener?) {
        binding.layoutClickListener = listener
    }
}
