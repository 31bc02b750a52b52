package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.CourseListItem
import com.tortario.qanda.R

/**
 * The learning course page's list, written from MyLearningCourseFragment: chapter, section and genre rows (view types
 * 1 to 3, indented by level); a genre row shows the user's grade and a tap on it hands its id to the genre listener.
 */
class LearningCourseAdapter(private val items: List<CourseListItem>) :
    RecyclerView.Adapter<LearningCourseAdapter.ViewHolder>() {

    private var onGenreClick: ((Int) -> Unit)? = null

    fun setOnGenreClickListener(listener: (Int) -> Unit) {
        onGenreClick = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.tvTitle)!!
        val grade: TextView = view.findViewById<TextView>(R.id.tvGrade)!!
    }

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_learning_course, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.name
        holder.title.setPadding((item.viewType * 16 * holder.itemView.resources.displayMetrics.density).toInt(), 0, 0, 0)
        holder.grade.text = item.grade
        holder.grade.visibility = if (item.grade != null) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener(if (item.viewType == 3) View.OnClickListener { onGenreClick?.invoke(item.id) } else null)
    }
}
