/*
 * Shows a difficulty inside a localized sentence, bolding its tail and taking text color and
 * background from the Difficulty.
 */
package com.tortario.punda.view.text

import com.tortario.punda.R
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

class QLearningLevelTextView(cx: Context, attr: AttributeSet?) : AppCompatTextView(cx, attr) {

    fun setDifficultyBackground(difficulty: Difficulty) {
      val text = String.format(context.getString(R.string.qlearning_difficulty), difficulty.type)
        val text2 = SpannableStringBuilder(text)
        // Bolds from index 4 to the end, so the formatted string needs at least four characters;
        // text appended at the end also turns bold.
        text2.setSpan(StyleSpan(Typeface.BOLD), 4, text2.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        setText(text2)
        setTextColor(ContextCompat.getColor(context, difficulty.getColor()))
        background = context.getDrawable(difficulty.getBackground())
    }
}
