/*
 * Shows a RecyclerView list of OMR answer rows, one per question. Objective rows hold a group of
 * choice buttons, subjective rows hold a number field, and the last row uses a rounded layout. A
 * tap never edits the list directly: it hands a modified copy of the row to one of the constructor
 * callbacks. Changes come back through submitList, updateSubjectiveAnswer or clearSelection, each
 * of which resubmits a whole list. DiffUtil then rebinds only the rows that changed.
 */
package com.tortario.qanda.problemsolving.omr.list

import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.problemsolving.databinding.ItemOmrIntegerReoundedSubjectiveAnswerBinding
import com.tortario.qanda.problemsolving.databinding.ItemOmrIntegerSubjectiveAnswerBinding
import com.tortario.qanda.problemsolving.databinding.ItemOmrObjectiveAnswerBinding
import com.tortario.qanda.problemsolving.databinding.ItemOmrRoundedObjectiveAnswerBinding

/**
 * Each callback defaults to a no-op, so a screen passes only the ones it needs.
 */
class SingleProblemOmrAnswerListAdapter(
    private val onObjectiveAnswerSelected: (OmrObjectiveAnswerItem.FiveObjective) -> Unit = {},
    private val onSubjectiveAnswerSelected: (OmrObjectiveAnswerItem.NumberSubjective) -> Unit = {},
    private val onUserUnknownSelected: (OmrObjectiveAnswerItem) -> Unit = {}
) : ListAdapter<OmrObjectiveAnswerItem, RecyclerView.ViewHolder>(diffUtil) {

    // Question number of the selected subjective row, set from outside; -1 means none. Only
    // clearSelection reads it here.
    var selectedNumber = -1

    // 0: objective, 1: subjective, 2: last objective (rounded), 3: last subjective (rounded)
    override fun getItemViewType(position: Int): Int {
        // The type depends on position as well as item class, so only the final row gets a rounded
        // layout. For example, with 10 items, position 9 yields 2 or 3 and positions 0 to 8 yield
        // 0 or 1. Any other item subtype throws.
        return when (getItem(position)) {
            is OmrObjectiveAnswerItem.FiveObjective -> {
                if (position == itemCount - 1) {
                    2
                } else {
                    0
                }
            }
            is OmrObjectiveAnswerItem.NumberSubjective -> {
                if (position == itemCount - 1) {
                    3
                } else {
                    1
                }
            }

            else -> throw IllegalArgumentException("Unknown viewType: $position")
        }
    }

    // These numbers must agree with getItemViewType and with the casts in onBindViewHolder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                SingleProblemOmrObjectiveHolder(
                    ItemOmrObjectiveAnswerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            1 -> {
                SingleProblemOmrSubjectiveHolder(
                    ItemOmrIntegerSubjectiveAnswerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            2 -> {
                SingleProblemOmrObjectiveRoundedHolder(
                    ItemOmrRoundedObjectiveAnswerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            3 -> {
                SingleProblemOmrSubjectiveRoundedHolder(
                    ItemOmrIntegerReoundedSubjectiveAnswerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is derived again from the position to choose the cast. Objective rows delegate
        // to the holder's bind, while subjective rows are bound inline.
        when (getItemViewType(position)) {
            0 -> {
                val item = getItem(position) as OmrObjectiveAnswerItem.FiveObjective
                with(holder as SingleProblemOmrObjectiveHolder) {
                    bind(
                        item,
                        onObjectiveAnswerSelected,
                        onUserUnknownSelected
                    )
                }
            }
            2 -> {
                val item = getItem(position) as OmrObjectiveAnswerItem.FiveObjective
                with(holder as SingleProblemOmrObjectiveRoundedHolder) {
                    bind(
                        item,
                        onObjectiveAnswerSelected,
                        onUserUnknownSelected
                    )
                }
            }
            1 -> {
                val item = getItem(position) as OmrObjectiveAnswerItem.NumberSubjective
                with(holder as SingleProblemOmrSubjectiveHolder) {
                    binding.apply {
                        numberText.text = item.questionNumber.toString()
                        // TYPE_NULL keeps the field from taking typed input, so the text changes
                        // only when a new item is bound.
                        answerText.inputType = InputType.TYPE_NULL
                        answerText.text = item.inputNumber
                        answerText.isChecked = item.selected
                        // Android skips touch listeners on disabled views, so a row marked unknown
                        // fires no selection callback.
                        answerText.isEnabled = !item.userUnknown
                        // Returning true consumes every event so the field's own handling never
                        // runs. The callback fires once per gesture, on ACTION_UP.
                        answerText.setOnTouchListener { _, event ->
                            if (event.action == MotionEvent.ACTION_UP) {
                                onSubjectiveAnswerSelected(item)
                            }
                            true
                        }
                        checkbox.isChecked = item.userUnknown
                        // Sends a copy with userUnknown flipped; the row looks the same until a
                        // list containing that copy is submitted.
                        unknownLayout.setOnClickListener { onUserUnknownSelected(item.copy(userUnknown = !item.userUnknown)) }
                    }
                }
            }
            3 -> {
                val item = getItem(position) as OmrObjectiveAnswerItem.NumberSubjective
                with(holder as SingleProblemOmrSubjectiveRoundedHolder) {
                    binding.apply {
                        numberText.text = item.questionNumber.toString()
                        answerText.inputType = InputType.TYPE_NULL
                        answerText.text = item.inputNumber
                        answerText.isChecked = item.selected
                        answerText.isEnabled = !item.userUnknown
                        answerText.setOnTouchListener { _, event ->
                            if (event.action == MotionEvent.ACTION_UP) {
                                onSubjectiveAnswerSelected(item)
                            }
                            true
                        }
                        checkbox.isChecked = item.userUnknown
                        unknownLayout.setOnClickListener { onUserUnknownSelected(item.copy(userUnknown = !item.userUnknown)) }
                    }
                }
            }
        }
    }

    fun clearSelection() {
        currentList.firstOrNull { it.questionNumber == selectedNumber }?.let {
            // This return leaves clearSelection entirely, so when the matched row is objective,
            // selectedNumber keeps its value.
            if (it !is OmrObjectiveAnswerItem.NumberSubjective) return
            // For example, with selectedNumber 3 and subjective row 3 selected, that row is
            // replaced by a copy with selected = false. Only that row is rebound.
            val removed = it.copy(
                selected = false
            )
            submitList(
                currentList.toMutableList().apply {
                    set(indexOf(it), removed)
                }
            )
        }
        selectedNumber = -1
    }

    fun updateSubjectiveAnswer(
        answer: OmrObjectiveAnswerItem.NumberSubjective,
        inputNumber: String?
    ): OmrObjectiveAnswerItem.NumberSubjective? {
        // indexOf compares with equals. A stale answer that no longer equals the current row gives
        // -1, and the method returns null with the list unchanged.
        val index = currentList.indexOf(answer)
        if (index == -1) return null
        // A null input is stored as an empty string.
        val changed = answer.copy(
            inputNumber = inputNumber.orEmpty()
        )
        submitList(
            currentList.toMutableList().apply {
                set(index, changed)
            }
        )

        // Callers should keep this returned copy, because the old answer no longer matches the
        // list.
        return changed
    }

    companion object {
        /**
         * Rows with the same questionNumber count as the same row. Their contents are compared
         * with equals, so a change to selected or inputNumber triggers a rebind in place.
         */
        val diffUtil = object : DiffUtil.ItemCallback<OmrObjectiveAnswerItem>() {
            override fun areContentsTheSame(
                oldItem: OmrObjectiveAnswerItem,
                newItem: OmrObjectiveAnswerItem
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: OmrObjectiveAnswerItem,
                newItem: OmrObjectiveAnswerItem
            ): Boolean {
                return oldItem.questionNumber == newItem.questionNumber
            }
        }
    }
}
