/*
 * Shows recommended learning contents as a list of titles. Each title is taken from the nested
 * object that matches the content's type string. A tap passes back the whole content, not just its
 * title.
 */
package recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.R
import com.tortario.punda.entity.LearningContent

/**
 * A Q-learning solution's recommended contents (written from QLearningStudyBodyFragment: 1 for its videos, 2 for its
 * concept books): each row shows the content's title; a tap hands the content to onClick.
 */
class RecommendAdapter(private val type: Int, private val onClick: (LearningContent) -> Unit) :
    ListAdapter<LearningContent, RecommendAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.tvRecommendTitle)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_qlearning_recommend, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val content = getItem(position)
        // Only these three type strings yield a title; any other type leaves the row with no text.
        holder.title.text = when (content.type) {
            "video" -> content.video.title
            "external_video" -> content.externalVideo.title
            "external_concept_book" -> content.externalConceptBook.title
            else -> null
        }
        // The listener captures the content bound here, so a rebind swaps in the new row's
        // content.
        holder.itemView.setOnClickListener { onClick(content) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<LearningContent>() {
            // Matching by instance means areContentsTheSame only ever compares an item with
            // itself. A newly built list with equal values is handled as every row removed and
            // inserted.
            override fun areItemsTheSame(oldItem: LearningContent, newItem: LearningContent) = oldItem === newItem
            override fun areContentsTheSame(oldItem: LearningContent, newItem: LearningContent) = oldItem == newItem
        }
    }
}
