package com.tortario.punda.view.today.viewholder

import com.tortario.punda.R
import com.tortario.punda.databinding.TodayListQuizBinding
import com.tortario.punda.entity.QuizInfo
import com.tortario.punda.entity.TodaySectionItem
import com.tortario.qanda.baseapp.ui.BaseViewHolder
import com.tortario.qanda.baseapp.util.formatNumber
import com.tortario.qanda.log.tracker.FirebaseTracker
import java.util.Date

/**
 * The today page's quiz row (written from TodayListAdapter): the quiz's prize and question count. A tap hands on
 * no count while the quiz can still be solved, else its question count and whether its results are out.
 */
class TodayListQuizHolder(
    val binding: TodayListQuizBinding,
    private val tracker: FirebaseTracker,
    private val onQuizClicked: (maxCount: Int?, completion: Boolean) -> Unit,
) : BaseViewHolder(binding.root) {
    private var quizInfo: QuizInfo? = null

    init {
        binding.btnQuiz.setOnClickListener {
            val quiz = quizInfo ?: return@setOnClickListener
            tracker.logEventPairs("p_quiz_click", "quiz_id" to quiz.id)
            val now = Date()
            if (now.before(quiz.endDate)) onQuizClicked(null, false)
            else onQuizClicked(quiz.problemCount, !now.before(quiz.resultDate))
        }
    }

    fun bind(item: TodaySectionItem) {
        quizInfo = item.quizInfo
        val quiz = item.quizInfo ?: return
        binding.tvQuizReward.text = itemView.context.getString(
            R.string.punda_today_quiz_reward, formatNumber(quiz.rewardCoin), quiz.problemCount,
        )
    }
}
