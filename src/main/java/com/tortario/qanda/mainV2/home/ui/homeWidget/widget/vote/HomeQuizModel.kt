/*
 * Renders a home quiz widget as an Epoxy model: header texts, an optional link row, a nested list
 * of choices and a result button. On each bind it reads the quiz from homeQuiz, restores a checked
 * or already-answered choice, and builds an Adapter whose status and answerStatus lambdas read the
 * isChecked and isCorrect flags on the quiz's Choice objects each time a row binds. A row tap
 * marks its Choice checked and calls back into the model. The model may play an emoji animation
 * and vibrate, then shows the count and result button, restyles every row through a payload bind,
 * and reports a QuizAnswer through onAnswer. Answer state lives in those mutated Choice flags, not
 * in the model.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.vote

import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.getThemeColorStateList
import com.tortario.qanda.baseapp.util.nullIfBlank
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.toPixels
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.databinding.ItemMainHomeWidgetQuizBinding
import com.tortario.qanda.databinding.ItemWidgetQuizBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.domain.home.model.QuizAnswer
import com.tortario.qanda.domain.home.model.QuizAnswerStatus
import com.tortario.qanda.domain.home.model.QuizStatus
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import timber.log.Timber

abstract class HomeQuizModel : EpoxyModelWithHolder<HomeQuizModel.Holder>() {
    @EpoxyAttribute lateinit var homeLogger: HomeLogger
    @EpoxyAttribute lateinit var widgetLog: HomeWidgetLog

    @EpoxyAttribute var homeQuiz: HomeWidgetContents.HomeQuiz? = null
    /**
     * Throws IllegalArgumentException when homeQuiz is null, so homeQuiz, like the two lateinit
     * attributes, must be set before bind runs.
     */
    private val quiz: HomeWidgetContents.HomeQuiz
        get() = requireNotNull(homeQuiz)

    @EpoxyAttribute var onAnswer: ((QuizAnswer) -> Unit)? = null

    /**
     * Reassigned on every bind and read by the private helpers and click lambdas, so they always
     * point at the most recently bound holder.
     */
    lateinit var binding: ItemMainHomeWidgetQuizBinding
    lateinit var context: Context

    override fun bind(holder: Holder) {
        // Runs on every bind, so a rebind after scrolling logs the component event again.
        homeLogger.logScreenComponentEvent(
            screenComponentName = "quiz",
            "widget_id" to widgetLog.widgetId,
            "widget_type" to widgetLog.widgetType,
            "widget_index" to widgetLog.widgetIndex.toString(),
            "quiz_id" to quiz.quiz.id,
        )

        binding = holder.binding
        context = binding.root.context
        binding.widgetName.text = quiz.title
        binding.tvStatusMessage.text = quiz.statusMessage
        binding.statement.text = quiz.quiz.statement
        // Chevron and link listener are reset first so a recycled holder does not keep a previous
        // quiz's link; both come back only when the link is non-blank.
        binding.ivChevron.isVisible = false
        binding.ctaTxt.setOnClickListener(null)

        quiz.button?.linkUri?.nullIfBlank()?.let { link ->
            binding.ctaTxt.setOnClickListener {
                // The link's tap is logged before it opens.
                homeLogger.logScreenComponentView(
                    "quiz_link",
                    "widget_id" to widgetLog.widgetId,
                    "widget_type" to widgetLog.widgetType,
                    "widget_index" to widgetLog.widgetIndex.toString(),
                    "quiz_id" to quiz.quiz.id
                )
                context.openDeepLink(link)
            }
            binding.ivChevron.isVisible = true
        }

        // A choice already checked, for example tapped before this rebind, brings back its result
        // button; with nothing checked the button is hidden.
        quiz.quiz.choices.firstOrNull { it.isChecked }?.let { choice ->
            applyChoiceResult(choice)
        } ?: run {
            binding.btnCta.isVisible = false
        }

        // Hidden by default; showAnswerCount reveals it only on restore or after a tap.
        binding.tvAnswerCount.isGone = true
        // Restore the answer that was already submitted
        if (quiz.quiz.onlyAnswerOnce) {
            // The stored answeredChoiceId is marked checked so the status lambda reports Solved
            // and rows render as answered. An id matching no choice restores nothing.
            quiz.quiz.answeredChoiceId?.let { choiceId ->
                quiz.quiz.choices.firstOrNull { it.id == choiceId }?.let { choice ->
                    choice.isChecked = true
                    showAnswerCount()
                    applyChoiceResult(choice)
                }
            }
        }

        binding.recyclerView.apply {
            // Built once per bind from qanda_blue and shared by the correct row's circle tint and
            // result text.
            val correctColor = ColorStateList.valueOf(ContextCompat.getColor(this@HomeQuizModel.context, R.color.qanda_blue))
            val quizData = quiz.quiz
            // Example: choices A (correct) and B. Tapping B checks B, so checkedId is B and
            // answerId is A, giving Wrong: B is styled as wrong and A as correct. With no correct
            // choice answerId is null, so any checked choice counts as Wrong. Among several
            // checked choices, firstOrNull takes the first in list order.
            val adapter = Adapter(
                homeLogger,
                widgetLog,
                quizData.id,
                correctColor,
                status = { if (quizData.choices.any { it.isChecked }) QuizStatus.Solved else QuizStatus.UnSolved },
                answerStatus = {
                    val checkedId = quizData.choices.firstOrNull { it.isChecked }?.id
                    val answerId = quizData.choices.firstOrNull { it.isCorrect }?.id
                    if (checkedId == answerId) QuizAnswerStatus.Correct else QuizAnswerStatus.Wrong
                },
            ) { choice ->
                if (quiz.useEmoji) {
                    binding.lottie.isVisible = true
                    // Clears earlier listeners so repeated taps or rebinds do not stack handlers
                    // on the shared animation view.
                    binding.lottie.removeAllAnimatorListeners()
                    binding.lottie.addAnimatorListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) = Unit
                        override fun onAnimationEnd(animation: Animator) {
                            binding.lottie.isGone = true
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationStart(animation: Animator) = Unit
                    })
                    binding.lottie.setFailureListener { Timber.d(it) }
                    binding.lottie.setAnimation(if (choice.isCorrect) CORRECT_EMOJI else WRONG_EMOJI)
                    binding.lottie.playAnimation()

                    ContextCompat.getSystemService(this@HomeQuizModel.context, Vibrator::class.java)?.apply {
                        // Buzz length is 200 ms for a correct choice and 100 ms for a wrong one.
                        val vibratorLength = 100L + if (choice.isCorrect) {
                            100L
                        } else {
                            0L
                        }

                        // VibrationEffect needs API 26; older devices use the deprecated overload
                        // that takes a length.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrate(VibrationEffect.createOneShot(vibratorLength, VibrationEffect.DEFAULT_AMPLITUDE))
                        } else {
                            @Suppress("DEPRECATION")
                            vibrate(vibratorLength)
                        }
                    }
                }
                showAnswerCount()
                applyChoiceResult(choice)
                // A non-empty payload sends each row to the partial bind, which restyles it but
                // keeps its text and click listener. The Boolean payload's value is never read.
                val previousSize = binding.recyclerView.adapter?.itemCount ?: 0
                binding.recyclerView.adapter?.notifyItemRangeChanged(0, previousSize, choice.isCorrect)
                updateStatusMessageVisibility()
                // Runs last, after the widget has updated, with the quiz id and the tapped
                // choice's id; nothing happens when onAnswer is null.
                onAnswer?.invoke(QuizAnswer(quiz.quiz.id, choice.id))
            }
            adapter.submitList(quizData.choices)
            this.adapter = adapter
            // Removes every existing decoration so repeated binds on the same RecyclerView do not
            // add spacing again.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(SpaceDividerItemDecoration(8.toPixels().toInt(), 0, 10))
        }
        // Runs after the restore step so a restored answer hides the status message.
        updateStatusMessageVisibility()
    }

    private fun updateStatusMessageVisibility() {
        // The prompt stays visible only while no choice is checked.
        binding.tvStatusMessage.isGone = quiz.quiz.choices.any { it.isChecked }
    }

    private fun showAnswerCount() {
        // Leaves the count in whatever state bind left it, which is hidden.
        if (quiz.quiz.hidesAnswerCount) {
            return
        }

        binding.tvAnswerCount.isVisible = true
        // The quiz's answerCount is formatted into the participants string resource.
        binding.tvAnswerCount.text = String.format(context.getString(R.string.quiz_participants_count), quiz.quiz.answerCount)
    }

    /**
     * A correct choice uses correctText and correctLinkUri, a wrong one wrongText and
     * wrongLinkUri. With no button, or no text for that outcome, the result button is left
     * untouched.
     */
    private fun applyChoiceResult(choice: HomeWidgetContents.HomeQuiz.Quiz.Choice) {
        quiz.button?.let { button ->
            when {
                choice.isCorrect -> button.correctText?.let { text ->
                    updateCtaButton(text, button.correctLinkUri)
                }
                button.wrongText != null -> button.wrongText?.let { text ->
                    updateCtaButton(text, button.wrongLinkUri)
                }
            }
        }
    }

    /**
     * Without a result-specific link, the click falls back to the button's general link. If both
     * are null, the empty link opens nothing.
     */
    private fun updateCtaButton(text: String, link: String?) {
        val defaultLink = quiz.button?.linkUri
        binding.btnCta.apply {
            this.text = text
            isVisible = true
            // A new listener is set on every call, so the latest result decides where the button
            // leads.
            setOnClickListener(LinkClickListener(this, link, defaultLink))
        }
    }

    /**
     * The holder starts empty; Epoxy fills its binding through bindView.
     */
    override fun createNewHolder(parent: ViewParent): Holder {
        return Holder()
    }

    class Holder : EpoxyHolder() {
        lateinit var binding: ItemMainHomeWidgetQuizBinding

        override fun bindView(itemView: View) {
            binding = ItemMainHomeWidgetQuizBinding.bind(itemView)
        }
    }

    /**
     * Lists the choices of one quiz. The model's lambdas decide each row's style when it binds,
     * and block is the model's tap handler.
     */
    private class Adapter(
        val homeLogger: HomeLogger,
        val widgetLog: HomeWidgetLog,
        val quizId: String,
        val correctColor: ColorStateList,
        val status: () -> QuizStatus,
        val answerStatus: () -> QuizAnswerStatus,
        val block: (HomeWidgetContents.HomeQuiz.Quiz.Choice) -> Unit
    ) : ListAdapter<HomeWidgetContents.HomeQuiz.Quiz.Choice, ViewHolder>(object : DiffUtil.ItemCallback<HomeWidgetContents.HomeQuiz.Quiz.Choice>() {
        /**
         * Rows match by choice id, so a changed choice with the same id updates in place.
         */
        override fun areItemsTheSame(
            oldItem: HomeWidgetContents.HomeQuiz.Quiz.Choice,
            newItem: HomeWidgetContents.HomeQuiz.Quiz.Choice
        ): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Uses the Choice type's equals to decide whether a matched row must rebind.
         */
        override fun areContentsTheSame(
            oldItem: HomeWidgetContents.HomeQuiz.Quiz.Choice,
            newItem: HomeWidgetContents.HomeQuiz.Quiz.Choice
        ): Boolean = oldItem == newItem
    }) {

        companion object {
            /**
             * Styles a row that is neither the picked wrong answer nor the correct one after
             * solving: plain background with no tint and secondary text color.
             */
            private fun bindDefaultChoice(binding: ItemWidgetQuizBinding, choice: HomeWidgetContents.HomeQuiz.Quiz.Choice) {
                binding.choiceContainer.backgroundTintList = null
                binding.choiceContainer.setBackgroundResource(R.drawable.bg_vote_answer_default)
                bindChoiceResult(binding, choice, binding.root.context.getThemeColorStateList(R.attr.textColorSecondary))
            }

            private fun bindChoiceResult(binding: ItemWidgetQuizBinding, choice: HomeWidgetContents.HomeQuiz.Quiz.Choice, list: ColorStateList) {
                // The result label shows only when chooseResult has text, and it uses the same
                // color as the choice text.
                binding.tvChooseResult.isGone = choice.chooseResult.isNullOrEmpty()
                binding.tvChooseResult.setTextColor(list)
                binding.tvChooseResult.text = choice.chooseResult
                binding.choiceValue.setTextColor(list)
            }

            /**
             * Look for a row that can still be tapped: tappable background and primary text color.
             */
            private fun bindUnsolvedChoice(binding: ItemWidgetQuizBinding) {
                binding.choiceContainer.setBackgroundResource(R.drawable.bg_vote_answer)
                binding.choiceContainer.backgroundTintList = null
                binding.choiceValue.setTextColor(binding.root.context.getThemeColorStateList(R.attr.textColorPrimary))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemWidgetQuizBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val b = holder.binding
            val choice = getItem(position)
            // The listener captures this row's choice. Payload binds do not replace it. The choice is
            // logged, then marked checked before the callback runs.
            b.root.setOnClickListener {
                homeLogger.logScreenComponentView(
                    "quiz",
                    "widget_id" to widgetLog.widgetId,
                    "widget_type" to widgetLog.widgetType,
                    "widget_index" to widgetLog.widgetIndex.toString(),
                    "quiz_id" to quizId,
                    "quiz_choice_id" to choice.id
                )
                choice.isChecked = true
                // The model's callback reads the checked flag through the status lambda and
                // applyChoiceResult, so it must already be set here.
                block(choice)
            }
            holder.binding.choiceValue.text = choice.value
            // Full bind path: the quiz-wide status, not this row alone, picks the style, so every
            // row changes once any choice is checked.
            when (status()) {
                QuizStatus.UnSolved -> bindUnsolvedChoice(b)
                QuizStatus.Solved -> {
                    // Once solved, the choice container is disabled.
                    b.choiceContainer.isEnabled = false
                    when (answerStatus()) {
                        QuizAnswerStatus.Correct -> bindCorrectChoice(b, choice)
                        QuizAnswerStatus.Wrong -> bindWrongChoice(b, choice)
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
            // An empty payload list means a full bind, so it goes to the two-argument overload
            // through super.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
                return
            }

            // Restyles only, with the same decision as the full bind, leaving the listener set
            // there.
            val b = holder.binding
            val choice = getItem(position)
            when (status()) {
                QuizStatus.UnSolved -> bindUnsolvedChoice(b)
                QuizStatus.Solved -> {
                    b.choiceContainer.isEnabled = false
                    when (answerStatus()) {
                        QuizAnswerStatus.Correct -> bindCorrectChoice(b, choice)
                        QuizAnswerStatus.Wrong -> bindWrongChoice(b, choice)
                    }
                }
            }
        }

        // Only the correct choice gets the tinted circle, correct background and result text in
        // correctColor; every other row falls back to the default style.
        private fun bindCorrectChoice(binding: ItemWidgetQuizBinding, choice: HomeWidgetContents.HomeQuiz.Quiz.Choice) {
            if (choice.isCorrect) {
                binding.ivChevron.isGone = true
                binding.ivCircle.isVisible = true
                binding.ivCircle.imageTintList = correctColor
                binding.choiceContainer.setBackgroundResource(R.drawable.bg_vote_answer_correct)
                bindChoiceResult(binding, choice, correctColor)
            } else {
                bindDefaultChoice(binding, choice)
            }
        }

        private fun bindWrongChoice(binding: ItemWidgetQuizBinding, choice: HomeWidgetContents.HomeQuiz.Quiz.Choice) {
            val context = binding.root.context

            // Precedence is checked, then correct, then default. Example: A correct and B tapped
            // gives B the error style, A the correct style, and any third choice C the default
            // style.
            if (choice.isChecked) {
                binding.ivCircle.isGone = true
                binding.ivChevron.isVisible = true
                binding.ivChevron.imageTintList = context.getThemeColorStateList(R.attr.colorError)

                binding.choiceContainer.setBackgroundResource(R.drawable.bg_vote_answer_wrong)
                bindChoiceResult(binding, choice, context.getThemeColorStateList(R.attr.colorError))
            } else if (choice.isCorrect) {
                bindCorrectChoice(binding, choice)
            } else {
                bindDefaultChoice(binding, choice)
            }
        }
    }

    /**
     * Holds one row's binding so both bind overloads can reach its views.
     */
    private class ViewHolder(val binding: ItemWidgetQuizBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Asset names handed to the Lottie view's setAnimation, picked by whether the tapped
         * choice is correct.
         */
        private const val CORRECT_EMOJI = "correct.lottie"
        private const val WRONG_EMOJI = "wrong.lottie"
    }
}
