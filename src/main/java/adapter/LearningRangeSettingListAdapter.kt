package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.CourseListItem
import com.tortario.qanda.R

/**
 * The track making page's list, written from TrackMakingFragment: chapter rows (level 1, a title), section rows
 * (level 2) and genre rows (level 3), both checkable. Checking a section hands its chapter and section ids to the
 * section listener, which then checks that section's genres through [setGenresChecked]; a genre hands its own id on.
 */
class LearningRangeSettingListAdapter(private val items: List<CourseListItem>) :
    RecyclerView.Adapter<LearningRangeSettingListAdapter.ViewHolder>() {

    private var onSectionChecked: ((Int, Int, Boolean) -> Unit)? = null
    private var onGenreChecked: ((Boolean, Int) -> Unit)? = null

    fun setOnSectionCheckedListener(listener: (chapterId: Int, sectionId: Int, isSelected: Boolean) -> Unit) {
        onSectionChecked = listener
    }

    fun setOnGenreCheckedListener(listener: (isChecked: Boolean, genreId: Int) -> Unit) {
        onGenreChecked = listener
    }

    fun setGenresChecked(genreIds: List<Int>, isChecked: Boolean) {
        items.forEachIndexed { index, item ->
            if (item.viewType == 3 && item.id in genreIds) {
                item.isChecked = isChecked
                notifyItemChanged(index)
            }
        }
    }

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
        holder.check.visibility = if (item.viewType != 1) View.VISIBLE else View.GONE
        holder.title.text = item.name
        holder.check.text = if (item.grade != null) "${item.name} (${item.grade})" else item.name
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = item.isChecked
        holder.check.setOnCheckedChangeListener { _, checked ->
            item.isChecked = checked
            when (item.viewType) {
                2 -> onSectionChecked?.invoke(chapterOf(position), item.id, checked)
                3 -> onGenreChecked?.invoke(checked, item.id)
            }
        }
    }

    /** The id of the chapter row above [position]. */
    private fun chapterOf(position: Int): Int = (position downTo 0).map { items[it] }.first { it.viewType == 1 }.id
}
