/*
 * Shows a RecyclerView list of answer rows, one per question, each either a five-choice objective
 * row or a subjective row, in a plain or a rounded layout. The item type, the row's position and
 * the showUserUnknown flag pick a view type, which onCreateViewHolder inflates and
 * onBindViewHolder fills. Rows never change their own data. Taps are reported through the
 * constructor callbacks as new item values, so the list changes only when the caller submits a new
 * list. The selectedPosition field, set from outside, decides which subjective row shows its
 * writing state.
 */
package com.tortario.qanda.problemsolving.omr.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.problemsolving.databinding.ItemOmrObjectiveAnswerBinding
import com.tortario.qanda.problemsolving.databinding.ItemOmrRoundedObjectiveAnswerBinding
import com.tortario.qanda.problemsolving.databinding.ItemOmrRoundedSubjectiveAnswerBinding
import com.tortario.qanda.problemsolving.databinding.ItemOmrSubjectiveAnswerBinding

/**
 * Each callback defaults to a no-op lambda, so a caller can pass only the events it handles.
 */
class OmrObjectiveAnswerListAdapter(
    private val onObjectiveAnswerSelected: ((OmrObjectiveAnswerItem.FiveObjective) -> Unit) = {},
    private val onSubjectiveAnswerSelected: ((OmrObjectiveAnswerItem.Subjective) -> Unit) = {},
    private val onUserUnknownSelected: ((OmrObjectiveAnswerItem) -> Unit) = {}
) : ListAdapter<OmrObjectiveAnswerItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<OmrObjectiveAnswerItem>() {
        // Rows are matched by question number alone, so two items with the same number count as
        // the same row and a changed number counts as a removal plus an insertion.
        override fun areItemsTheSame(
            oldItem: OmrObjectiveAnswerItem, newItem: OmrObjectiveAnswerItem
        ): Boolean {
            return oldItem.questionNumber == newItem.questionNumber
        }

        override fun areContentsTheSame(
            oldItem: OmrObjectiveAnswerItem, newItem: OmrObjectiveAnswerItem
        ): Boolean {
            // Uses the item's own equals, so any field that equals compares makes a bound row
            // redraw when it changes.
            return oldItem == newItem
        }
    }
) {

    // When enabled, the last item uses the rounded layout with the "user unknown" toggle
    private val showUserUnknown = false
    // Holds the adapter position of the subjective row being written in; -1 matches no row because
    // positions start at 0. Setting it does not rebind anything by itself, so only rows bound
    // afterwards see the new value.
    var selectedPosition = -1

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The when is an expression with no else branch, so it must cover every item subtype, and
        // adding a subtype needs a branch here.
        return when (item) {
            is OmrObjectiveAnswerItem.FiveObjective -> {
                // The rounded type goes only to the last row, and only while showUserUnknown is
                // true. In a 10-item list that is position 9.
                if (showUserUnknown && position == itemCount - 1)
                    VIEW_TYPE_ROUNDED_FIVE_OBJECTIVE_WITH_USER_UNKNOWN
                else
                    VIEW_TYPE_FIVE_OBJECTIVE
            }
            is OmrObjectiveAnswerItem.Subjective -> {
                if (showUserUnknown && position == itemCount - 1)
                    VIEW_TYPE_ROUNDED_SUBJECTIVE_WITH_USER_UNKNOWN
                else
                    VIEW_TYPE_SUBJECTIVE
            }
            is OmrObjectiveAnswerItem.NumberSubjective -> {
                if (showUserUnknown && position == itemCount - 1)
                    VIEW_TYPE_ROUNDED_SUBJECTIVE_WITH_USER_UNKNOWN
                else
                    VIEW_TYPE_SUBJECTIVE
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Switches on the same view type that onCreateViewHolder used, so each branch can cast the
        // holder to the binding class inflated for that type.
        when (getItemViewType(position)) {
            VIEW_TYPE_FIVE_OBJECTIVE -> {
                // getItemViewType gives this type only to FiveObjective items, so the cast holds.
                val item = getItem(position) as OmrObjectiveAnswerItem.FiveObjective
                (holder as OmrObjectiveAnswerListViewHolder).binding.apply {
                    titleText.text = "${item.questionNumber}"
                    bottomUserUnknown.visibility = if (showUserUnknown) View.VISIBLE else View.GONE
                    numberButtonGroup.updateSelection(item.checkedIndex)
                    numberButtonGroup.setEnable(!item.userUnknown)
                    // The listener is replaced on every bind, so it always captures the item now
                    // shown at this row. The reported copy holds the new selection and clears
                    // userUnknown, because picking an answer cancels the unknown mark.
                    numberButtonGroup.onItemSelected = {
                        onObjectiveAnswerSelected(
                            item.copy(
                                userUnknown = false, checkedIndex = it
                            )
                        )
                    }
                    checkbox.setChecked(item.userUnknown)

                    // Ignore repeated taps within two seconds
                    var lastClickTime = 0L
                    bottomUserUnknown.setOnClickListener {
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime >= 2000) {
                            // Flipping the unknown mark also empties the selection. For example,
                            // an item with checkedIndex {2} and userUnknown false is reported as
                            // userUnknown true with an empty set, and flipping it back also
                            // reports an empty set.
                            onUserUnknownSelected(
                                item.copy(
                                    userUnknown = !item.userUnknown, checkedIndex = setOf()
                                )
                            )
                            lastClickTime = now
                        }
                    }
                }
            }
            VIEW_TYPE_SUBJECTIVE -> {
                // getItemViewType gives a number item this type too; it has no drawn answer to
                // bind here, so its row is left unbound instead of failing the cast.
                val item = getItem(position) as? OmrObjectiveAnswerItem.Subjective ?: return
                (holder as OmrSubjectiveAnswerListViewHolder).binding.apply {
                    tvNumber.text = "${item.questionNumber}"

                    val pointList = item.subjectiveData?.pointList
                    // A null subjectiveData, a null pointList or an empty pointList all count as
                    // having no written answer.
                    val hasLatex = !pointList.isNullOrEmpty()
                    val isClickedCurrentStatement = position == selectedPosition
                    bottomUserUnknown.visibility = if (showUserUnknown) View.VISIBLE else View.GONE
                    // Only one of the three answer views shows at a time. The selected row shows
                    // only tvWriting. An unselected row shows frameModify if it has points, or
                    // tvPlaceholder if it has none.
                    frameModify.visibility =
                        if (!isClickedCurrentStatement && hasLatex) View.VISIBLE else View.GONE
                    tvPlaceholder.visibility =
                        if (!isClickedCurrentStatement && !hasLatex) View.VISIBLE else View.GONE
                    // The placeholder is disabled while the question is marked as unknown, but the
                    // container click below still reports the row.
                    tvPlaceholder.isEnabled = !item.userUnknown
                    tvWriting.visibility =
                        if (isClickedCurrentStatement) View.VISIBLE else View.GONE

                    var lastClickTime = 0L
                    containerAnswer.setOnClickListener {
                        val now = System.currentTimeMillis()
                        // With taps at t and t+1500 ms, only the first reaches the callback. A tap
                        // at t+2100 ms passes again.
                        if (now - lastClickTime >= 2000) {
                            // Reports the item unchanged. Deciding what a tap means, such as
                            // moving selectedPosition, is left to the callback.
                            onSubjectiveAnswerSelected(item)
                            lastClickTime = now
                        }
                    }
                    checkbox.setChecked(item.userUnknown)

                    // Uses a separate timer, so a recent answer tap does not block a tap on the
                    // unknown toggle.
                    var lastClickTime2 = 0L
                    bottomUserUnknown.setOnClickListener {
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime2 >= 2000) {
                            // The new item comes from withUserUnknown with the flag flipped,
                            // unlike the objective rows, which build theirs with copy.
                            onUserUnknownSelected(item.withUserUnknown(!item.userUnknown))
                            lastClickTime2 = now
                        }
                    }
                }
            }
            // Binds like the plain objective row, with the same selection, enable state and
            // unknown-toggle rules, but through the rounded binding.
            VIEW_TYPE_ROUNDED_FIVE_OBJECTIVE_WITH_USER_UNKNOWN -> {
                val item = getItem(position) as OmrObjectiveAnswerItem.FiveObjective
                (holder as OmrRoundedObjectiveAnswerListViewHolder).binding.apply {
                    titleText.text = "${item.questionNumber}"

                    bottomUserUnknown.visibility = if (showUserUnknown) View.VISIBLE else View.GONE
                    numberButtonGroup.updateSelection(item.checkedIndex)
                    numberButtonGroup.setEnable(!item.userUnknown)
                    numberButtonGroup.onItemSelected = {
                        onObjectiveAnswerSelected(item.copy(userUnknown = false, checkedIndex = it))
                    }
                    checkbox.setChecked(item.userUnknown)

                    var lastClickTime = 0L
                    bottomUserUnknown.setOnClickListener {
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime >= 2000) {
                            onUserUnknownSelected(item.copy(userUnknown = !item.userUnknown, checkedIndex = setOf()))
                            lastClickTime = now
                        }
                    }
                }
            }
            // Binds like the plain subjective row, with the same visibility rules and two separate
            // two-second timers, but through the rounded binding.
            VIEW_TYPE_ROUNDED_SUBJECTIVE_WITH_USER_UNKNOWN -> {
                // getItemViewType gives a number item this type too; it has no drawn answer to
                // bind here, so its row is left unbound instead of failing the cast.
                val item = getItem(position) as? OmrObjectiveAnswerItem.Subjective ?: return
                (holder as OmrRoundedSubjectiveAnswerListViewHolder).binding.apply {
                    tvNumber.text = "${item.questionNumber}"

                    val pointList = item.subjectiveData?.pointList
                    val hasLatex = !pointList.isNullOrEmpty()
                    val isClickedCurrentStatement = position == selectedPosition
                    bottomUserUnknown.visibility = if (showUserUnknown) View.VISIBLE else View.GONE
                    frameModify.visibility = if (!isClickedCurrentStatement && hasLatex) View.VISIBLE else View.GONE
                    tvPlaceholder.visibility = if (!isClickedCurrentStatement && !hasLatex) View.VISIBLE else View.GONE
                    tvPlaceholder.isEnabled = !item.userUnknown
                    tvWriting.visibility = if (isClickedCurrentStatement) View.VISIBLE else View.GONE

                    var lastClickTime = 0L
                    containerAnswer.setOnClickListener {
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime >= 2000) {
                            onSubjectiveAnswerSelected(item)
                            lastClickTime = now
                        }
                    }
                    checkbox.setChecked(item.userUnknown)

                    var lastClickTime2 = 0L
                    bottomUserUnknown.setOnClickListener {
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime2 >= 2000) {
                            onUserUnknownSelected(item.withUserUnknown(!item.userUnknown))
                            lastClickTime2 = now
                        }
                    }

                }
            }
        }
    }

    // Each view type gets its own binding and holder class, and onBindViewHolder casts to these
    // same classes. Inflating with attachToRoot false leaves attaching the view to RecyclerView.
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {

        return when (viewType) {
            VIEW_TYPE_FIVE_OBJECTIVE -> {
                val binding = ItemOmrObjectiveAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                OmrObjectiveAnswerListViewHolder(binding)
            }
            VIEW_TYPE_SUBJECTIVE -> {
                val binding =
                    ItemOmrSubjectiveAnswerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                OmrSubjectiveAnswerListViewHolder(binding)
            }
            VIEW_TYPE_ROUNDED_FIVE_OBJECTIVE_WITH_USER_UNKNOWN -> {
                val binding =
                    ItemOmrRoundedObjectiveAnswerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                OmrRoundedObjectiveAnswerListViewHolder(binding)
            }
            VIEW_TYPE_ROUNDED_SUBJECTIVE_WITH_USER_UNKNOWN -> {
                val binding =
                    ItemOmrRoundedSubjectiveAnswerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                OmrRoundedSubjectiveAnswerListViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    // These ids link getItemViewType, onCreateViewHolder and onBindViewHolder, so they must stay
    // distinct, and a new one needs a branch in all three.
    companion object {
        private const val VIEW_TYPE_FIVE_OBJECTIVE = 0
        private const val VIEW_TYPE_SUBJECTIVE = 1
        private const val VIEW_TYPE_ROUNDED_FIVE_OBJECTIVE_WITH_USER_UNKNOWN = 2
        private const val VIEW_TYPE_ROUNDED_SUBJECTIVE_WITH_USER_UNKNOWN = 3
    }
}
