/*
 * Renders one learning question in a custom LinearLayout. It inflates a layout in init and caches
 * its child views, then fills them whenever the question property gets a non-null value. Filling
 * sets the optional context title, difficulty background, question image, source and scrap icon.
 * For a question with genres, it uses the first genre to set the hint title and image, log a
 * hint-view event and place the genre label. bindGenre picks the side or bottom genre layout by
 * name length and wires a hint-panel toggle unless the scored answer is PASS.
 */
package com.tortario.punda.view.qlearning

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tortario.punda.R
import com.tortario.punda.entity.QLearningQuestion
import com.tortario.punda.entity.QuestionSolveResult
import com.tortario.punda.view.text.Difficulty
import com.tortario.punda.view.text.QLearningLevelTextView

import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.log.di.FirebaseTrackerEntryPoint
import com.tortario.qanda.log.tracker.FirebaseTracker
import com.tortario.qanda.log.tracker.logEvent
import dagger.hilt.android.EntryPointAccessors

class QLearningQuestionView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    lateinit var root: View
    lateinit var ivQuestion: ImageView
    lateinit var tvSource: TextView
    lateinit var layoutHintText: RelativeLayout
    lateinit var tvCorrectRate: QLearningLevelTextView
    lateinit var tvGenre: TextView
    lateinit var tvGenreBottom: TextView
    lateinit var tvHintText: TextView
    lateinit var tvHintLayout: ConstraintLayout
    lateinit var layoutGenre: ConstraintLayout
    lateinit var layoutGenreBottom: ConstraintLayout
    lateinit var  contextTitle: TextView
    lateinit var ivHintClose: ImageView
    lateinit var ivHint: ImageView
    lateinit var ivScrap: ImageView


    /**
     * Resolved through the Hilt entry point on the application context on first use, which is the
     * first genre-bearing question shown or the first hint click.
     */
    private val firebaseTracker: FirebaseTracker by lazy {
        EntryPointAccessors.fromApplication(context.applicationContext, FirebaseTrackerEntryPoint::class.java).firebaseTracker()
    }
    /**
     * Assigning null stores null but leaves every view showing the previous question.
     */
    var question: QLearningQuestion? = null
        set(value) {
            // The field is stored before the UI is filled because bindGenre reads question back
            // for the PASS check and for the ids it logs on click.
            field = value
            value?.let { setQuestionUI(value) }
        }

    /**
     * Runs after the property initializers, so every lateinit view is bound before any question
     * can be assigned.
     */
    init { bindViews(context) }

    private fun setQuestionUI(question: QLearningQuestion) {
        // Only a null title hides the view; an empty string keeps it visible with no text.
        contextTitle.visibility = when(question.contextTitle) {
            null -> View.GONE
            else -> View.VISIBLE
        }

        contextTitle.text = question.contextTitle

        tvCorrectRate.setDifficultyBackground(
            Difficulty.fromKey(question.difficulty)
        )
        ivQuestion.loadImage(question.renderingImageUrl)
        tvSource.text = question.source

        // With null or empty genres, the hint text, hint image, genre layouts and their listeners
        // keep whatever an earlier question set.
        if (!question.genres.isNullOrEmpty()) {
            // For a first genre with order 3 and name "Ratio", this gives "유형 3. Ratio".
            tvHintText.text = "유형 ${question.genres?.firstOrNull()?.order}. ${question.genres?.firstOrNull()?.name ?: ""}"
            ivHint.loadImage(question.genres?.firstOrNull()?.hint?.imageUrl)
            bindGenre(question.genres?.firstOrNull()?.name ?: "")
            // A missing hint or hint id is sent as the string "null", since toString is called on
            // the nullable value.
            firebaseTracker.logEvent("curriculum_tab", "action" to "question_hint_view", "question_id" to question.id.toString(), "hint_id" to question.genres?.firstOrNull()?.hint?.id.toString())

        }

        if (question.scrapped) {
            ivScrap.setImageResource(R.drawable.ic_scrap_active)
        } else {
            ivScrap.setImageResource(R.drawable.ic_scrap)

        }
    }

    fun bindViews(context: Context) {
        // Passing this as the parent attaches the inflated layout to this view, and the call
        // returns this view, so root is the view itself.
        root = inflate(context, R.layout.view_qlearning_question_render, this)
        // Each !! turns a missing id in the layout into an immediate NullPointerException during
        // construction.
        ivQuestion = root.findViewById<ImageView>(R.id.iv_question)!!
        tvCorrectRate = root.findViewById<QLearningLevelTextView>(R.id.tv_correct_rate)!!
        tvGenre = root.findViewById<TextView>(R.id.tv_genre)!!
        tvSource = root.findViewById<TextView>(R.id.tv_source)!!
        tvGenreBottom = root.findViewById<TextView>(R.id.tv_genre_bottom)!!
        tvHintText = root.findViewById<TextView>(R.id.tv_hint_title)!!
        tvHintLayout = root.findViewById<ConstraintLayout>(R.id.layout_hint)!!
        ivHintClose = root.findViewById<ImageView>(R.id.iv_hint_close)!!
        ivHint = root.findViewById<ImageView>(R.id.iv_hint)!!
        layoutGenre = root.findViewById<ConstraintLayout>(R.id.layout_genre)!!
        layoutGenreBottom = root.findViewById<ConstraintLayout>(R.id.genre_bottom_layout)!!
        ivScrap = root.findViewById<ImageView>(R.id.iv_scrap)!!
        contextTitle = root.findViewById<TextView>(R.id.tv_context_title)!!
        layoutHintText = root.findViewById<RelativeLayout>(R.id.layout_hint_text)!!


    }

    /**
     * Setting a click listener makes a view clickable again, so a later question assignment that
     * reaches bindGenre re-enables the genre layout it wires.
     */
    fun disableClicks(){
        layoutGenreBottom.isClickable = false
        ivScrap.isClickable = false
        layoutGenre.isClickable = false
    }

    fun bindGenre(genreText: String) {
        // Local to this call and captured by both listeners below, so each binding starts at false
        // even if the hint panel is still visible from the previous question.
        var isShow = false
        // Short genre names fit beside the question; longer ones go to the bottom layout
        if (genreText.length < 18) {
            // A 17-character name lands here; a name of 18 or more characters goes to the bottom
            // layout.
            layoutGenre.visibility = View.VISIBLE
            layoutGenreBottom.visibility = View.GONE
            tvGenre.text = genreText

            // Listeners are cleared first so a PASS question does not keep the previous question's
            // toggle.
            layoutGenre.setOnClickListener(null)
            layoutHintText.setOnClickListener(null)
            // A question with no scored answer also counts as not PASS and gets the hint toggle.
            if(question?.scoredAnswer?.result != QuestionSolveResult.PASS) {
                layoutGenre.setOnClickListener {
                    firebaseTracker.logEvent("curriculum_tab", "action" to "question_hint_click", "question_id" to question?.id.toString(), "hint_id" to question?.genres?.firstOrNull()?.hint?.id.toString())

                    if (!isShow) {
                        tvHintLayout.visibility = View.VISIBLE
                        isShow=true
                    } else {
                        tvHintLayout.visibility = View.GONE
                        isShow=false
                    }
                }

                // Closing from the hint text also resets the flag, so the next genre tap opens the
                // panel instead of hiding it again.
                layoutHintText.setOnClickListener {
                    tvHintLayout.visibility = View.GONE
                    isShow=false
                }
            }
        } else {
            layoutGenre.visibility = View.GONE
            layoutGenreBottom.visibility = View.VISIBLE
            tvGenreBottom.text = genreText
            // Mirrors the side branch for long names, clearing stale listeners before the PASS
            // check.
            layoutGenreBottom.setOnClickListener(null)
            layoutHintText.setOnClickListener(null)

            if(question?.scoredAnswer?.result != QuestionSolveResult.PASS) {

                layoutGenreBottom.setOnClickListener {

                    firebaseTracker.logEvent("curriculum_tab", "action" to "question_hint_click", "question_id" to question?.id.toString(), "hint_id" to question?.genres?.firstOrNull()?.hint?.id.toString())

                    if (!isShow) {
                        tvHintLayout.visibility = View.VISIBLE
                        isShow=true
                    } else {
                        tvHintLayout.visibility = View.GONE
                        isShow=false
                    }
                }

                layoutHintText.setOnClickListener {
                    tvHintLayout.visibility = View.GONE
                    isShow=false
                }
            }

        }
    }
}
