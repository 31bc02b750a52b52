/*
 * Shows one answer row per question on an answer sheet, where each item is a five-choice objective
 * question or a subjective one, and reports the user's edits through the constructor callbacks
 * instead of changing the list itself. getItemViewType picks one of four layouts from the item's
 * kind and from whether it is the last row while the unknown option is shown. onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder casts both holder and item to the pair that
 * type implies. Edits leave as copies of the bound item, so rows change only after the caller
 * submits a new list. selectedPosition is state the caller sets, and it shows only when rows are
 * rebound.
 */
package com.tortario.qanda.schoolexam.omr.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.data.schoolexam.model.SubjectiveData
import com.tortario.qanda.schoolexam.databinding.ItemOmrObjectiveAnswerBinding
import com.tortario.qanda.schoolexam.databinding.ItemOmrRoundedObjectiveAnswerBinding
import com.tortario.qanda.schoolexam.databinding.ItemOmrRoundedSubjectiveAnswerBinding
import com.tortario.qanda.schoolexam.databinding.ItemOmrSubjectiveAnswerBinding

/**
 * The callbacks default to no-op lambdas, so a caller can pass only the ones it needs;
 * showUserUnknown also decides whether the last row gets a rounded layout.
 */
class OmrObjectiveAnswerListAdapter(
    private val showUserUnknown: Boolean = false,
    private val onFiveObjectiveChanged: (OmrObjectiveAnswerListItemModel.FiveObjective) -> Unit = {},
    private val onSubjectiveClick: (OmrObjectiveAnswerListItemModel.Subjective) -> Unit = {},
    private val onUserUnknownSelected: (OmrObjectiveAnswerListItemModel) -> Unit = {},
) : ListAdapter<OmrObjectiveAnswerListItemModel, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<OmrObjectiveAnswerListItemModel>() {
        // Rows are matched by questionNumber alone, so an edited item with the same number is
        // treated as the same row that changed, not as a removal plus an insertion.
        override fun areItemsTheSame(
            oldItem: OmrObjectiveAnswerListItemModel,
            newItem: OmrObjectiveAnswerListItemModel,
        ): Boolean {
            return oldItem.questionNumber == newItem.questionNumber
        }

        override fun areContentsTheSame(
            oldItem: OmrObjectiveAnswerListItemModel,
            newItem: OmrObjectiveAnswerListItemModel,
        ): Boolean {
            // The items are copied with copy(), so they are data classes and equality covers every
            // property; a copy with a new checkedIndex or userUnknown counts as changed and is
            // rebound.
            return oldItem == newItem
        }
    },
) {
    // NO_POSITION is -1, which no adapter position equals, so by default no subjective row shows
    // the writing state; setting this does not notify the adapter by itself.
    var selectedPosition = RecyclerView.NO_POSITION

    // The when has no else branch, so it must cover every item subtype. Example with
    // showUserUnknown true and 10 items: a FiveObjective at position 9 gives 2, a Subjective at 9
    // gives 3, and either kind at 8 gives 0 or 1.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is OmrObjectiveAnswerListItemModel.FiveObjective -> {
                // itemCount is read at the time of the call. A row that stops being last keeps its
                // old layout until it is rebound, because DiffUtil does not notify items whose
                // contents are unchanged.
                if (showUserUnknown && (position == itemCount - 1)) {
                    VIEW_TYPE_BOTTOM_FIVE_OBJECTIVE
                } else {
                    VIEW_TYPE_FIVE_OBJECTIVE
                }
            }
            is OmrObjectiveAnswerListItemModel.Subjective, is OmrObjectiveAnswerListItemModel.NumberSubjective -> {
                if (showUserUnknown && (position == itemCount - 1)) {
                    VIEW_TYPE_ROUNDED_SUBJECTIVE
                } else {
                    VIEW_TYPE_SUBJECTIVE
                }
            }
        }
    }

    // The view type is computed again here, so the cast below matches the holder that
    // onCreateViewHolder built for the same type.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_FIVE_OBJECTIVE -> {
                val fiveObjective = getItem(position) as OmrObjectiveAnswerListItemModel.FiveObjective
                (holder as OmrObjectiveAnswerListViewHolder).binding.apply {
                    this.textView.text = fiveObjective.questionNumber.toString()
                    this.bottomUserUnknown.visibility = if (showUserUnknown) View.VISIBLE else View.GONE
                    this.numberButtonGroup.checkedIndex = fiveObjective.checkedIndex
                    // Choices are locked while the question is marked unknown, since that state
                    // and a chosen answer are kept apart.
                    this.numberButtonGroup.setEnable(!fiveObjective.userUnknown)
                    // The listener is replaced on every bind so that it captures the item now at
                    // this position; the callback gets a copy holding the new selection, and the
                    // bound item stays unchanged.
                    this.numberButtonGroup.setOnItemSelected {
                        onFiveObjectiveChanged(
                            fiveObjective.copy(checkedIndex = it)
                        )
                    }
                    this.checkBox.isChecked = fiveObjective.userUnknown
                    this.bottomUserUnknown.setOnClickListener(
                        object : View.OnClickListener {
                            // Each bind makes a new listener, so this timestamp starts again at 0
                            // after a rebind, and the first click always passes because the
                            // current time is far above 2000 ms.
                            private var lastClickTimeMills: Long = 0

                            override fun onClick(v: View?) {
                                val currentTimeMills = System.currentTimeMillis()
                                // Example: clicks at t and t+1500 ms deliver only the first; a
                                // click at t+2000 ms is delivered again.
                                if (currentTimeMills - lastClickTimeMills >= INTERVAL) {
                                    // Toggling unknown in either direction also clears
                                    // checkedIndex, so no marked choice survives the switch.
                                    onUserUnknownSelected(
                                        fiveObjective.copy(
                                            userUnknown = !fiveObjective.userUnknown,
                                            checkedIndex = setOf(),
                                        )
                                    )
                                    lastClickTimeMills = currentTimeMills
                                }
                            }
                        }
                    )
                }
            }
            // Same binding as the plain objective row, but on the rounded layout used for the last
            // row; its listener is throttled in the same way.
            VIEW_TYPE_BOTTOM_FIVE_OBJECTIVE -> {
                val bottomFiveObjective = getItem(position) as OmrObjectiveAnswerListItemModel.FiveObjective
                (holder as OmrRoundedObjectiveAnswerListViewHolder).binding.apply {
                    this.textView.text = bottomFiveObjective.questionNumber.toString()
                    this.bottomUserUnknown.visibility = if (showUserUnknown) View.VISIBLE else View.GONE
                    this.numberButtonGroup.checkedIndex = bottomFiveObjective.checkedIndex
                    this.numberButtonGroup.setEnable(!bottomFiveObjective.userUnknown)
                    this.numberButtonGroup.setOnItemSelected {
                        onFiveObjectiveChanged(
                            bottomFiveObjective.copy(checkedIndex = it)
                        )
                    }
                    this.checkBox.isChecked = bottomFiveObjective.userUnknown

                    this.bottomUserUnknown.setOnClickListener(
                        object : View.OnClickListener {
                            private var lastClickTimeMills: Long = 0

                            override fun onClick(v: View?) {
                                val currentTimeMills = System.currentTimeMillis()
                                if (currentTimeMills - lastClickTimeMills >= INTERVAL) {
                                    onUserUnknownSelected(
                                        bottomFiveObjective.copy(
                                            userUnknown = !bottomFiveObjective.userUnknown,
                                            checkedIndex = setOf(),
                                        )
                                    )
                                    lastClickTimeMills = currentTimeMills
                                }
                            }
                        }
                    )
                }
            }
            VIEW_TYPE_SUBJECTIVE -> {
                // getItemViewType gives a number item this type too; it has no drawn answer to
                // bind here, so its row is left unbound instead of failing the cast.
                val subjective = getItem(position) as? OmrObjectiveAnswerListItemModel.Subjective ?: return
                (holder as OmrSubjectiveAnswerListViewHolder).binding.apply {
                    this.textView.text = subjective.questionNumber.toString()

                    val subjectData: SubjectiveData? = subjective.representAnswer
                    // A null representAnswer and a null or empty answers list both count as having
                    // no answer.
                    val isEmptyAnswer = subjectData?.answers.isNullOrEmpty()
                    val isSelected = position == selectedPosition

                    this.bottomUserUnknown.visibility = if (showUserUnknown) View.VISIBLE else View.GONE
                    // Exactly one of three views shows: a selected row shows tvWriting only, an
                    // unselected row with an answer shows frameModify, and an unselected empty row
                    // shows tvPlaceholder.
                    this.frameModify.visibility = if (!isSelected && !isEmptyAnswer) View.VISIBLE else View.GONE
                    this.tvPlaceholder.visibility = if (!isSelected && isEmptyAnswer) View.VISIBLE else View.GONE
                    // Only the placeholder is disabled while the question is unknown; the
                    // container click below still fires onSubjectiveClick.
                    this.tvPlaceholder.isEnabled = !subjective.userUnknown
                    this.tvWriting.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE

                    this.containerAnswer.setOnClickListener(
                        object : View.OnClickListener {
                            private var lastClickTimeMills: Long = 0

                            override fun onClick(v: View?) {
                                val currentTimeMills = System.currentTimeMillis()
                                if (currentTimeMills - lastClickTimeMills >= INTERVAL) {
                                    // The item is passed as bound, not as a copy, so the caller
                                    // decides what to edit and which row to select.
                                    onSubjectiveClick(subjective)
                                    lastClickTimeMills = currentTimeMills
                                }
                            }
                        }
                    )
                    this.checkbox.isChecked = subjective.userUnknown

                    this.bottomUserUnknown.setOnClickListener(
                        object : View.OnClickListener {
                            private var lastClickTimeMills: Long = 0

                            override fun onClick(v: View?) {
                                val currentTimeMills = System.currentTimeMillis()
                                if (currentTimeMills - lastClickTimeMills >= INTERVAL) {
                                    // Unlike the objective row, this toggle keeps representAnswer
                                    // and changes only userUnknown.
                                    onUserUnknownSelected(
                                        subjective.copy(userUnknown = !subjective.userUnknown)
                                    )
                                    lastClickTimeMills = currentTimeMills
                                }
                            }
                        }
                    )
                }
            }
            VIEW_TYPE_ROUNDED_SUBJECTIVE -> {
                // getItemViewType gives a number item this type too; it has no drawn answer to
                // bind here, so its row is left unbound instead of failing the cast.
                val roundedSubjective = getItem(position) as? OmrObjectiveAnswerListItemModel.Subjective ?: return
                (holder as OmrRoundedSubjectiveAnswerListViewHolder).binding.apply {
                    this.textView.text = roundedSubjective.questionNumber.toString()

                    // Same visibility rules as the plain subjective row, applied to the rounded
                    // layout used for the last row.
                    val subjectData: SubjectiveData? = roundedSubjective.representAnswer
                    val isEmptyAnswer = subjectData?.answers.isNullOrEmpty()
                    val isSelected = position == selectedPosition

                    this.bottomUserUnknown.visibility = if (showUserUnknown) View.VISIBLE else View.GONE
                    this.frameModify.visibility = if (!isSelected && !isEmptyAnswer) View.VISIBLE else View.GONE
                    this.tvPlaceholder.visibility = if (!isSelected && isEmptyAnswer) View.VISIBLE else View.GONE
                    this.tvPlaceholder.isEnabled = !roundedSubjective.userUnknown
                    this.tvWriting.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE

                    this.containerAnswer.setOnClickListener(
                        object : View.OnClickListener {
                            private var lastClickTimeMills: Long = 0

                            override fun onClick(v: View?) {
                                val currentTimeMills = System.currentTimeMillis()
                                if (currentTimeMills - lastClickTimeMills >= INTERVAL) {
                                    onSubjectiveClick(roundedSubjective)
                                    lastClickTimeMills = currentTimeMills
                                }
                            }
                        }
                    )
                    this.checkbox.isChecked = roundedSubjective.userUnknown

                    this.bottomUserUnknown.setOnClickListener(
                        object : View.OnClickListener {
                            private var lastClickTimeMills: Long = 0

                            override fun onClick(v: View?) {
                                val currentTimeMills = System.currentTimeMillis()
                                if (currentTimeMills - lastClickTimeMills >= INTERVAL) {
                                    onUserUnknownSelected(
                                        roundedSubjective.copy(userUnknown = !roundedSubjective.userUnknown)
                                    )
                                    lastClickTimeMills = currentTimeMills
                                }
                            }
                        }
                    )
                }
            }
        }
    }
    // Only the four constants below are accepted; getItemViewType never returns any other value,
    // so the exception marks a type mismatch.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_FIVE_OBJECTIVE -> {
                ItemOmrObjectiveAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                    OmrObjectiveAnswerListViewHolder(it)
                }
            }
            VIEW_TYPE_BOTTOM_FIVE_OBJECTIVE -> {
                ItemOmrRoundedObjectiveAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                    OmrRoundedObjectiveAnswerListViewHolder(it)
                }
            }
            VIEW_TYPE_SUBJECTIVE -> {
                ItemOmrSubjectiveAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                    OmrSubjectiveAnswerListViewHolder(it)
                }
            }
            VIEW_TYPE_ROUNDED_SUBJECTIVE -> {
                ItemOmrRoundedSubjectiveAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                    OmrRoundedSubjectiveAnswerListViewHolder(it)
                }
            }
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    // The view type values only need to be distinct; they are used as keys between
    // getItemViewType, onCreateViewHolder and onBindViewHolder.
    companion object {
        private const val VIEW_TYPE_FIVE_OBJECTIVE = 0
        private const val VIEW_TYPE_SUBJECTIVE = 1
        private const val VIEW_TYPE_BOTTOM_FIVE_OBJECTIVE = 2
        private const val VIEW_TYPE_ROUNDED_SUBJECTIVE = 3

        /**
         * The minimum gap in milliseconds between two accepted clicks on the same listener; faster
         * repeats are dropped.
         */
        private const val INTERVAL = 2000L
    }
}
