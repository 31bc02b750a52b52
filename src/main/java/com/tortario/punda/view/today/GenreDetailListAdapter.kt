/*
 * Feeds a RecyclerView list that mixes a genre grade card, titles, headers and three kinds of
 * question rows. Each Item carries an integer type that picks both the view holder created in
 * onCreateViewHolder and the bind call in onBindViewHolder, where its data is cast to the class
 * that type expects. The three question row kinds share one layout and differ only in which
 * figures they write: solve times, failure count, or correct rate with user count. Clicks on
 * question rows go to onQuestionClicked.
 */
package com.tortario.punda.view.today

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.tortario.punda.entity.PundaQuestion
import com.tortario.punda.entity.UserGenreGrade
import com.tortario.qanda.baseapp.ui.BaseListAdapter
import com.tortario.qanda.baseapp.ui.BaseViewHolder
import com.tortario.punda.databinding.ItemGenreGradeBinding
import com.tortario.punda.databinding.ItemHeaderBinding
import com.tortario.punda.databinding.ItemQuestionBinding
import com.tortario.punda.databinding.ItemTitleBinding
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.common.utils.gradeIconResource
import com.tortario.qanda.common.utils.normalizeGrade
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.punda.R.color as Colors
import com.tortario.punda.R.drawable as DrawableIds
import com.tortario.punda.R.string as ResourceString

class GenreDetailListAdapter(list: List<Item>? = null) :
    BaseListAdapter<GenreDetailListAdapter.Item, BaseViewHolder>(list) {

    /**
     * Captured by value when a question holder is created, so assign it before the list first
     * renders; later assignments reach only holders created afterward.
     */
    var onQuestionClicked: (PundaQuestion) -> Unit = {}

    /**
     * data must match type: UserGenreGrade for TYPE_GRADE, String for TYPE_TITLE and TYPE_HEADER,
     * and PundaQuestion for the three question types; a mismatch throws ClassCastException on
     * bind.
     */
    class Item(val type: Int, val data: Any?)

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Unknown types bind nothing, while onCreateViewHolder gives them a GradeViewHolder, so
        // such rows stay blank.
        when (items[position].type) {
            TYPE_GRADE -> (holder as GradeViewHolder).bindGrade(items[position].data as UserGenreGrade)
            TYPE_TITLE -> (holder as TitleViewHolder).bindTitle(items[position].data as String)
            TYPE_HEADER -> (holder as HeaderViewHolder).bindHeader(items[position].data as String)
            TYPE_TIME -> (holder as TimeViewHolder).bindTime(items[position].data as PundaQuestion)
            TYPE_FAIL -> (holder as FailViewHolder).bindFailCount(items[position].data as PundaQuestion)
            TYPE_COUNT -> (holder as CountViewHolder).bindCounts(items[position].data as PundaQuestion)
            else -> return
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_TITLE ->
                TitleViewHolder(ItemTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TYPE_HEADER ->
                HeaderViewHolder(ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TYPE_TIME ->
                TimeViewHolder(ItemQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false), parent.context, onQuestionClicked)
            TYPE_FAIL ->
                FailViewHolder(ItemQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false), parent.context, onQuestionClicked)
            TYPE_COUNT ->
                CountViewHolder(ItemQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false), parent.context, onQuestionClicked)
            else -> GradeViewHolder(ItemGenreGradeBinding.inflate(LayoutInflater.from(parent.context), parent, false), parent.context)
        }
    }

    /**
     * Declared inner, so each instance keeps a reference to the adapter, though bindTitle does not
     * use it.
     */
    inner class TitleViewHolder(val binding: ItemTitleBinding) : BaseViewHolder(binding.root) {
        fun bindTitle(title: String) {
            binding.title.text =
                title
        }
    }

    class GradeViewHolder(val binding: ItemGenreGradeBinding, val context: Context) : BaseViewHolder(binding.root) {
        fun bindGrade(data: UserGenreGrade) {
            binding.gradeIcon.setImageResource(gradeIconResource(data.getGrade()))
            binding.gradeText.text = normalizeGrade(data.getGrade())
            // Grade "N" switches both the text and the background to the grade_none colors, and
            // every other grade uses the normal pair.
            binding.gradeText.setTextColor(
                ContextCompat.getColor(
                    binding.gradeText.context,
                    if (data.getGrade() != "N") Colors.magic_stroke else Colors.grade_none
                )
            )
            binding.gradeBackground.setBackgroundColor(
                ContextCompat.getColor(context, if (data.getGrade() != "N") Colors.grade_background else Colors.grade_none_background)
            )
        }
    }

    class HeaderViewHolder(val binding: ItemHeaderBinding) : BaseViewHolder(binding.root) {
        fun bindHeader(title: String) {
            // headerTitle is only made visible here and never hidden, and the passed string goes
            // to headerRecord, not headerTitle.
            binding.headerTitle.visibility = View.VISIBLE
            binding.headerRecord.text = title
        }
    }

    class TimeViewHolder(
        val binding: ItemQuestionBinding,
        val context: Context,
        val onQuestionClicked: (PundaQuestion) -> Unit
    )
        : BaseViewHolder(binding.root) {
        fun bindTime(data: PundaQuestion) {
            // A missing solve time counts as 0, and the fourth formatter argument is true only
            // from 3600 up, so 3599 passes false and 4000 passes true.
            binding.timeRecord.text = binding.timeRecord.context.getString(
                ResourceString.RecordTime,
                (data.solveTime?.myAverage ?: 0).let { SolveTimeFormatter.format(context, it, false, it >= 3600) }
            )
            binding.timeRecord.setTextColor(ContextCompat.getColor(binding.timeRecord.context, Colors.time_record_text))
            binding.timeRecord.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    binding.timeRecord.context,
                    DrawableIds.time_icon
                ), null, null, null
            )
            // 5.5 dp is converted to pixels and truncated by toInt, so at density 3.0 the 16.5 px
            // becomes 16.
            binding.timeRecord.compoundDrawablePadding =
                5.5f.dpToPx(binding.timeRecord.resources).toInt()
            // A missing grade is shown as an empty string and a missing grade average as 0,
            // formatted like the personal time.
            binding.timeAverage.text =
                binding.timeAverage.context.getString(
                    ResourceString.AverageTime, data.solveTime?.grade ?: "",
                    (data.solveTime?.gradeAverage ?: 0).let { SolveTimeFormatter.format(context, it, false, it >= 3600) }
                )
            binding.timeAverage.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    binding.timeAverage.context,
                    DrawableIds.time_icon
                ), null, null, null
            )
            binding.timeAverage.compoundDrawablePadding =
                5.5f.dpToPx(binding.timeAverage.resources).toInt()
            binding.ivQuestionImage.loadImage(data.getImageUrl())
            // The listener is replaced on every bind so that a recycled row reports its current
            // question.
            itemView.setOnClickListener { onQuestionClicked(data) }
        }
    }

    class FailViewHolder(
        val binding: ItemQuestionBinding,
        val context: Context,
        val onQuestionClicked: (PundaQuestion) -> Unit
    )
        : BaseViewHolder(binding.root) {
        fun bindFailCount(data: PundaQuestion) {
            binding.ivQuestionImage.loadImage(data.getImageUrl())
            // The highlight begins at the digit count of failCount and runs to the end; with
            // failCount 12, the first two characters keep the default color and everything after
            // is tinted fail_highlight.
            context.getString(ResourceString.MissMyPlace, data.failCount).apply {
                binding.timeRecord.text =
                    SpannableString(this).apply {
                        setSpan(ForegroundColorSpan(ContextCompat.getColor(context, Colors.fail_highlight)),
                            data.failCount.toString().length, length, 0)
                    }
            }
            itemView.setOnClickListener { onQuestionClicked(data) }
        }
    }

    class CountViewHolder(
        val binding: ItemQuestionBinding,
        val context: Context,
        val onQuestionClicked: (PundaQuestion) -> Unit
    )
        : BaseViewHolder(binding.root) {
        fun bindCounts(data: PundaQuestion) {
            // correct_rate and userCount are passed straight to the format strings, so their types
            // must fit the placeholders in those resources.
            binding.timeRecord.text = context.getString(ResourceString.CorrectProbability, data.correct_rate)
            binding.timeAverage.text = context.getString(ResourceString.CountOfQuestion, data.userCount)
            binding.ivQuestionImage.loadImage(data.getImageUrl())
            itemView.setOnClickListener { onQuestionClicked(data) }
        }
    }

    companion object {
        /**
         * These values are what Item.type must hold, and TYPE_GRADE is also the fallback holder
         * for unknown types.
         */
        private const val TYPE_GRADE = 0
        private const val TYPE_TITLE = 1
        private const val TYPE_HEADER = 2
        private const val TYPE_TIME = 3
        private const val TYPE_FAIL = 4
        private const val TYPE_COUNT = 5
    }
}
