/*
 * Shows a list of exam choices where index 0 holds a Boolean for the all row and every other item
 * is an EnglishExam whose isClicked flag is its selection state. Clicks change the items in place
 * and report through the callback properties, which the owner sets. The owner's isMaxSelected caps
 * how many exams can be turned on.
 */
package core.app.qanda.presentation.englishinfo.exam

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortario.domain.entity.englishInfo.EnglishExam
import com.tortario.qanda.R

/**
 * The English exams to choose from: the first item (a Boolean) is the "all exams" row, the others
 * are exams, each group (popular, then the rest) headed at its first exam. Choosing all drops the
 * single choices; choosing an exam drops "all"; no exam more is chosen once [isMaxSelected].
 */
class EnglishExamAdapter(private val context: Context, items: List<Any>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A private copy, so setItems and in-place edits never touch the caller's list; a null list
     * starts empty.
     */
    private val items = ArrayList<Any>(items.orEmpty())

    var onAllSelected: (Boolean) -> Unit = {}
    var onExamSelected: (EnglishExam, Boolean) -> Unit = { _, _ -> }
    var inputUserEnglishExam: (EnglishExam) -> Unit = {}
    var isMaxSelected: () -> Boolean = { false }

    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The all row's click reads and writes items[0], so its Boolean must stay first in the list.
     */
    override fun getItemViewType(position: Int) = if (items[position] is EnglishExam) TYPE_EXAM else TYPE_ALL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_english_exam, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val header = holder.itemView.requireViewById<TextView>(R.id.header)
        val check = holder.itemView.requireViewById<CheckBox>(R.id.check)
        val item = items[position]
        if (item is EnglishExam) {
            header.visibility = if (item.isFirst) View.VISIBLE else View.GONE
            header.setText(if (item.popular) R.string.english_info_exam_popular else R.string.english_info_exam_other)
            check.text = item.name
            check.isChecked = item.isClicked
            holder.itemView.setOnClickListener {
                // Turning an exam off is always allowed; turning one on is refused while the cap
                // is reached.
                if (!item.isClicked && isMaxSelected()) return@setOnClickListener
                // Choosing an exam clears the all row: for example, [true, A, B] becomes [false,
                // A, B] and onAllSelected(false) fires before A is toggled.
                if (items.firstOrNull() == true) {
                    items[0] = false
                    onAllSelected(false)
                    notifyItemChanged(0)
                }
                item.isClicked = !item.isClicked
                onExamSelected(item, item.isClicked)
                // bindingAdapterPosition is used because the captured position may be stale after
                // the list changes.
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        } else {
            header.visibility = View.GONE
            check.setText(R.string.english_info_exam_all)
            check.isChecked = item == true
            holder.itemView.setOnClickListener {
                val all = items[0] != true
                items[0] = all
                // Exams are unchecked silently here, and onExamSelected is not called for them.
                if (all) items.filterIsInstance<EnglishExam>().forEach { it.isClicked = false }
                onAllSelected(all)
                notifyDataSetChanged()
            }
        }
        // The check box takes no clicks itself, so every tap reaches the row's listener.
        check.isClickable = false
    }

    companion object {
        private const val TYPE_ALL = 0
        private const val TYPE_EXAM = 1
    }
}
