/*
 * Renders a question's correct rate, genre names, source and image into a set of text and image
 * views, and lets callers restyle the correct-rate badge and the text size. Assigning question
 * drives the whole fill through setQuestionUI, while order shows or hides the order label on its
 * own. The view fields are lateinit, so each must be assigned before question, order or any
 * styling method touches it, or the access throws.
 */
package com.tortario.punda.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.tortario.punda.entity.PundaQuestion
import image.ImageLoader
import resources.Colors
import resources.DrawableIds
import resources.ResourceString
import usecase.OriginalDetailUseCase

class PundaQuestionBottomSheetView protected constructor() : LinearLayout(null) {
    lateinit var root: View
    lateinit var iv_question: ImageView
    lateinit var tvSource: TextView
    lateinit var tvCorrectRate: TextView
    lateinit var tvGenre: TextView
    lateinit var tvOrder: TextView
    lateinit var tvGenreBottom: TextView

    var adapter: OriginalDetailUseCase? = null
        set(value) {

        }

    /**
     * Only a non-null question refreshes the views; setting null stores it but leaves the previous
     * content on screen.
     */
    var question: PundaQuestion? = null
        set(value) {
            field = value
            value?.let { setQuestionUI(it) }
        }

    /**
     * A null order hides the label with GONE so it takes no space; any number, including 0, is
     * shown as its decimal text.
     */
    var order: Int? = null
        set(value) {
            field = value
            if (value != null) {
                tvOrder.visibility = View.VISIBLE
                tvOrder.text = value.toString()
            } else {
                tvOrder.visibility = View.GONE
            }
        }

    var color: CorrectRateBackgroundColor = CorrectRateBackgroundColor.BLUE

    /**
     * Joins genre names with ", " in list order, so genres named Rock and Jazz give "Rock, Jazz";
     * an empty genre list gives an empty string, which updateGenre then puts in the upper view.
     */
    private fun setQuestionUI(question: PundaQuestion) {
        var genres = ""
        for (i: Int in question.genres.indices) {
            if (i != 0) genres += ", "
            genres += question.genres[i].name
        }
        tvCorrectRate.visibility = View.VISIBLE

        // The format string comes from resources and is filled with correctRate through
        // String.format, so its placeholder must match that value's type or format throws.
        val correctRateFormat = context.getString(ResourceString.question_correct_rate_format)
        tvCorrectRate.text = correctRateFormat.format(question.correctRate)

        updateGenre(genres)
        ImageLoader.loadImage(iv_question, question.imageUrl, true)
        tvSource.text = question.source

    }

    // Long genre lists are shown in the lower text view instead
    fun updateGenre(genres: String) {
        // The threshold is on the joined string's character count: 17 characters stay in tvGenre,
        // 18 or more go to tvGenreBottom, and exactly one of the two is visible afterwards.
        if (genres.length < 18) {
            tvGenre.visibility = View.VISIBLE
            tvGenreBottom.visibility = View.GONE
            tvGenre.text = genres
        } else {
            tvGenre.visibility = View.GONE
            tvGenreBottom.visibility = View.VISIBLE
            tvGenreBottom.text = genres
        }
    }

    /**
     * Any value other than BLUE is styled as ORANGE, the only other constant.
     */
    fun setCorrectRateBackgroundColor(color: CorrectRateBackgroundColor) {
        if (color == CorrectRateBackgroundColor.BLUE) {
            tvCorrectRate.setBackgroundResource(CorrectRateBackgroundColor.BLUE.background)
            tvCorrectRate.setTextColor(
                ContextCompat.getColor(context, CorrectRateBackgroundColor.BLUE.textColor)
            )
        } else {
            tvCorrectRate.setBackgroundResource(CorrectRateBackgroundColor.ORANGE.background)
            tvCorrectRate.setTextColor(
                ContextCompat.getColor(
                    context,
                    CorrectRateBackgroundColor.ORANGE.textColor
                )
            )
        }
    }
    /**
     * Always resets the background to the default drawable; the text color changes only for a
     * non-null color resource, otherwise the previous text color stays.
     */
    fun setCorrectRateColor(@ColorRes color: Int?) {
        tvCorrectRate.setBackgroundResource(DrawableIds.correct_rate_default)
        color?.let {
            tvCorrectRate.setTextColor(ContextCompat.getColor(tvCorrectRate.context, it))
        }
    }

    /**
     * Applies one size to the four info texts while tvOrder keeps its own; TextView.textSize reads
     * the value as scaled pixels.
     */
    fun setQplayInfoTextSize(size: Float) {
        tvCorrectRate.textSize = size
        tvGenre.textSize = size
        tvGenreBottom.textSize = size
        tvSource.textSize = size
    }

    /**
     * Pairs a drawable resource for the badge background with a color resource for its text.
     */
    enum class CorrectRateBackgroundColor(val background: Int, val textColor: Int) {
        BLUE(DrawableIds.correct_rate_blue, Colors.correct_rate_blue),
        ORANGE(DrawableIds.correct_rate_orange, Colors.correct_rate_orange)
    }
}
