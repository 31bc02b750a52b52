/*
 * The selection lives in the adapter's own set of question ids, not in the questions. Binds read
 * that set, and each check box writes to it and forwards the change to the select listener.
 * setEditMode and setAllChecked change this shared state and then rebind every row.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.PundaQuestion
import com.tortario.punda.view.PundaQuestionView
import com.tortario.qanda.R

/**
 * The questions of a track being made (TrackMakingQuestionListActivity), written from it: each row is the built
 * PundaQuestionView with a check box shown in edit mode (only on a selectable question); a check hands its state
 * and the question's id to the select listener.
 */
class TrackMakingQuestionListAdapter(private val questions: List<PundaQuestion>) :
    RecyclerView.Adapter<TrackMakingQuestionListAdapter.Holder>() {

    private var onSelect: ((Boolean, Int) -> Unit)? = null
    private var editMode = false
    /**
     * These are the ids of checked questions. They are kept when edit mode is turned off, so
     * turning it back on shows the same checks.
     */
    private val checked = mutableSetOf<Int>()

    fun setOnSelectListener(listener: (isChecked: Boolean, questionId: Int) -> Unit) {
        onSelect = listener
    }

    fun setEditMode(enabled: Boolean) {
        editMode = enabled
        notifyDataSetChanged()
    }

    fun setAllChecked(isChecked: Boolean) {
        checked.clear()
        // Only selectable questions are added, matching the rows that can show a check box; for
        // example, with ids 1, 2 and 3 where 2 is not selectable, the set becomes {1, 3}. The
        // select listener is not called here.
        if (isChecked) questions.filter { it.isSelectable }.forEach { checked.add(it.id) }
        notifyDataSetChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckBox = view.findViewById<CheckBox>(R.id.cbSelect)!!
        val question: PundaQuestionView = view.findViewById<PundaQuestionView>(R.id.questionView)!!
    }

    override fun getItemCount(): Int = questions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_track_making_question, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val question = questions[position]
        holder.question.question = question
        // The listener is detached before isChecked is set; otherwise the recycled holder's old
        // listener would add or remove the previous row's id and notify the listener.
        holder.check.setOnCheckedChangeListener(null)
        // The checked state below is set even while the box is hidden, so it is already right once
        // edit mode turns on.
        holder.check.visibility = if (editMode && question.isSelectable) View.VISIBLE else View.GONE
        holder.check.isChecked = question.id in checked
        holder.check.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) checked.add(question.id) else checked.remove(question.id)
            onSelect?.invoke(isChecked, question.id)
        }
    }
}
