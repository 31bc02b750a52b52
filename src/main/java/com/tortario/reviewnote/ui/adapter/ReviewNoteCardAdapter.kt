/*
 * Shows a review-note card as a RecyclerView list of mixed rows, one per CardViewItem, each routed
 * to a view holder by its type. ListAdapter diffs each submitted list with the callback below,
 * which matches rows by type alone. getItemViewType turns an item's type into its enum ordinal,
 * and onCreateViewHolder inflates the layout and holder for that ordinal. onBindViewHolder casts
 * item.data to that row's model and fills the views, rebuilding chip groups from scratch on every
 * bind. User actions wired here go out through the one ItemClickListener, and the holder's mode
 * decides, for several rows, whether chips are editable and which clicks are wired.
 */
package com.tortario.reviewnote.ui.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.google.android.material.chip.Chip
import com.tortario.qanda.domain.reviewNote.model.AutoSelectViewItem
import com.tortario.qanda.domain.reviewNote.model.CardImageViewItem
import com.tortario.qanda.domain.reviewNote.model.CardViewItem
import com.tortario.qanda.domain.reviewNote.model.CardViewItemType
import com.tortario.qanda.domain.reviewNote.model.CqBqViewItem
import com.tortario.qanda.domain.reviewNote.model.MemoViewItem
import com.tortario.qanda.domain.reviewNote.model.UserSolveImageViewItem
import com.tortario.qanda.domain.reviewNote.model.WrongSubViewItem
import com.tortario.qanda.domain.reviewNote.model.WrongViewItem
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.ViewholderReviewNoteAutoSelectionBinding
import com.tortario.reviewnote.databinding.ViewholderReviewNoteBqBinding
import com.tortario.reviewnote.databinding.ViewholderReviewNoteCardImageBinding
import com.tortario.reviewnote.databinding.ViewholderReviewNoteCqBinding
import com.tortario.reviewnote.databinding.ViewholderReviewNoteMemoBinding
import com.tortario.reviewnote.databinding.ViewholderReviewNoteShowSolutionBinding
import com.tortario.reviewnote.databinding.ViewholderReviewNoteSolveImageBinding
import com.tortario.reviewnote.databinding.ViewholderReviewNoteWrongSelectBinding
import com.tortario.reviewnote.databinding.ViewholderReviewNoteWrongSubGroupBinding
import com.tortario.reviewnote.ui.activity.ReviewNoteCardActivity.Companion.CardViewMode
import com.tortario.reviewnote.ui.viewholder.AutoSelectViewHolder
import com.tortario.reviewnote.ui.viewholder.BqItemViewHolder
import com.tortario.reviewnote.ui.viewholder.CardImageViewHolder
import com.tortario.reviewnote.ui.viewholder.CqItemViewHolder
import com.tortario.reviewnote.ui.viewholder.MemoViewHolder
import com.tortario.reviewnote.ui.viewholder.ReviewNoteCardViewHolder
import com.tortario.reviewnote.ui.viewholder.ShowSolutionViewHolder
import com.tortario.reviewnote.ui.viewholder.UserSolveImageViewHolder
import com.tortario.reviewnote.ui.viewholder.WrongSelectGroupViewHolder
import com.tortario.reviewnote.ui.viewholder.WrongSelectSubGroupViewHolder

/**
 * cardViewMode is a var. onCreateViewHolder passes its current value to the holders that take a
 * mode, but the bind code branches on holder.mode rather than on this property.
 */
class ReviewNoteCardAdapter(
        var cardViewMode: CardViewMode,
        val itemClickListener: ItemClickListener
) :
        ListAdapter<CardViewItem, ReviewNoteCardViewHolder>(object : DiffUtil.ItemCallback<CardViewItem>() {
            /**
             * Identity is the row type alone. An old and a new item of the same type count as the
             * same row, and areContentsTheSame decides whether it is rebound. For example,
             * replacing one MEMO_TAG item with another MEMO_TAG item is a change, not a removal
             * plus an insertion.
             */
            override fun areItemsTheSame(oldItem: CardViewItem, newItem: CardViewItem): Boolean {
                return oldItem.type == newItem.type
            }

            /**
             * Plain equality decides rebinding for every type except the reason group outside VIEW
             * mode. That row is reported unchanged, so submitting a new list alone does not rebind
             * it, and its chips keep whatever checked state they show on screen.
             */
            override fun areContentsTheSame(oldItem: CardViewItem, newItem: CardViewItem): Boolean {
                return when (oldItem.type) {
                    CardViewItemType.WRONG_SELECT_GROUP -> {
                        if (newItem.type == CardViewItemType.WRONG_SELECT_GROUP) {
                            // Outside view mode the reason group is always treated as unchanged
                            if (cardViewMode == CardViewMode.VIEW) {
                                oldItem == newItem
                            } else {
                                true
                            }
                        } else {
                            oldItem == newItem
                        }
                    }
                    else -> {
                        oldItem == newItem
                    }
                }
            }
        }
        ) {
    // Rows report user actions to the host through these callbacks. The adapter never edits its
    // own list in response, so the rows change only when the host submits a new list.
    interface ItemClickListener {
        fun onCardSelected(cardId: Long, bookmarkState: Boolean)

        /**
         * Each reason chip in edit or create mode calls this with its reason id, its checked state
         * after the click has toggled it, and isCheckable set to false.
         */
        fun onCardStateChanged(
                cardId: Long,
                isSelected: Boolean,
                isCheckable: Boolean
        )

        /**
         * The section chip passes true with the section id, and the opt-out chip passes false with
         * null.
         */
        fun onAutoSelectionChanged(useAutoSelect: Boolean, reasonId: Long?)

        /**
         * Receives the sub-reason id narrowed with toInt.
         */
        fun onSubReasonSelected(reasonId: Int)

        fun onShowSolutionClick()

        fun onImageLoaded(drawable: Drawable, isSolveImage: Boolean)

        fun onMemoTextChanged(text: String)

        fun onUserImageEvent(event: ReviewNoteUserImageAdapter.Event)

        /**
         * Receives the tapped chip's text, which bind sets to the tag name.
         */
        fun onTagSelected(tag: String)

        /**
         * The whole memo container fires this in edit and create modes; in view mode only the
         * more-text container does.
         */
        fun onMoreTextClick()
    }

    // The enum ordinal is the view type, and onCreateViewHolder compares against the same
    // ordinals. Reordering CardViewItemType keeps both sides consistent but changes the integers.
    // The fallback to the super value, 0, is reached only when the item or its type is null.
    override fun getItemViewType(position: Int): Int = getItem(position)?.type?.ordinal
            ?: super.getItemViewType(position)

    // Each branch inflates its layout with attachToRoot false, because RecyclerView attaches the
    // view itself, and wraps the view in its generated binding. The card image, reason group,
    // solve image, memo and auto-selection holders receive the adapter's current cardViewMode; the
    // others receive only the listener. A view type with no branch throws IllegalStateException.
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ReviewNoteCardViewHolder {
        return if (viewType == CardViewItemType.CARD_IMAGE.ordinal) {
            CardImageViewHolder(
                    ViewholderReviewNoteCardImageBinding.bind(
                            LayoutInflater.from(parent.context).inflate(
                                    R.layout.viewholder_review_note_card_image,
                                    parent,
                                    false
                            )
                    ), itemClickListener, cardViewMode
            )
        } else if (viewType == CardViewItemType.WRONG_SELECT_GROUP.ordinal) {
            // onBindViewHolder branches on holder.mode for this row, as it does for the memo and
            // auto-selection rows.
            WrongSelectGroupViewHolder(
                    ViewholderReviewNoteWrongSelectBinding.bind(
                            LayoutInflater.from(parent.context).inflate(
                                    R.layout.viewholder_review_note_wrong_select,
                                    parent,
                                    false
                            )
                    ), itemClickListener, cardViewMode
            )

        } else if (viewType == CardViewItemType.WRONG_SELECT_SUB_GROUP.ordinal) {
            WrongSelectSubGroupViewHolder(
                    ViewholderReviewNoteWrongSubGroupBinding.bind(
                            LayoutInflater.from(parent.context).inflate(
                                    R.layout.viewholder_review_note_wrong_sub_group,
                                    parent,
                                    false
                            )
                    ), itemClickListener
            )
        } else if (viewType == CardViewItemType.CQ.ordinal) {
            CqItemViewHolder(
                    ViewholderReviewNoteCqBinding.bind(
                            LayoutInflater.from(parent.context).inflate(
                                    R.layout.viewholder_review_note_cq,
                                    parent,
                                    false
                            )
                    ), itemClickListener
            )
        } else if (viewType == CardViewItemType.BQ.ordinal) {
            BqItemViewHolder(
                    ViewholderReviewNoteBqBinding.bind(
                            LayoutInflater.from(parent.context).inflate(
                                    R.layout.viewholder_review_note_bq,
                                    parent,
                                    false
                            )
                    ), itemClickListener
            )

        } else if (viewType == CardViewItemType.SOLVE_IMAGE.ordinal) {
            UserSolveImageViewHolder(
                    ViewholderReviewNoteSolveImageBinding.bind(
                            LayoutInflater.from(parent.context).inflate(
                                    R.layout.viewholder_review_note_solve_image,
                                    parent,
                                    false
                            )
                    ), itemClickListener, cardViewMode
            )
        } else if (viewType == CardViewItemType.MEMO_TAG.ordinal) {
            MemoViewHolder(
                    ViewholderReviewNoteMemoBinding.bind(
                            LayoutInflater.from(parent.context).inflate(
                                    R.layout.viewholder_review_note_memo,
                                    parent,
                                    false
                            )
                    ), itemClickListener, cardViewMode
            )
        } else if (viewType == CardViewItemType.AUTO_SELECTION.ordinal) {
            AutoSelectViewHolder(
                    ViewholderReviewNoteAutoSelectionBinding.bind(
                            LayoutInflater.from(parent.context).inflate(
                                    R.layout.viewholder_review_note_auto_selection,
                                    parent,
                                    false
                            )
                    ), itemClickListener, cardViewMode
            )
        } else if (viewType == CardViewItemType.SHOW_SOLUTION.ordinal) {
            ShowSolutionViewHolder(
                    ViewholderReviewNoteShowSolutionBinding.bind(
                            LayoutInflater.from(parent.context).inflate(
                                    R.layout.viewholder_review_note_show_solution,
                                    parent,
                                    false
                            )
                    ), itemClickListener
            )
        } else {
            throw IllegalStateException("not support viewholder")
        }
    }

    // Dispatch is by holder class, and each branch casts item.data to that row's model, so data of
    // another class fails with ClassCastException. Rows built from chips clear their group first.
    // A recycled holder still holds the chips from its previous bind, and addView would otherwise
    // stack new chips after them.
    override fun onBindViewHolder(holder: ReviewNoteCardViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is CardImageViewHolder -> {
                holder.bind(item.data as CardImageViewItem)
            }
            is WrongSelectGroupViewHolder -> {
                val wrongViewItem = item.data as WrongViewItem
                holder.binding.wrongSelectGroup.removeAllViews()
                when (holder.mode) {
                    // In edit and create modes, every reason in reviewReason.content becomes its
                    // own checkable chip. If reviewReason or content is null, the group stays
                    // empty.
                    CardViewMode.EDIT, CardViewMode.CREATE -> {
                        holder.binding.wrongTitleRed.visibility = View.VISIBLE
                        val context = holder.binding.wrongSelectGroup.context
                        wrongViewItem.reviewReason?.content?.forEach {
                            holder.binding.wrongSelectGroup.also { group ->
                                val chip = Chip(context).apply {
                                    text = it.title
                                    setTextColor(
                                            ContextCompat.getColorStateList(
                                                    context,
                                                    R.color.selector_note_chip_text_color
                                            )
                                    )
                                    // The chip has already toggled when this listener runs, so
                                    // isChecked is the new state. The reason id is widened to Long
                                    // for the callback.
                                    setOnClickListener { view ->
                                        itemClickListener.onCardStateChanged(
                                                it.id.toLong(),
                                                (view as Chip).isChecked,
                                                false
                                        )
                                    }
                                    isCheckable = true
                                    // Only the reason whose id equals the selected main reason
                                    // starts checked. For example, reasons 1, 2 and 3 with main
                                    // reason 2 give one checked chip, and no selection leaves all
                                    // three unchecked.
                                    isChecked = wrongViewItem.selectedReason?.mainReviewReason?.id == it.id
                                    isCheckedIconVisible = false
                                    isCloseIconVisible = false
                                }
                                group.addView(chip)
                            }
                        }
                    }
                    // View mode shows one chip that sums up the selection instead of listing the
                    // choices, and it sets no click listener.
                    CardViewMode.VIEW -> {
                        holder.binding.wrongSelectGroup.also { group ->
                            val chip = Chip(holder.binding.wrongSelectGroup.context).apply {
                                val mainReviewReason =
                                        wrongViewItem.selectedReason?.mainReviewReason?.title.orEmpty()
                                // The sub-reason gets a middle-dot prefix only when present. Main
                                // "A" with sub "B" gives "A·B", main "A" alone gives "A", and no
                                // selection gives a chip with empty text.
                                val subReviewReason =
                                        wrongViewItem.selectedReason?.subReviewReason?.title?.let { "·$it" }
                                                ?: ""

                                text = mainReviewReason + subReviewReason

                                setTextColor(
                                        ContextCompat.getColorStateList(
                                                context,
                                                R.color.selector_note_chip_text_color
                                        )
                                )
                                // Sets the selected drawable state, for any state-based colours,
                                // without making the chip checkable.
                                isSelected = true
                                isCheckedIconVisible = false
                                isCloseIconVisible = false
                            }
                            group.addView(chip)
                        }
                    }
                }
            }
            is WrongSelectSubGroupViewHolder -> {
                holder.binding.run {
                    // Uses the same clear-then-add order as the reason group, for the same
                    // recycling reason.
                    wrongSelectSubGroup.removeAllViews()
                    val wrongViewItem = item.data as WrongSubViewItem
                    wrongViewItem.subReason?.forEach {
                        wrongSelectSubGroup.also { group ->
                            val chip = ReviewNoteCardViewHolder.createChip(group).apply {
                                text = it.title
                                // Sends only the sub-reason id and not the chip's checked state,
                                // so the receiver decides the selection.
                                setOnClickListener { _ ->
                                    itemClickListener.onSubReasonSelected(
                                            it.id.toInt()
                                    )
                                }
                                isCheckable = true
                                // A chip starts checked only when its id equals the selected
                                // sub-reason's id; with no selection, none is checked.
                                isChecked =
                                        wrongViewItem.selectSubReviewReason?.id == it.id
                            }
                            group.addView(chip)
                        }
                    }
                    // The dot is hidden when subReason is null or empty and shown otherwise.
                    viewDot.visibility = if (wrongViewItem.subReason.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }

            is BqItemViewHolder -> {
                holder.bind(item.data as CqBqViewItem)
            }
            is CqItemViewHolder -> {
                holder.bind(item.data as CqBqViewItem)
            }
            is UserSolveImageViewHolder -> {
                holder.bind(item.data as UserSolveImageViewItem)
            }
            is MemoViewHolder -> {
                val memoViewItem = item.data as MemoViewItem
                holder.binding.run {
                    memoChipGroup.removeAllViews()
                    memoViewItem.tags?.forEach { tag ->
                        memoChipGroup.also { group ->
                            val chip = ReviewNoteCardViewHolder.createChip(memoChipGroup).apply {
                                text = tag.name
                                // Edit and create modes make the tags checkable and check each tag
                                // whose id appears in selectedTags. View mode only marks the tags
                                // as selected.
                                when (holder.mode) {
                                    CardViewMode.EDIT, CardViewMode.CREATE -> {
                                        isCheckable = true
                                        memoViewItem.selectedTags?.forEach {
                                            if (it.id == tag.id) {
                                                isChecked = true
                                            }
                                        }
                                    }
                                    CardViewMode.VIEW -> {
                                        isSelected = true
                                    }
                                }
                                // Sends the chip's text, set from tag.name above, and not the tag
                                // id. Two tags with the same name therefore look alike to the
                                // listener.
                                setOnClickListener {
                                    val tagName = (it as Chip).text.toString()
                                    itemClickListener.onTagSelected(tagName)
                                }
                            }
                            group.addView(chip)
                        }
                    }
                    // The memo is cut to holder.maxLength characters. With maxLength 100, a
                    // 150-character memo shows its first 100 characters, while a 100-character
                    // memo shows in full. A null memo leaves the text view as it was, and the
                    // visibility check below hides it.
                    memoViewItem.userMemo?.let { memoString ->
                        memoUserWritten.text = if (memoString.length > holder.maxLength) {
                            memoString.substring(
                                    0,
                                    holder.maxLength
                            )
                        } else {
                            memoString
                        }
                    }

                    memoChipGroup.visibility = if (!memoViewItem.tags.isNullOrEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    memoUserWritten.visibility = if (memoViewItem.userMemo.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    // Uses the same comparison as the truncation, so the more-text container
                    // appears exactly when the text was cut. A null memo counts as length 0.
                    textMoreContainer.visibility = if ((memoViewItem.userMemo?.length ?: 0) > holder.maxLength) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // The writing hint shows only in edit and create modes, and only while there
                    // is no memo.
                    memoWriteDescription.visibility = when (holder.mode) {
                        CardViewMode.EDIT, CardViewMode.CREATE -> {
                            if (memoViewItem.userMemo.isNullOrEmpty()) View.VISIBLE else View.GONE
                        }
                        else -> View.GONE
                    }

                    // In edit and create modes, a tap anywhere on the container asks for the full
                    // text. In view mode, only the more-text container does.
                    when (holder.mode) {
                        CardViewMode.EDIT, CardViewMode.CREATE -> {
                            container.setOnClickListener {
                                itemClickListener.onMoreTextClick()
                            }
                        }
                        CardViewMode.VIEW -> {
                            textMoreContainer.setOnClickListener {
                                itemClickListener.onMoreTextClick()
                            }
                        }
                    }
                }
            }
            is AutoSelectViewHolder -> {
                val sectionViewItem = item.data as AutoSelectViewItem
                // Nothing in this row is bound when section is null.
                sectionViewItem.section?.let { section ->
                    holder.binding.apply {
                        selectChipGroup.removeAllViews()
                        subTitle.text = section.description
                        // The subtitle description is the string resource with "- " in front.
                        subTitleDescription.text = "- ${subTitleDescription.context.getString(R.string.auto_select_subtitle)}"
                        selectChipGroup.also { group ->
                            val chip = ReviewNoteCardViewHolder.createChip(selectChipGroup).apply {
                                text = section.name
                                // Only edit mode makes the section chip checkable. In create and
                                // view modes its checked state comes from useClassifiedSection
                                // alone.
                                isCheckable = holder.mode == CardViewMode.EDIT
                                isChecked = sectionViewItem.useClassifiedSection
                                setOnClickListener {
                                    // A click on this chip always reports auto selection on, with
                                    // this section's id.
                                    itemClickListener.onAutoSelectionChanged(true, section.id)
                                }
                            }
                            group.addView(chip)
                        }

                        // Only edit mode adds the second, opt-out chip and shows the description.
                        // Exactly one of the two chips starts checked, because their states are
                        // useClassifiedSection and its negation.
                        if (holder.mode == CardViewMode.EDIT) {
                            subTitleDescription.visibility = View.VISIBLE

                            selectChipGroup.also { group ->
                                val chip = ReviewNoteCardViewHolder.createChip(selectChipGroup).apply {
                                    text = context.getString(R.string.auto_unselect_text)
                                    isCheckable = true
                                    isChecked = sectionViewItem.useClassifiedSection.not()
                                    setOnClickListener {
                                        itemClickListener.onAutoSelectionChanged(false, null)
                                    }
                                }
                                group.addView(chip)
                            }
                        }
                    }
                }
            }
            is ShowSolutionViewHolder -> {
                holder.binding.run {
                    // The whole row is the tap target. No item data is read, so the listener
                    // learns only that a tap happened.
                    root.setOnClickListener {
                        itemClickListener.onShowSolutionClick()
                    }
                }
            }
        }
    }
}
