/*
 * Shows one question per row of an answer sheet as a RecyclerView list, with five-choice rows and
 * number-entry rows, and gives the last row a rounded layout. getItemViewType picks one of four
 * layouts, onCreateViewHolder creates the matching holder, and onBindViewHolder fills it and wires
 * taps to the three constructor callbacks. Rows are matched across lists by questionNumber. The
 * two update methods copy the current list, replace one item and submit the copy.
 */
package com.tortario.qanda.schoolexam.omr.list

import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.databinding.ItemOmrIntegerReoundedSubjectiveAnswerBinding
import com.tortario.qanda.schoolexam.databinding.ItemOmrIntegerSubjectiveAnswerBinding
import com.tortario.qanda.schoolexam.databinding.ItemOmrObjectiveAnswerBinding
import com.tortario.qanda.schoolexam.databinding.ItemOmrRoundedObjectiveAnswerBinding

/**
 * The callbacks receive the row's item, and a choice pick receives a copy with the new
 * checkedIndex; this adapter does not change its own list when they fire, so a row changes on
 * screen only after a new list is submitted.
 */
class SingleProblemOmrAnswerListAdapter(
    private val onObjectiveAnswerSelected: (OmrObjectiveAnswerListItemModel.FiveObjective) -> Unit,
    private val onSubjectiveAnswerSelected: (OmrObjectiveAnswerListItemModel.NumberSubjective) -> Unit,
    private val onUserUnknownSelected: (OmrObjectiveAnswerListItemModel) -> Unit,
) : ListAdapter<OmrObjectiveAnswerListItemModel, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<OmrObjectiveAnswerListItemModel>() {
        /**
         * Rows count as the same row when questionNumber matches, so question numbers should be
         * unique within a list for DiffUtil to pair rows correctly.
         */
        override fun areItemsTheSame(
            oldItem: OmrObjectiveAnswerListItemModel,
            newItem: OmrObjectiveAnswerListItemModel
        ): Boolean = oldItem.questionNumber == newItem.questionNumber

        /**
         * Any differing field, such as selected, inputNumber or userUnknown, makes DiffUtil rebind
         * that row.
         */
        override fun areContentsTheSame(
            oldItem: OmrObjectiveAnswerListItemModel,
            newItem: OmrObjectiveAnswerListItemModel
        ): Boolean = oldItem == newItem
    }
) {
    // Builds an adapter whose callbacks do nothing, for display without input handling.
    constructor() : this({}, {}, {})

    // Question number of the selected number-entry row, or -1 for none; within this adapter it is
    // read and reset only by clearSelectedSubjective.
    var selectedId: Int = -1

    // Only the last position gets a rounded layout: in a list of 5 items, position 4 maps to a
    // rounded type and positions 0 to 3 to the plain ones. Any other item kind throws.
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is OmrObjectiveAnswerListItemModel.FiveObjective -> {
            if (position == itemCount - 1) FIVE_OBJECTIVE_ROUNDED else FIVE_OBJECTIVE
        }
        is OmrObjectiveAnswerListItemModel.NumberSubjective -> {
            if (position == itemCount - 1) NUMBER_SUBJECTIVE_ROUNDED else NUMBER_SUBJECTIVE
        }
        else -> throw IllegalArgumentException("Unknown viewType: $position")
    }

    // Finds the row whose questionNumber equals selectedId, submits a list where that row has
    // selected set to false, then resets selectedId to -1. If no row matches, only the reset
    // happens; if the match is not a number-entry row, the early return also skips the reset.
    fun clearSelectedSubjective() {
        currentList.firstOrNull {
            it.questionNumber == selectedId
        }?.let {
            if (it !is OmrObjectiveAnswerListItemModel.NumberSubjective) return
            val selected = it.copy(
                selected = false,
            )
            // indexOf matches by equality, so the first row equal to the found item is the one
            // replaced.
            val mutableList = currentList.toMutableList().also { list ->
                list[currentList.indexOf(it)] = selected
            }
            // A fresh list instance is needed because submitList ignores the list it already
            // holds.
            submitList(mutableList)
        }
        selectedId = -1
    }

    fun updateSubjectiveAnswer(
        subjective: OmrObjectiveAnswerListItemModel.NumberSubjective,
        inputNumber: String?
    ): OmrObjectiveAnswerListItemModel.NumberSubjective? {
        // Lookup is by equality, not by question number, so a stale copy that no longer equals the
        // current row yields null and nothing is submitted.
        val index = currentList.indexOf(subjective)

        if (index == -1) return null
        val modified = subjective.copy(
            inputNumber = inputNumber
        )
        val mutableList = currentList.toMutableList().also {
            it[index] = modified
        }
        submitList(mutableList)
        // Returns the new item so the caller holds the value now in the list, for example to pass
        // it to a later call.
        return modified
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type decides both the item cast and the holder cast; these hold because
        // onCreateViewHolder built the holder for that same type.
        when (getItemViewType(position)) {
            FIVE_OBJECTIVE -> {
                val item = getItem(position) as OmrObjectiveAnswerListItemModel.FiveObjective
                holder as SingleProblemOmrObjectiveHolder

                with(holder.binding) {
                    textView.text = item.questionNumber.toString()
                    numberButtonGroup.setCheckedIndexes(item.checkedIndex)
                    // Choice buttons are disabled while the row is marked unknown.
                    numberButtonGroup.setEnable(!item.userUnknown)
                    // Listeners are set on every bind, so a recycled holder reports the item bound
                    // last; the callback gets a copy with the picked index while this list stays
                    // unchanged.
                    numberButtonGroup.setOnItemSelected {
                        onObjectiveAnswerSelected(
                            item.copy(
                                checkedIndex = it
                            )
                        )
                    }
                    checkBox.isChecked = item.userUnknown
                    // Tapping the row container reports the item as it was bound.
                    container.setOnClickListener {
                        onUserUnknownSelected(item)
                    }
                }
            }
            // Same wiring as the plain choice row, for the rounded last-row layout.
            FIVE_OBJECTIVE_ROUNDED -> {
                val item = getItem(position) as OmrObjectiveAnswerListItemModel.FiveObjective
                holder as SingleProblemOmrObjectiveRoundedHolder

                with(holder.binding) {
                    textView.text = item.questionNumber.toString()
                    numberButtonGroup.setCheckedIndexes(item.checkedIndex)
                    numberButtonGroup.setEnable(!item.userUnknown)
                    numberButtonGroup.setOnItemSelected {
                        onObjectiveAnswerSelected(
                            item.copy(
                                checkedIndex = it
                            )
                        )
                    }
                    checkBox.isChecked = item.userUnknown
                    container.setOnClickListener {
                        onUserUnknownSelected(item)
                    }
                }
            }
            NUMBER_SUBJECTIVE -> {
                val item = getItem(position) as OmrObjectiveAnswerListItemModel.NumberSubjective
                holder as SingleProblemOmrSubjectiveHolder
                with(holder.binding) {
                    textView.text = item.questionNumber.toString()
                    // TYPE_NULL keeps the field from opening the soft keyboard; the text shows
                    // inputNumber, which updateSubjectiveAnswer changes.
                    checkedTextView.inputType = InputType.TYPE_NULL
                    checkedTextView.text = item.inputNumber
                    // Checked state mirrors selected, which clearSelectedSubjective turns off.
                    checkedTextView.isChecked = item.selected
                    checkedTextView.isEnabled = !item.userUnknown
                    // A new touch listener per bind carries this item, so the callback receives
                    // the row as bound.
                    checkedTextView.setOnTouchListener(
                        SubjectiveTouchListener(
                            item = item,
                            onSubjectiveAnswerSelected = onSubjectiveAnswerSelected
                        )
                    )
                    checkBox.isChecked = item.userUnknown
                    container.setOnClickListener {
                        onUserUnknownSelected(item)
                    }
                }
            }
            // Same as the plain number row, but with the rounded layout and its own touch listener
            // type.
            NUMBER_SUBJECTIVE_ROUNDED -> {
                val item = getItem(position) as OmrObjectiveAnswerListItemModel.NumberSubjective
                holder as SingleProblemOmrSubjectiveRoundedHolder
                with(holder.binding) {
                    textView.text = item.questionNumber.toString()
                    checkedTextView.inputType = InputType.TYPE_NULL
                    checkedTextView.text = item.inputNumber
                    checkedTextView.isChecked = item.selected
                    checkedTextView.isEnabled = !item.userUnknown
                    checkedTextView.setOnTouchListener(
                        RoundedSubjectiveTouchListener(
                            item = item,
                            onSubjectiveAnswerSelected = onSubjectiveAnswerSelected
                        )
                    )
                    checkBox.isChecked = item.userUnknown
                    container.setOnClickListener {
                        onUserUnknownSelected(item)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each type code creates the holder class that onBindViewHolder casts to for that code.
        return when (viewType) {
            FIVE_OBJECTIVE -> {
                SingleProblemOmrObjectiveHolder(
                    ItemOmrObjectiveAnswerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            NUMBER_SUBJECTIVE -> {
                // Number-entry layouts are inflated by resource id and then bound, which yields
                // the same binding as the generated inflate.
                SingleProblemOmrSubjectiveHolder(
                    ItemOmrIntegerSubjectiveAnswerBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_omr_integer_subjective_answer, parent, false)
                    )
                )
            }
            FIVE_OBJECTIVE_ROUNDED -> {
                SingleProblemOmrObjectiveRoundedHolder(
                    ItemOmrRoundedObjectiveAnswerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            NUMBER_SUBJECTIVE_ROUNDED -> {
                SingleProblemOmrSubjectiveRoundedHolder(
                    ItemOmrIntegerReoundedSubjectiveAnswerBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_omr_integer_reounded_subjective_answer, parent, false)
                    )
                )
            }
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    // Codes returned by getItemViewType; any value outside 0 to 3 makes onCreateViewHolder throw.
    companion object {
        private const val FIVE_OBJECTIVE = 0
        private const val NUMBER_SUBJECTIVE = 1
        private const val FIVE_OBJECTIVE_ROUNDED = 2
        private const val NUMBER_SUBJECTIVE_ROUNDED = 3
    }
}
