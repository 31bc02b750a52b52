/*
 * Feeds a RecyclerView with the rows of a scrap-note card, one row per CardViewItem, and draws
 * each row according to a CardViewMode. getItemViewType turns each item's CardViewItemType into
 * its ordinal. onCreateViewHolder maps that ordinal back to a holder and its inflated binding,
 * handing it the shared ItemClickListener and, for some types, the adapter's mode.
 * onBindViewHolder then fills the holder from the item's payload, rebuilding chip groups inline
 * for several row types. User actions leave the adapter through ItemClickListener callbacks, while
 * new lists arrive through ListAdapter diffing with the callback defined below.
 */
package com.tortario.scrapnote.ui.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColorStateList
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.google.android.material.chip.Chip
import com.tortario.qanda.domain.scrapnote.model.AutoSelectViewItem
import com.tortario.qanda.domain.scrapnote.model.CardImageViewItem
import com.tortario.qanda.domain.scrapnote.model.CardViewItem
import com.tortario.qanda.domain.scrapnote.model.CardViewItemType
import com.tortario.qanda.domain.scrapnote.model.CqBqViewItem
import com.tortario.qanda.domain.scrapnote.model.MemoViewItem
import com.tortario.qanda.domain.scrapnote.model.UserSolveImageViewItem
import com.tortario.qanda.domain.scrapnote.model.WrongSubViewItem
import com.tortario.qanda.domain.scrapnote.model.WrongViewItem
import com.tortario.scrapnote.databinding.ViewholderScrapNoteAutoSelectionBinding
import com.tortario.scrapnote.databinding.ViewholderScrapNoteBqBinding
import com.tortario.scrapnote.databinding.ViewholderScrapNoteCardImageBinding
import com.tortario.scrapnote.databinding.ViewholderScrapNoteCqBinding
import com.tortario.scrapnote.databinding.ViewholderScrapNoteMemoBinding
import com.tortario.scrapnote.databinding.ViewholderScrapNoteShowSolutionBinding
import com.tortario.scrapnote.databinding.ViewholderScrapNoteSolveImageBinding
import com.tortario.scrapnote.databinding.ViewholderScrapNoteWrongSelectBinding
import com.tortario.scrapnote.databinding.ViewholderScrapNoteWrongSubGroupBinding
import com.tortario.scrapnote.ui.activity.ScrapNoteCardActivity.Companion.CardViewMode
import com.tortario.scrapnote.ui.viewholder.AutoSelectViewHolder
import com.tortario.scrapnote.ui.viewholder.BqItemViewHolder
import com.tortario.scrapnote.ui.viewholder.CardImageViewHolder
import com.tortario.scrapnote.ui.viewholder.CqItemViewHolder
import com.tortario.scrapnote.ui.viewholder.MemoViewHolder
import com.tortario.scrapnote.ui.viewholder.ScrapNoteCardViewHolder
import com.tortario.scrapnote.ui.viewholder.ShowSolutionViewHolder
import com.tortario.scrapnote.ui.viewholder.UserSolveImageViewHolder
import com.tortario.scrapnote.ui.viewholder.WrongSelectGroupClickListener
import com.tortario.scrapnote.ui.viewholder.WrongSelectGroupViewHolder
import com.tortario.scrapnote.ui.viewholder.WrongSelectSubGroupClickListener
import com.tortario.scrapnote.ui.viewholder.WrongSelectSubGroupViewHolder

/**
 * onCreateViewHolder passes the current value of mode into new holders, and the bind code branches
 * on holder.mode rather than on this property.
 */
class ScrapNoteCardAdapter(
    var mode: CardViewMode,
    val itemClickListener: ItemClickListener
) :
    ListAdapter<CardViewItem, ScrapNoteCardViewHolder>(object : DiffUtil.ItemCallback<CardViewItem>() {
        /**
         * Inside this callback, mode resolves to the constructor argument, because the callback is
         * built in the superclass call. In any mode other than VIEW, two WRONG_SELECT_GROUP items
         * always count as unchanged, so a new list that differs only in that row does not rebind
         * it. Every other pair uses equals.
         */
        override fun areContentsTheSame(oldItem: CardViewItem, newItem: CardViewItem): Boolean {
            return when  {
                oldItem.itemType == CardViewItemType.WRONG_SELECT_GROUP -> if (newItem.itemType == CardViewItemType.WRONG_SELECT_GROUP) {
                    if (mode == CardViewMode.VIEW) {
                        oldItem == newItem
                    } else {
                        true
                    }
                }else {
                    oldItem == newItem
                }
                else -> oldItem == newItem
            }
        }

        /**
         * Identity is the item type alone, so two items sharing a type are matched as the same
         * row. For example, old [CARD_IMAGE, MEMO_TAG] against new [CARD_IMAGE, AUTO_SELECTION,
         * MEMO_TAG] yields one insertion, with both existing rows kept and then compared for
         * contents.
         */
        override fun areItemsTheSame(oldItem: CardViewItem, newItem: CardViewItem): Boolean {
            return oldItem.itemType == newItem.itemType
        }
    }) {

    // The enum ordinal serves as the view type, and onCreateViewHolder decodes it with the same
    // ordinals, so both sides stay consistent if CardViewItemType entries are reordered.
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.itemType?.ordinal ?: super.getItemViewType(position)
    }

    // Branches on the holder's class, which onCreateViewHolder chose from the item type. Each cast
    // of cardItem.item therefore assumes the payload class matches its itemType; a mismatch throws
    // ClassCastException.
    override fun onBindViewHolder(holder: ScrapNoteCardViewHolder, position: Int) {
        val cardItem = getItem(position)

        when (holder) {
            is CardImageViewHolder -> {
                holder.bind(cardItem.item as CardImageViewItem)
            }
            is WrongSelectGroupViewHolder -> {
                val wrongSelectItem = cardItem.item as WrongViewItem
                // Holders are recycled, so chips from the previous bind are cleared before new
                // ones are added; without this the group would grow on every rebind.
                holder.binding.wrongSelectGroup.removeAllViews()
                when (holder.mode) {
                    // In CREATE and EDIT, every available review reason becomes its own checkable
                    // chip, and the one whose id equals the selected main reason starts checked. A
                    // null reviewReason or content adds no chips.
                    CardViewMode.CREATE, CardViewMode.EDIT -> {
                        holder.binding.wrongTitleRed.isVisible = true
                        // chip add
                        with(holder.binding.wrongSelectGroup) {
                            val chipContext = context
                            wrongSelectItem.reviewReason?.content?.forEach {
                                addView(
                                    Chip(chipContext).apply {
                                        text = it.title
                                        setTextColor(getColorStateList(context, 2131099808))
                                        // Each chip gets its own listener carrying the holder, the
                                        // chip itself and the reason it shows.
                                        setOnClickListener(WrongSelectGroupClickListener(holder, this, it))
                                        isCheckable = true
                                        isChecked = wrongSelectItem.selectedReason?.mainReviewReason?.id == it.id
                                        isCheckedIconVisible = false
                                        isCloseIconVisible = false
                                    }
                                )
                            }
                        }
                    }
                    // VIEW and STUDY show a single chip summarising the chosen reasons. It is
                    // added even when nothing is selected, in which case its text is empty.
                    CardViewMode.VIEW, CardViewMode.STUDY -> {
                        // chip add
                        with(holder.binding.wrongSelectGroup) {
                            val chipContext = context
                            addView(
                                Chip(chipContext).apply {
                                    // Main and sub titles are joined with a middle dot. Main
                                    // "Calculation" with sub "Sign" gives "Calculation·Sign", no
                                    // sub reason gives "Calculation", and a sub "Sign" with no
                                    // main reason gives "·Sign".
                                    text =
                                        ((wrongSelectItem.selectedReason?.mainReviewReason?.title ?: "") + (wrongSelectItem.selectedReason?.subReviewReason
                                            ?.let { "\u00b7${it.title}" }
                                            ?: ""))
                                    setTextColor(getColorStateList(context, 2131099808))
                                    // The chip is not made checkable here, so it is marked through
                                    // the selected state instead of the checked state.
                                    isSelected = true
                                    isCheckedIconVisible = false
                                    isCloseIconVisible = false
                                }
                            )
                        }
                    }
                }
            }
            is WrongSelectSubGroupViewHolder -> {
                val wrongSelectSubItem = cardItem.item as WrongSubViewItem
                // Same clearing as the main reason group, so recycled holders do not stack
                // sub-reason chips.
                holder.binding.wrongSelectSubGroup.removeAllViews()
                // Adds one checkable chip per sub reason, checked when its id equals the id of
                // selectSubReviewReason; a null list adds nothing.
                wrongSelectSubItem.subReason?.forEach {
                    with(holder.binding.wrongSelectSubGroup) {
                        addView(
                            ScrapNoteCardViewHolder.createChip(this).apply {
                                text = it.title
                                setOnClickListener(WrongSelectSubGroupClickListener(holder, this, it))
                                isCheckable = true
                                isChecked = wrongSelectSubItem.selectSubReviewReason?.id == it.id
                            }
                        )
                    }
                }

                // The dot shows only when there is at least one sub reason; null and empty lists
                // both hide it.
                holder.binding.viewDot.isVisible = !wrongSelectSubItem.subReason.isNullOrEmpty()
            }
            is BqItemViewHolder -> {
                // Bq and Cq rows share the CqBqViewItem payload and differ only in holder and
                // layout.
                holder.bind(cardItem.item as CqBqViewItem)
            }
            is CqItemViewHolder -> {
                holder.bind(cardItem.item as CqBqViewItem)
            }
            is UserSolveImageViewHolder -> {
                holder.bind(cardItem.item as UserSolveImageViewItem)
            }
            is MemoViewHolder -> {
                val memoItem = cardItem.item as MemoViewItem
                // Tag chips are rebuilt from scratch on each bind, so each starts unchecked unless
                // a branch below checks it.
                holder.binding.memoChipGroup.removeAllViews()

                memoItem.memoTags?.forEach {
                    with(holder.binding.memoChipGroup) {
                        addView(
                            ScrapNoteCardViewHolder.createChip(this).apply {
                                text = it.title
                                // In EDIT and CREATE, tag chips are checkable and checked when any
                                // selected tag has the same id. VIEW and STUDY only give them the
                                // selected look.
                                when (holder.mode) {
                                    CardViewMode.EDIT, CardViewMode.CREATE -> {
                                        isCheckable = true
                                        memoItem.selectMemoTag?.forEach { tagItem ->
                                            if (tagItem.id == it.id) {
                                                isChecked = true
                                            }
                                        }
                                    }
                                    CardViewMode.VIEW, CardViewMode.STUDY -> {
                                        isSelected = true
                                    }
                                }
                                // Reports the tag id together with the chip's isChecked value as
                                // read inside the click.
                                setOnClickListener { _ -> holder.itemClickListener.onItemSelected(it.id, isChecked) }
                            }
                        )
                    }
                }
                // coverWidth is used as a character count. With coverWidth 100, a 130-character
                // memo shows its first 100 characters and the more container appears, while a memo
                // of exactly 100 characters shows in full without it.
                memoItem.memo?.let { memo ->
                    holder.binding.memoUserWritten.text = if (memo.length > holder.coverWidth) memo
                        .substring(0, holder.coverWidth) else memo
                }

                holder.binding.memoChipGroup.isVisible =
                    memoItem.memoTags.isNullOrEmpty().not()
                holder.binding.memoUserWritten.isVisible =
                    (memoItem.memo.isNullOrEmpty()).not()
                // Comparing against true makes a null memo count as not longer than coverWidth.
                holder.binding.textMoreContainer.isVisible =
                    true == memoItem.memo?.let { it.length > holder.coverWidth }

                // The write prompt appears only while editing or creating with no memo text; VIEW
                // and STUDY always hide it.
                holder.binding.memoWriteDescription.isVisible = when (holder.mode) {
                    CardViewMode.EDIT, CardViewMode.CREATE -> {
                        memoItem.memo.isNullOrEmpty()
                    }
                    CardViewMode.VIEW, CardViewMode.STUDY -> {
                        false
                    }
                }

                // While editing, a tap anywhere on the container calls onClear; while viewing,
                // only the more container does.
                when (holder.mode) {
                    CardViewMode.EDIT, CardViewMode.CREATE -> {
                        holder.binding.container.setOnClickListener { holder.itemClickListener.onClear() }
                    }
                    CardViewMode.VIEW, CardViewMode.STUDY -> {
                        holder.binding.textMoreContainer.setOnClickListener { holder.itemClickListener.onClear() }
                    }
                }
            }
            is AutoSelectViewHolder -> {
                (cardItem.item as AutoSelectViewItem).let { autoSelectItem ->
                    autoSelectItem.section?.let { autoSelectSection ->
                        holder.binding.apply {
                            // Reached only when the item carries a section; the group is cleared
                            // so the chips below are the only ones shown.
                            selectChipGroup.removeAllViews()
                            curriculum.text = autoSelectSection.curriculum
                            // The description is a dash followed by a string resource. It is set
                            // in every mode but made visible only in EDIT below.
                            subTitleDescription.text =
                                "- ${holder.binding.subTitleDescription.context.getString(2132019110)}"
                            selectChipGroup.addView(
                                ScrapNoteCardViewHolder.createChip(selectChipGroup).apply {
                                    text = autoSelectSection.title
                                    // The section chip is checkable only in EDIT, not in CREATE,
                                    // and it is checked when the item uses the classified section.
                                    // Its click reports the chip's checked state together with the
                                    // section id.
                                    isCheckable = holder.mode == CardViewMode.EDIT
                                    isChecked = autoSelectItem.useClassifiedSection
                                    setOnClickListener { holder.itemClickListener.onStateChanged(isChecked, autoSelectSection.id) }
                                }
                            )
                            // Only EDIT adds a second, alternative chip, checked when the
                            // classified section is not used. Its click sends the inverse of its
                            // own state with a null id, so isChecked means the same thing from
                            // both chips: checking the alternative sends false and null.
                            if (holder.mode == CardViewMode.EDIT) {
                                subTitleDescription.isVisible = true
                                selectChipGroup.addView(
                                    ScrapNoteCardViewHolder.createChip(selectChipGroup).apply {
                                        text =
                                            context.getString(2132019111)
                                        isCheckable = true
                                        isChecked = autoSelectItem.useClassifiedSection.not()
                                        setOnClickListener { holder.itemClickListener.onStateChanged(!isChecked, null) }
                                    }
                                )
                            }
                        }
                    }
                }
            }
            is ShowSolutionViewHolder -> {
                // The solution row has no data to bind; tapping it calls onDismissed.
                holder.binding.solutionLayout.setOnClickListener { holder.itemClickListener.onDismissed() }
            }
        }
    }

    // Each case inflates its layout without attaching it to the parent, because RecyclerView
    // attaches holders itself. Holders for card image, wrong select group, solve image, memo and
    // auto selection also receive the adapter's mode as it is at creation time. Any viewType not
    // listed throws IllegalStateException.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScrapNoteCardViewHolder {
        return when (viewType) {
            CardViewItemType.CARD_IMAGE.ordinal -> {
                CardImageViewHolder(
                    ViewholderScrapNoteCardImageBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ), itemClickListener, mode
                )
            }
            CardViewItemType.WRONG_SELECT_GROUP.ordinal -> {
                WrongSelectGroupViewHolder(
                    ViewholderScrapNoteWrongSelectBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    itemClickListener, mode
                )
            }
            CardViewItemType.WRONG_SELECT_SUB_GROUP.ordinal -> {
                WrongSelectSubGroupViewHolder(
                    ViewholderScrapNoteWrongSubGroupBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    itemClickListener
                )
            }
            CardViewItemType.CQ.ordinal -> {
                CqItemViewHolder(
                    ViewholderScrapNoteCqBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    itemClickListener
                )
            }
            CardViewItemType.BQ.ordinal -> {
                BqItemViewHolder(
                    ViewholderScrapNoteBqBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    itemClickListener
                )
            }
            CardViewItemType.SOLVE_IMAGE.ordinal -> {
                UserSolveImageViewHolder(
                    ViewholderScrapNoteSolveImageBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    itemClickListener, mode
                )
            }
            CardViewItemType.MEMO_TAG.ordinal -> {
                MemoViewHolder(
                    ViewholderScrapNoteMemoBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    itemClickListener, mode
                )
            }
            CardViewItemType.AUTO_SELECTION.ordinal -> {
                AutoSelectViewHolder(
                    ViewholderScrapNoteAutoSelectionBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    itemClickListener, mode
                )
            }
            CardViewItemType.SHOW_SOLUTION.ordinal -> {
                ShowSolutionViewHolder(
                    ViewholderScrapNoteShowSolutionBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    itemClickListener
                )
            }
            else -> throw IllegalStateException("not support viewholder")
        }
    }


    // Callbacks shared by every holder. Within this adapter's own code, only onItemSelected,
    // onStateChanged, onClear and onDismissed are called; the listener is also passed into each
    // holder's constructor.
    interface ItemClickListener {
        fun onUrlClicked(url: String)
        fun onImageChanged(drawable: Drawable?, isChange: Boolean)
        fun onImageEvent(event: ScrapNoteUserImageAdapter.Event)

        /**
         * Called from memo tag chips with the tag id and the chip's checked state.
         */
        fun onItemSelected(id: Long, isSelected: Boolean)
        fun onItemToggled(id: Long, isSelected: Boolean, isEnabled: Boolean)

        fun onTextChanged(textItem: String)
        /**
         * id is the section id when the section chip is clicked, and null when the alternative
         * chip is clicked.
         */
        fun onStateChanged(isChecked: Boolean, id: Long?)
        fun onPositionChanged(position: Int)

        fun onDismissed()
        /**
         * Called from memo row taps, on the whole container while editing and on the more
         * container while viewing.
         */
        fun onClear()
    }
}
