/*
 * Shows a section title row from a LiveClassSubjectTitle item.
 */
package app.core.liveclass.item

import app.core.liveclass.databinding.ItemLiveClassTitleBinding
import com.tortario.liveClass.subject.LiveClassSubjectTitle
import core.app.liveclass.item.LiveClassItem

/** A section's title: the ongoing or the upcoming lectures. */
class LiveClassTitleViewHolder(private val binding: ItemLiveClassTitleBinding) : LiveClassViewHolder(binding.root) {
    override fun bind(item: LiveClassItem) {
        // Any item that is not a title leaves the row unchanged.
        val title = item as? LiveClassSubjectTitle ?: return
        binding.tvTitle.text = title.title
    }
}
