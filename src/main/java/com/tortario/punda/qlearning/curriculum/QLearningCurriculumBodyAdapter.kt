/*
 * Shows a curriculum list of genre headers, genre summary rows and a footer, and lets each header
 * open or close the summary rows beneath it. Each row kind's view type is its own layout resource
 * id, so view creation inflates the view type directly. Tapping a header flips the row's
 * isExpanded flag in place, updates its arrow and divider at once, and submits a rebuilt copy of
 * the list. Expanding inserts one summary row per genre after the header, and collapsing removes
 * the summary rows for those genres. Binding reports header and summary rows to the optional
 * callback, and taps go to the constructor lambdas, with short time windows that drop repeated
 * taps.
 */
package com.tortario.punda.qlearning.curriculum

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.databinding.ItemFooterBinding as FooterViewHolder
import com.tortario.punda.databinding.ItemGenreHeaderBinding as GenreHeaderViewHolder
import com.tortario.punda.databinding.ItemGenreSummaryBinding as GenreSummaryViewHolder
import com.tortario.punda.R
import com.tortario.punda.entity.QLearningGenreIllustrationImage
import com.tortario.qanda.baseapp.ui.TextAppearanceSpan
import logger.CurriculumListener as CurriculumCallback
import qlearningmodel.GenreSummaryData
import qlearningmodel.CurriculumRow
import qlearningmodel.GenreRowMapper
import com.tortario.qanda.baseapp.util.resolveAttribute as resolveThemeAttribute
import viewholders.CurriculumViewHolder

class QLearningCurriculumBodyAdapter(
    val onClick: (genreId: Int, isClearGenre: Boolean) -> Unit,
    val showConcept: (genreName: String?, conceptImg: QLearningGenreIllustrationImage?, genreId: Int) -> Unit,
    val callback: CurriculumCallback?,
    private val genreIndex: Int
) : ListAdapter<CurriculumRow, CurriculumViewHolder>(CurriculumRow.diffCallback) {

    companion object {
        /**
         * Layout ids double as view types, so each value must match a layout that
         * onCreateViewHolder can inflate.
         */
        val TYPE_GENRE = R.layout.item_genre_header

        val TYPE_SUMMARY = R.layout.item_genre_summary

        val TYPE_FOOTER = R.layout.item_footer
    }

    override fun getItemViewType(position: Int): Int {
        // Any other row kind falls back to the base type, which onCreateViewHolder does not accept
        // and so throws on.
        return when (getItem(position)) {
            is CurriculumRow.GenreHeaderRow -> TYPE_GENRE

            is CurriculumRow.GenreSummaryRow -> TYPE_SUMMARY

            is CurriculumRow.FooterRow -> TYPE_FOOTER

            else -> super.getItemViewType(position)
        }
    }

    /**
     * Puts the themed bold text appearance and a primary-color background on characters startIndex
     * until endIndex of the string. Both indices must lie within the string, or setSpan throws.
     */
    private fun TextView.applySpan(string: String, startIndex: Int, endIndex: Int) {
        val finalText = SpannableStringBuilder().apply {
            append(string)

            val textApparence = context.resolveThemeAttribute(R.attr.qForReviewText_Point_Bold)

            setSpan(
                TextAppearanceSpan(
                    textApparence,
                    context,
                    this@applySpan
                ), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )

            val bgColor = ContextCompat.getColor(context, R.color.qanda_primary_color_400)
            setSpan(BackgroundColorSpan(bgColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Copying to SpannedString leaves the view holding immutable text, so no later edit can
        // stretch the spans.
        text = SpannedString(finalText)
    }

    /**
     * Removes every summary row in the list whose genreId belongs to one of this header's genres,
     * not only rows directly below it. If the header has no genre list, nothing is removed and
     * only the header slot is rewritten.
     */
    private fun collapseRow(position: Int, row: CurriculumRow.GenreHeaderRow) {
        val expendedGenreIds = row.genreData.genres?.map { it.id }
        // A fresh copy is needed because ListAdapter does nothing when the list it already holds
        // is submitted again.
        currentList.toMutableList().also {
            it[position] = row
            it.removeAll { item ->
                item is CurriculumRow.GenreSummaryRow && expendedGenreIds?.contains(item.summaryData.genreId) == true
            }
        }.run {
            submitList(this)
        }
    }

    /**
     * Builds one summary row per genre and inserts them in order right after the header. Only the
     * last one is flagged: with 3 genres, indices 0, 1 and 2 are checked against 3 - 1 = 2, so
     * only index 2 gets true. With no genre list, only the header slot is rewritten.
     */
    private fun expandRow(position: Int, row: CurriculumRow.GenreHeaderRow) {
        currentList.toMutableList().also {
            it[position] = row
            row.genreData.genres?.mapIndexed { index, genre ->
                CurriculumRow.GenreSummaryRow(GenreRowMapper.mapGenre(genre, index == (row.genreData.genres?.size ?: 0) - 1))
            }?.let { summaryRows ->
                it.addAll(position + 1, summaryRows)
            }
        }.run {
            submitList(this)
        }
    }

    /**
     * Shows the correct rate for one difficulty key through toInt; missing data or a missing level
     * shows 0.
     */
    private fun TextView.setCorrectRateText(data: GenreSummaryData?, difficultyKey: String) {
        val studyData = data?.getLevelCount(difficultyKey)
        text = String.format(context.getString(R.string.q_learning_genre_correct_count), studyData?.correctRate?.toInt() ?: 0)
    }

    /**
     * Shows the answered and total question counts for one difficulty key, with 0 for any value
     * that is missing.
     */
    private fun TextView.setQuestionCountText(data: GenreSummaryData?, difficultyKey: String) {
        val studyData = data?.getLevelCount(difficultyKey)
        text = String.format(
            context.getString(R.string.q_learning_genre_total_count_point),
            studyData?.historyCount ?: 0,
            studyData?.totalCount ?: 0
        )
    }

    /**
     * Chooses the branch by the binding's class, and the row for that branch is then read from the
     * current list at this position.
     */
    override fun onBindViewHolder(holder: CurriculumViewHolder, position: Int) {
        when (holder.binding) {
            is FooterViewHolder -> {
                // Highlights the fixed range from character 17 up to 23 of the footer string, so
                // the string must be at least 23 characters long.
                holder.binding.tvFooter.applySpan(holder.binding.root.context.getString(R.string.q_learning_genre_footer), 17, 23)
            }

            is GenreHeaderViewHolder -> {
                val header = getItem(position) as? CurriculumRow.GenreHeaderRow
                val genreData = header?.genreData

                if (genreData?.illustrationImage != null) {
                    // The callback hears only about headers that have an illustration, the same
                    // case in which the concept button is shown.
                    callback?.onGenreBound(genreIndex, genreData.id)
                }

                holder.binding.bind(header)
                // Order is zero-based and printed as a two-digit number: order 0 gives "01."
                // followed by the genre name.
                holder.binding.tvGenreNumber.text = String.format("%02d.", genreData?.order?.plus(1)) + genreData?.name
                // INVISIBLE rather than GONE keeps the button's space, so header layouts stay
                // aligned.
                holder.binding.btnConcept.visibility = if (genreData?.illustrationImage == null) View.INVISIBLE else View.VISIBLE

                // Ignores repeated taps within 600 ms
                var conceptLastClickTime = 0L
                // The timestamp is local to this bind, so every rebind starts a new 600 ms window.
                holder.binding.btnConcept.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - conceptLastClickTime >= 600L) {
                        showConcept(genreData?.name, genreData?.illustrationImage, genreData?.id ?: 0)
                        conceptLastClickTime = currentTimeMillis
                    }
                }

                val isExpanded = header?.isExpanded == true
                holder.binding.viewLine.visibility = if (isExpanded) View.VISIBLE else View.GONE

                holder.binding.ivArrow.setImageResource(if (isExpanded) R.drawable.ic_arrow_up_black else R.drawable.ic_arrow_down_black)

                // Ignores repeated taps within 300 ms
                var headerLastClickTime = 0L
                holder.binding.layoutHeader.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // The position is read when the tap happens, because rows added or removed
                    // above this header can make the bound position stale.
                    val currentPosition = holder.adapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION && currentTimeMillis - headerLastClickTime >= 300L) {
                        if (header != null) {
                            if (header.isExpanded) {
                                // The arrow and divider are updated right away, since the
                                // in-place change does not make the diff rebind this row.
                                holder.binding.ivArrow.setImageResource(R.drawable.ic_arrow_down_black)
                                holder.binding.viewLine.visibility = View.GONE

                                // The row is fetched again by the holder's current adapter position.
                                // Its isExpanded is flipped in place before the list is rebuilt.
                                val currentGenreHeaderRow = (getItem(currentPosition) as? CurriculumRow.GenreHeaderRow)?.apply {
                                    this.isExpanded = !(this.isExpanded)
                                }

                                if (currentGenreHeaderRow != null) {
                                    collapseRow(currentPosition, currentGenreHeaderRow)
                                }
                            } else {
                                holder.binding.ivArrow.setImageResource(R.drawable.ic_arrow_up_black)
                                holder.binding.viewLine.visibility = View.VISIBLE

                                val currentGenreHeaderRow = (getItem(currentPosition) as? CurriculumRow.GenreHeaderRow)?.apply {
                                    this.isExpanded = !(this.isExpanded)
                                }

                                if (currentGenreHeaderRow != null) {
                                    expandRow(currentPosition, currentGenreHeaderRow)
                                }
                            }
                        }
                        // The window restarts after any tap that passes the checks, even when the
                        // header is null and nothing changes.
                        headerLastClickTime = currentTimeMillis
                    }
                }

                // Only the row at list position 0 shows the title block and the yellow marker.
                val isFirstIndex = position == 0
                holder.binding.layoutTitle.visibility = if (isFirstIndex) View.VISIBLE else View.GONE
                holder.binding.ivYellow.visibility = if (isFirstIndex) View.VISIBLE else View.GONE

                holder.binding.tvSubtitle.text = header?.subtitle ?: ""
            }

            is GenreSummaryViewHolder -> {
                val summary = getItem(position) as? CurriculumRow.GenreSummaryRow
                val data = summary?.summaryData
                // Every summary bind is reported, with 0 as the genre id when the data is missing.
                callback?.onSummaryBound(data?.genreId ?: 0)
                // The dotted line follows the isExpanded flag on the summary data, which is not
                // the header's flag.
                holder.binding.viewDotLine.visibility = if (data?.isExpanded == true) View.VISIBLE else View.GONE

                holder.binding.tvGenreName.text = data?.title
                holder.binding.tvTotalCount.text = String.format(
                    holder.itemView.context.getString(R.string.q_learning_genre_total_count),
                    data?.studyData?.historyCount ?: 0,
                    data?.studyData?.totalCount ?: 0
                )

                // The keys "hard", "normal" and "easy" fill the high, middle and low count views
                // in that order.
                holder.binding.tvQuestionCountHigh.setQuestionCountText(data, "hard")
                holder.binding.tvQuestionCountMiddle.setQuestionCountText(data, "normal")
                holder.binding.tvQuestionCountLow.setQuestionCountText(data, "easy")

                // Overall correct rate for the genre, taken from its top-level study data rather
                // than from one difficulty.
                holder.binding.tvCorrectCount.text = String.format(
                    holder.itemView.context.getString(R.string.q_learning_genre_correct_count),
                    data?.studyData?.correctRate?.toInt() ?: 0
                )

                holder.binding.tvCorrectRateHigh.setCorrectRateText(data, "hard")
                holder.binding.tvCorrectRateMiddle.setCorrectRateText(data, "normal")
                holder.binding.tvCorrectRateLow.setCorrectRateText(data, "easy")

                // Ignores repeated taps within 600 ms
                var summaryLastClickTime = 0L
                holder.itemView.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - summaryLastClickTime >= 600L) {
                        // Sends the genre id and whether the genre is done, using 0 and false when
                        // data is missing, before the callback records the click.
                        onClick(data?.genreId ?: 0, data?.studyData?.isGenreDone() ?: false)
                        callback?.onSummaryClick(data?.genreId ?: 0)
                        summaryLastClickTime = currentTimeMillis
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurriculumViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Each view type is inflated from the layout it names, without being attached to the
        // parent.
        val binding: ViewDataBinding? = when (viewType) {
            TYPE_GENRE -> DataBindingUtil.inflate(inflater, TYPE_GENRE, parent, false)

            TYPE_SUMMARY -> DataBindingUtil.inflate(inflater, TYPE_SUMMARY, parent, false)

            TYPE_FOOTER -> DataBindingUtil.inflate(inflater, TYPE_FOOTER, parent, false)

            else -> throw IllegalAccessError()
        }

        return CurriculumViewHolder(binding!!)
    }
}
