/*
 * Binds a paged history list in which date header rows are followed by history rows of four kinds:
 * OCR search, teacher question, formula and translation. The list also has a selection mode over
 * those rows. onCreateViewHolder maps each integer view type to an inflated binding and holder,
 * and onBindViewHolder fills the row and attaches a click listener that gets the shared
 * selectedIds set and a callback. In selection mode the callbacks rebind the affected header or
 * child rows and call selectionChangeListener; otherwise a history row click goes to
 * historyClickListener. Callers that flip selectionMode must rebind the visible rows, because each
 * bind reads the flag and hands its current value to the click listener.
 */
package com.tortario.qanda.history

import android.graphics.Color
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.BasePagingAdapter
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.ui.latex.LatexGenerator
import com.tortario.qanda.baseapp.ui.qandaImageView.Latex
import com.tortario.qanda.baseapp.util.screenWidth
import com.tortario.qanda.databinding.HistoryFormulaListItemBinding
import com.tortario.qanda.databinding.HistoryQuestionListItemBinding
import com.tortario.qanda.databinding.HistorySearchListItemBinding
import com.tortario.qanda.databinding.HistoryTranslationListItemBinding
import com.tortario.qanda.databinding.ItemQuestionCardHeaderBinding
import com.tortario.qanda.domain.history.model.History
import com.tortario.qanda.domain.qna.model.QuestionStatus
import com.tortario.qanda.history.ui.HistoryListFormulaItem
import com.tortario.qanda.history.ui.HistoryListHeaderItem
import com.tortario.qanda.history.ui.HistoryListHistoryItem
import com.tortario.qanda.history.ui.HistoryListItem
import com.tortario.qanda.history.ui.HistoryListQuestionItem
import com.tortario.qanda.history.ui.HistoryListSearchItem
import com.tortario.qanda.history.ui.HistoryListTranslationItem
import io.nano.tex.LaTeX
import okhttp3.HttpUrl

/**
 * Both listeners are optional; when either is null, the safe calls skip that step and clicks still
 * reach the click listener objects.
 */
class HistoryListAdapter(
    private val historyClickListener: ((History) -> Unit)? = null,
    private val selectionChangeListener: (() -> Unit)? = null
) : BasePagingAdapter<HistoryListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Fixed at false, so every titleText is hidden at inflate time and
     * QuestionViewHolder.showTitle is false. That drops the status icon in waiting question rows
     * and hides the status text in reverted ones.
     */
    private val showTitles = false
    /**
     * Read at bind time and again by the row callbacks when they fire. The click listener objects
     * get a copy of the value from their own bind, so after toggling it the visible rows have to
     * be rebound.
     */
    var selectionMode = false
    /**
     * Ids of the selected history rows, each held once, in insertion order. The same set instance
     * is handed to every click listener and read by bind for checkbox and card states, so a change
     * made through any listener shows up at the next bind.
     */
    val selectedIds = LinkedHashSet<Long>()

    /**
     * Delegates to the item's own view type code. If getItem returns null here, checkNotNull
     * throws IllegalStateException, so a row must be loaded when its type is asked for.
     */
    override fun getItemViewType(position: Int): Int {
        return checkNotNull(getItem(position)).viewType.type
    }

    /**
     * Adds HistoryItemOffsetsDecoration to whichever RecyclerView this adapter is attached to.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(HistoryItemOffsetsDecoration())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is on the holder's class, which onCreateViewHolder picked from the row's view
        // type. Each branch re-reads the item at position and casts it to the matching item class,
        // so a holder and an item of different kinds would throw ClassCastException.
        when (holder) {
            is HeaderViewHolder -> {
                // Ids of the history items that directly follow this header
                val childIds = ((position + 1) until itemCount)
                    .asSequence()
                    .map { getItem(it) }
                    .takeWhile { it is HistoryListHistoryItem }
                    .map { (it as HistoryListHistoryItem).history.id }
                    .toList()

                val header = checkNotNull(getItem(position)) as HistoryListHeaderItem
                // Rebinds exactly the child rows counted at bind time, then reports the change.
                // Example: a header at 4, history rows at 5, 6 and 7, and the next header at 8
                // give three childIds, so positions 5 to 7 are rebound. A null item also ends the
                // scan above, since null is not a HistoryListHistoryItem.
                val itemClick: (Int) -> Unit = {
                    notifyItemRangeChanged(position + 1, childIds.size)
                    selectionChangeListener?.invoke()
                }

                header.apply {
                    // The date is formatted from its millisecond time, with the date and the year
                    // always included.
                    holder.binding.dateText.text = DateUtils.formatDateTime(
                        holder.binding.root.context, date.time,
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                    )
                }
                if (selectionMode) {
                    holder.binding.checkbox.visibility = View.VISIBLE
                    // Checked only when every child id is in the set. A header with no following
                    // history rows gets an empty childIds, and containsAll of an empty list is
                    // true, so it shows checked.
                    holder.binding.checkbox.isChecked = selectedIds.containsAll(childIds)
                    // HeaderClickListener gets the holder, the shared set and this header's
                    // childIds, plus itemClick to call back.
                    holder.binding.root.setOnClickListener(HeaderClickListener(holder, selectedIds, childIds, itemClick))
                } else {
                    holder.binding.checkbox.visibility = View.GONE
                    // Clearing the listener keeps a recycled header from reacting to taps once
                    // selection mode is off.
                    holder.binding.root.setOnClickListener(null)
                }
            }
            is SearchViewHolder -> {
                val historyItem = checkNotNull(getItem(position)) as HistoryListSearchItem
                // The click listener calls this back with an Int that is used as an adapter
                // position. In selection mode the callback walks back from that position to the
                // nearest header and rebinds it, so the header checkbox follows; with no header
                // before it, nothing is rebound. Outside selection mode the row's History goes to
                // historyClickListener.
                val itemClick: (Int) -> Unit = {
                    if (selectionMode) {
                        // Refresh the section header so its checkbox follows the selection
                        ((it downTo 0).firstOrNull { i -> getItem(i) is HistoryListHeaderItem })?.let { i ->
                            notifyItemChanged(i)
                        }
                        selectionChangeListener?.invoke()
                    } else {
                        historyClickListener?.invoke(historyItem.history)
                    }
                }

                // A search row must carry ocrSearchResult; a null value throws here, and its
                // imageKey becomes the row image.
                val searchResult = checkNotNull(historyItem.history.ocrSearchResult)
                holder.binding.contentImage.loadImage(searchResult.imageKey)

                if (selectionMode) {
                    // In selection mode the card becomes checkable and is checked when this row's
                    // id is in selectedIds.
                    holder.binding.card.isCheckable = true
                    holder.binding.card.isChecked = selectedIds.contains(historyItem.history.id)
                    holder.binding.check.visibility = View.VISIBLE
                } else {
                    // Clearing isChecked as well as isCheckable resets a recycled holder that was
                    // last bound in selection mode.
                    holder.binding.card.isChecked = false
                    holder.binding.card.isCheckable = false
                    holder.binding.check.visibility = View.GONE
                }
                holder.binding.divider.refreshDrawableState()
                // The listener gets the current selectionMode, the holder, the shared set, the
                // item and the callback.
                holder.binding.root.setOnClickListener(
                    SearchClickListener(
                        selectionMode,
                        holder,
                        selectedIds,
                        historyItem,
                        itemClick
                    )
                )
            }
            is QuestionViewHolder -> {
                // Question rows use the same callback pattern as search rows: a header rebind in
                // selection mode, otherwise historyClickListener.
                val historyItem = checkNotNull(getItem(position)) as HistoryListQuestionItem

                val itemClick: (Int) -> Unit = {
                    if (selectionMode) {
                        ((it downTo 0).firstOrNull { i -> getItem(i) is HistoryListHeaderItem })?.let { i ->
                            notifyItemChanged(i)
                        }
                        selectionChangeListener?.invoke()
                    } else {
                        historyClickListener?.invoke(historyItem.history)
                    }
                }
                // A question row must carry question; null throws here.
                val question = checkNotNull(historyItem.history.question)

                with(holder.binding) {
                    val context = root.context
                    // Picks the avatar URL by state. WAITING uses the targeted teacher, REVERTED
                    // uses a fixed image, a null state gives no URL, and every other state uses
                    // the matched teacher.
                    val teacherImageUrl = when (question.stateCode) {
                        QuestionStatus.WAITING -> question.targetTeacher?.profileImageUrl
                        QuestionStatus.REVERTED -> "https://cdn.example/storage/04ebb892-f683-429a-9453-95b79d992d49.jpg"
                        null -> null
                        else -> question.matchedTeacher?.profileImageUrl
                    }

                    // This first pass shows the avatar only for a non-null URL outside the
                    // reverted state. The state branches below then overwrite visibility, so a
                    // WAITING row ends up hidden even when its target teacher has an image.
                    if (teacherImageUrl != null && question.stateCode != QuestionStatus.REVERTED) {
                        teacherProfileImage.visibility = View.VISIBLE
                        teacherProfileImage.loadImage(teacherImageUrl)
                    } else {
                        teacherProfileImage.visibility = View.GONE
                    }

                    // A null stateCode matches none of the named cases and lands in else. There
                    // teacherImageUrl is null, so the avatar is hidden and the answered or default
                    // text is shown.
                    when (question.stateCode) {
                        QuestionStatus.WAITING -> {
                            teacherProfileImage.visibility = View.GONE
                            questionStatusText.visibility = View.VISIBLE
                            // Names the targeted teacher when one is set, otherwise shows the
                            // not-selected string. The alarm icon is drawn only when showTitle is
                            // true; 0 means no drawable.
                            questionStatusText.text = question.targetTeacher?.let {
                                context.getString(R.string.history_teacher_selected, it.nickname)
                            } ?: context.getString(R.string.history_teacher_not_selected)
                            questionStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                if (holder.showTitle) R.drawable.ic_alarm_24_gray_70_24px else 0,
                                0, 0, 0
                            )
                        }
                        QuestionStatus.REVERTED -> {
                            teacherProfileImage.visibility = View.GONE
                            // A reverted row shows its status text and error icon only when titles
                            // are on. Otherwise the text is hidden and all compound drawables are
                            // cleared, so a recycled view keeps no icon.
                            questionStatusText.visibility = if (holder.showTitle) View.VISIBLE else View.GONE
                            if (holder.showTitle) {
                                questionStatusText.text =
                                    context.getString(R.string.history_question_reverted)
                                questionStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    R.drawable.ic_error_14_red_24px,
                                    0,
                                    0,
                                    0
                                )
                            } else {
                                questionStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    0,
                                    0,
                                    0,
                                    0
                                )
                            }
                        }
                        QuestionStatus.MATCHED -> {
                            // Shown only when the matched teacher has an image URL.
                            teacherProfileImage.visibility = if (teacherImageUrl != null) View.VISIBLE else View.GONE
                            questionStatusText.visibility = View.VISIBLE
                            // The text names the matched teacher with the accepted string, or
                            // falls back to the default string when no teacher is matched.
                            questionStatusText.text =
                                question.matchedTeacher?.let {
                                    context.getString(
                                        R.string.history_teacher_accepted,
                                        it.nickname
                                    )
                                } ?: context.getString(R.string.history_teacher_default)
                            questionStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                0,
                                0
                            )
                        }
                        else -> {
                            // Every remaining state uses the answered string and clears the icon
                            // slots, as in the matched case.
                            teacherProfileImage.visibility = if (teacherImageUrl != null) View.VISIBLE else View.GONE
                            questionStatusText.visibility = View.VISIBLE
                            questionStatusText.text =
                                question.matchedTeacher?.let {
                                    context.getString(R.string.history_teacher_answered, it.nickname)
                                } ?: context.getString(R.string.history_teacher_default)
                            questionStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                0,
                                0
                            )
                        }
                    }

                    // The subject line is shown only when cuid is non-blank; a blank cuid hides it
                    // whatever subjectText holds.
                    if (question.cuid.isBlank()) {
                        subjectText.visibility = View.GONE
                    } else {
                        subjectText.visibility = View.VISIBLE
                        subjectText.text = question.subjectText
                    }

                    // The image key wins over the text: with a key, the text view is hidden even
                    // when content exists. With neither, both views are hidden.
                    if (question.questionImageKey.isNotBlank()) {
                        questionImage.visibility = View.VISIBLE
                        questionImage.loadImage(question.questionImageKey)
                        questionText.visibility = View.GONE
                    } else if (question.content.isNotBlank()) {
                        questionImage.visibility = View.GONE
                        questionText.visibility = View.VISIBLE
                        questionText.text = question.content
                    } else {
                        questionImage.visibility = View.GONE
                        questionText.visibility = View.GONE
                    }

                    if (selectionMode) {
                        holder.binding.card.isCheckable = true
                        holder.binding.card.isChecked =
                            selectedIds.contains(historyItem.history.id)
                        holder.binding.check.visibility = View.VISIBLE
                    } else {
                        holder.binding.card.isChecked = false
                        holder.binding.card.isCheckable = false
                        holder.binding.check.visibility = View.GONE
                    }

                    root.setOnClickListener(
                        QuestionClickListener(
                            selectionMode,
                            holder,
                            selectedIds,
                            historyItem,
                            itemClick
                        )
                    )
                }
            }
            is FormulaViewHolder -> {
                val historyItem = checkNotNull(getItem(position)) as HistoryListFormulaItem

                val historyClick: (Int) -> Unit = {
                    if (selectionMode) {
                        ((it downTo 0).firstOrNull { i -> getItem(i) is HistoryListHeaderItem })?.let { i ->
                            notifyItemChanged(i)
                        }
                        selectionChangeListener?.invoke()
                    } else {
                        historyClickListener?.invoke(historyItem.history)
                    }
                }

                // A formula row must carry inputFormula; null throws here.
                val formula = checkNotNull(historyItem.history.inputFormula)
                // Renders on the device when the LaTeX library instance is initialized; otherwise
                // the image is fetched from a remote rendering URL.
                val isLibLoaded = LaTeX.instance().isInitialized
                if (isLibLoaded) {
                    // The local path renders formula.problem at screen width, in black, at text
                    // size 76.
                    holder.binding.contentImage.loadImage(
                        Latex(
                            LatexGenerator.Builder().apply {
                                text = formula.problem
                                imageWidth = holder.itemView.context.screenWidth
                                textSize = 76f
                                textColor = Color.BLACK
                            }
                        )
                    )
                } else {
                    // Server-side rendering fallback; strips the enclosing delimiters
                    val rendered = if (formula.problem.length < 2) {
                        ""
                    } else {
                        // Drops the first and last character. "$x^2$" (length 5) becomes
                        // substring(1, 4) = "x^2". Length 2 also yields an empty string, like the
                        // branch for lengths 0 and 1.
                        formula.problem.substring(1, formula.problem.lastIndex)
                    }
                    // addPathSegment percent-encodes the stripped formula as one segment, so
                    // slashes or spaces in it cannot split the path.
                    holder.binding.contentImage.loadImage(
                        HttpUrl.Builder()
                            .scheme("http")
                            .host("formula-images.example")
                            .addPathSegments("api/tex2img/")
                            .addPathSegment(rendered)
                            .addQueryParameter("formatToTime", "png")
                            .addQueryParameter("width", 100.toString())
                            .addQueryParameter("padding", 0.toString())
                            .build()
                            .toString()
                    )
                }

                if (selectionMode) {
                    holder.binding.card.isCheckable = true
                    holder.binding.card.isChecked =
                        selectedIds.contains(historyItem.history.id)
                    holder.binding.check.visibility = View.VISIBLE
                } else {
                    holder.binding.card.isChecked = false
                    holder.binding.card.isCheckable = false
                    holder.binding.check.visibility = View.GONE
                }

                holder.binding.root.setOnClickListener(
                    FormulaClickListener(selectionMode, holder, selectedIds, historyItem, historyClick)
                )
            }
            is EnglishTranslationViewHolder -> {
                val historyItem = checkNotNull(getItem(position)) as HistoryListTranslationItem

                val historyClick: (Int) -> Unit = {
                    if (selectionMode) {
                        ((it downTo 0).firstOrNull { i -> getItem(i) is HistoryListHeaderItem })?.let { i ->
                            notifyItemChanged(i)
                        }
                        selectionChangeListener?.invoke()
                    } else {
                        historyClickListener?.invoke(historyItem.history)
                    }
                }

                // A translation row must carry ocrTranslationRequest; null throws here, and its
                // imageKey becomes the row image.
                val translation = checkNotNull(historyItem.history.ocrTranslationRequest)
                holder.binding.contentImage.loadImage(translation.imageKey)

                if (selectionMode) {
                    holder.binding.card.isCheckable = true
                    holder.binding.card.isChecked = selectedIds.contains(historyItem.history.id)
                    holder.binding.check.visibility = View.VISIBLE
                } else {
                    holder.binding.card.isChecked = false
                    holder.binding.card.isCheckable = false
                    holder.binding.check.visibility = View.GONE
                }

                holder.binding.root.setOnClickListener(
                    TranslationClickListener(selectionMode, holder, selectedIds, historyItem, historyClick)
                )
            }
        }

    }

    /**
     * Turns the integer back into a ViewType first, and an unknown code fails fast with
     * IllegalStateException from error. The second when is an exhaustive expression over the enum,
     * so a new ViewType value will not compile until it gets a branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        with(LayoutInflater.from(parent.context)) {
            val type = when (viewType) {
                HistoryListItem.ViewType.HEADER.type -> HistoryListItem.ViewType.HEADER
                HistoryListItem.ViewType.SEARCH.type -> HistoryListItem.ViewType.SEARCH
                HistoryListItem.ViewType.QUESTION.type -> HistoryListItem.ViewType.QUESTION
                HistoryListItem.ViewType.FORMULA.type -> HistoryListItem.ViewType.FORMULA
                HistoryListItem.ViewType.TRANSLATION.type -> HistoryListItem.ViewType.TRANSLATION
                else -> error("Undefined type: $viewType")
            }
            when (type) {
                HistoryListItem.ViewType.HEADER -> {
                    val binding = ItemQuestionCardHeaderBinding.inflate(this, parent, false)
                    HeaderViewHolder(binding)
                }
                HistoryListItem.ViewType.SEARCH -> {
                    val binding = HistorySearchListItemBinding.inflate(this, parent, false)
                    // Title visibility is set once at inflate time from showTitles; bind never
                    // touches titleText.
                    binding.titleText.visibility = if (!showTitles) View.GONE else View.VISIBLE
                    SearchViewHolder(binding)
                }

                HistoryListItem.ViewType.QUESTION -> {
                    val binding = HistoryQuestionListItemBinding.inflate(this, parent, false)
                    // Question holders carry the flag instead, so bind can choose the status text
                    // and icons per state.
                    QuestionViewHolder(binding, showTitles)
                }
                HistoryListItem.ViewType.FORMULA -> {
                    val binding = HistoryFormulaListItemBinding.inflate(this, parent, false)
                    binding.titleText.visibility = if (!showTitles) View.GONE else View.VISIBLE
                    FormulaViewHolder(binding)
                }
                HistoryListItem.ViewType.TRANSLATION -> {
                    val binding = HistoryTranslationListItemBinding.inflate(this, parent, false)
                    binding.titleText.visibility = if (!showTitles) View.GONE else View.VISIBLE
                    EnglishTranslationViewHolder(binding)
                }
            }
        }


    class HeaderViewHolder(val binding: ItemQuestionCardHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    class SearchViewHolder(val binding: HistorySearchListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * showTitle is read in bind for the waiting and reverted status rows.
     */
    class QuestionViewHolder(val binding: HistoryQuestionListItemBinding, val showTitle: Boolean) :
        RecyclerView.ViewHolder(binding.root)

    class FormulaViewHolder(val binding: HistoryFormulaListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class EnglishTranslationViewHolder(val binding: HistoryTranslationListItemBinding) :
        RecyclerView.ViewHolder(binding.root)


    companion object {
        /**
         * History rows are the same item when their history ids match, so a changed row with the
         * same id is updated in place rather than removed and inserted. Headers and mixed pairs
         * fall back to equals.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HistoryListItem>() {
            override fun areItemsTheSame(oldItem: HistoryListItem, newItem: HistoryListItem): Boolean {
                return if (oldItem is HistoryListHistoryItem && newItem is HistoryListHistoryItem) {
                    oldItem.history.id == newItem.history.id
                } else oldItem == newItem
            }

            // Contents compare with the item classes' equals; any difference there rebinds the
            // row.
            override fun areContentsTheSame(oldItem: HistoryListItem, newItem: HistoryListItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
