/*
 * Rows come from mItems by position, and each holder is a bare wrapper around an inflated
 * item_guide_list. Every bind therefore looks its three text views up again with requireViewById,
 * which throws if the layout lacks one.
 */
package app.modules.main.presentation.guide.comment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.modules.base.ui.FormulaRelatedAdapter
import app.modules.format.DateFormatter
import com.tortario.domain.entity.guide.GuideUniversityContents
import com.tortario.qanda.R

/**
 * Guide contents or comments, one row each: the title (a comment's text when it has none), the
 * writer and the date. A tap hands the item to [listener].
 */
class GuideListAdapter(context: Context) :
    FormulaRelatedAdapter<GuideUniversityContents, RecyclerView.ViewHolder>(context, null) {

    /**
     * Starts as a no-op, so a tap before a listener is assigned does nothing; the click lambda
     * reads this property at tap time, so a later assignment also reaches rows already bound.
     */
    var listener: (GuideUniversityContents) -> Unit = {}

    /**
     * An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; attachToParent
     * is false because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_guide_list, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mItems[position]
        // A comment with a null title and content "Nice" shows "Nice"; if both are null the text
        // is cleared.
        holder.itemView.requireViewById<TextView>(R.id.tv_title).text = item.title ?: item.content
        val writer = holder.itemView.requireViewById<TextView>(R.id.tv_nickname)
        writer.text = item.user?.nickname
        // Both branches are set because holders are recycled: a row reused from an item with a
        // user would otherwise keep showing the old writer.
        writer.visibility = if (item.user != null) View.VISIBLE else View.GONE
        val date = holder.itemView.requireViewById<TextView>(R.id.tv_date)
        date.text = item.createdAt?.let { DateFormatter.formatDate(mContext, it) }
        date.visibility = if (item.createdAt != null) View.VISIBLE else View.GONE
        // Replaces the listener left by the previous item, so a recycled row hands over the item
        // it now shows.
        holder.itemView.setOnClickListener { listener(item) }
    }
}
