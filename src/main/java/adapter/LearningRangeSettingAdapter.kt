/*
 * Shows a flat list of Subject rows, where a type-1 row shows only its title and a type-2 row only
 * its check box. The check box writes its state straight back into the Subject, so the list itself
 * holds the selection. selectedSubjects reads that selection back by filtering, and rows are
 * recycled, so each bind detaches the old listener before restoring the checked state.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.Subject
import com.tortario.qanda.R

/**
 * The learning range page's list, written from MyLearningRangeSettingFragment: a chapter's row (view type 1, a title)
 * and its sections' rows (view type 2), which a tap checks or unchecks; selectedSubjects are the checked sections.
 */
class LearningRangeSettingAdapter(private val items: List<Subject>) :
    RecyclerView.Adapter<LearningRangeSettingAdapter.ViewHolder>() {

    /**
     * This is recomputed on every read from the items' isChecked flags, so it reflects taps made
     * since the list was built, and it never returns a chapter row.
     */
    val selectedSubjects: List<Subject>
        get() = items.filter { it.viewType == 2 && it.isChecked }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.tvTitle)!!
        val check: CheckBox = view.findViewById<CheckBox>(R.id.cbSection)!!
    }

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_learning_range_setting, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.visibility = if (item.viewType == 1) View.VISIBLE else View.GONE
        holder.check.visibility = if (item.viewType == 2) View.VISIBLE else View.GONE
        holder.title.text = item.name
        holder.check.text = item.name
        // The listener is cleared first because the holder may be recycled from another row.
        // Setting isChecked with that old listener still attached would write this row's state
        // into the other row's Subject.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = item.isChecked
        // The lambda captures this bind's item, so a later tap changes only the Subject now shown.
        holder.check.setOnCheckedChangeListener { _, checked -> item.isChecked = checked }
    }
}
