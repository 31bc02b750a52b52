/*
 * Inflates the question layout into itself and fills it with a question's correct rate, genres,
 * source and image, reporting when the image load ends. Construction runs initView, which binds
 * every lateinit view from the layout and applies the BLUE badge style, so the setters can be used
 * as soon as the view exists. Assigning question runs setQuestionUI, and order toggles the order
 * label independently of it.
 */
package com.tortario.punda.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tortario.punda.entity.PundaQuestion
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.baseapp.ui.image.loadImageWithDefaults
import com.tortario.punda.R.color as Colors
import com.tortario.punda.R.drawable as DrawableIds
import com.tortario.punda.R.id as Id
import com.tortario.punda.R.layout as Layout2
import com.tortario.punda.R.string as ResourceString

class PundaQuestionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    lateinit var root: View
    lateinit var iv_question: ImageView
    lateinit var tvSource: TextView
    lateinit var tvCorrectRate: TextView
    lateinit var tvGenre: TextView
    lateinit var tvOrder: TextView
    lateinit var tvGenreBottom: TextView

    /**
     * Only a non-null question refreshes the views; setting null stores it but keeps the old
     * content visible.
     */
    var question: PundaQuestion? = null
        set(value) {
            field = value
            value?.let { setQuestionUI(it) }
        }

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
    /**
     * Called with no arguments once the question image has finished loading, whether it succeeded
     * or failed; null means no one is told.
     */
    var loadListener: (() -> Unit)? = null

    /**
     * Only the initial BLUE value is applied, by initView; assigning this property later does not
     * restyle the badge, which needs setCorrectRateBackgroundColor.
     */
    var color: CorrectRateBackgroundColor = CorrectRateBackgroundColor.BLUE

    /**
     * Placed after the property initializers so color already holds BLUE when initView reads it;
     * moving this block above them would read color before it is set.
     */
    init {
        initView(context)
    }

    /**
     * Builds the same ", "-joined genre string as elsewhere, empty for an empty genre list, before
     * choosing which genre view shows it.
     */
    private fun setQuestionUI(question: PundaQuestion) {
        var genres = ""
        for (i: Int in question.genres.indices) {
            if (i != 0) genres += ", "
            genres += question.genres[i].name
        }
        tvCorrectRate.visibility = View.VISIBLE

        val correctRateFormat = context.getString(ResourceString.question_correct_rate_format)
        tvCorrectRate.text = correctRateFormat.format(question.correct_rate)

        updateGenre(genres)
        iv_question.loadImageWithDefaults(
            question.getImageUrl(),
            loadListener = object : CoilImage.LoadListener {
                override fun onSuccess() {
                    // Success and failure both call loadListener, so a caller learns the load has
                    // ended either way; cancel and start report nothing.
                    loadListener?.invoke()
                }

                override fun onFailed() {
                    loadListener?.invoke()
                }

                override fun onCancel() {}
                override fun onStart() {}
            }
        )
        tvSource.text = question.source

    }

    fun initView(context: Context) {
        // With this view as parent, inflate attaches the layout and returns this view, so each
        // findViewById searches its children; the !! turns a missing id into a crash at
        // construction rather than a later lateinit error.
        root = inflate(context, Layout2.layout_question_render, this)
        iv_question = root.findViewById<ImageView>(Id.iv_question)!!
        tvCorrectRate = root.findViewById<TextView>(Id.tv_correct_rate)!!
        tvGenre = root.findViewById<TextView>(Id.tv_genre)!!
        tvSource = root.findViewById<TextView>(Id.tv_source)!!
        tvOrder = root.findViewById<TextView>(Id.tv_order)!!
        tvGenreBottom = root.findViewById<TextView>(Id.tv_genre_bottom)!!
        // Must come after tvCorrectRate is bound just above, since styling touches that view.
        setCorrectRateBackgroundColor(color)
    }

    // Long genre lists are shown in the lower text view instead
    fun updateGenre(genres: String) {
        // 17 characters or fewer stay in tvGenre, 18 or more move to tvGenreBottom; exactly one of
        // the two is left visible.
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
                ContextCompat.getColor(context, CorrectRateBackgroundColor.ORANGE.textColor)
            )
        }
    }


    /**
     * Pairs the badge background drawable with the color resource for its text.
     */
    enum class CorrectRateBackgroundColor(val background: Int, val textColor: Int) {
        BLUE(DrawableIds.bg_correct_rate_blue, Colors.correct_rate_blue),
        ORANGE(DrawableIds.bg_correct_rate_orange, Colors.correct_rate_orange)
    }
}
