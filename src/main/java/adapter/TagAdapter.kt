package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.PundaTag
import com.tortario.qanda.R

/**
 * The track tag screen's chips (TrackTagAddActivity), written from it: a checkable chip per tag, checked at bind when
 * [tagSelectorChecker] says so; a change hands the tag and its state to [onTagCheckedListener]. With [chipsEnabled] off
 * the chips only show the tags.
 */
open class TagAdapter : ListAdapter<PundaTag, TagAdapter.Holder>(object : DiffUtil.ItemCallback<PundaTag>() {
    override fun areItemsTheSame(oldItem: PundaTag, newItem: PundaTag) = oldItem.tagId == newItem.tagId
    override fun areContentsTheSame(oldItem: PundaTag, newItem: PundaTag) = oldItem.tagName == newItem.tagName
}) {
    var onTagCheckedListener: ((Boolean, PundaTag) -> Unit)? = null
    var tagSelectorChecker: ((Int) -> Boolean)? = null
    var chipsEnabled = true

    class Holder(val chip: CheckBox) : RecyclerView.ViewHolder(chip)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_track_tag, parent, false) as CheckBox)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tag = getItem(position)
        holder.chip.setOnCheckedChangeListener(null)
        holder.chip.text = tag.tagName
        holder.chip.isChecked = tagSelectorChecker?.invoke(tag.tagId) == true
        holder.chip.isEnabled = chipsEnabled
        holder.chip.setOnCheckedChangeListener { _, checked -> onTagCheckedListener?.invoke(checked, tag) }
    }
}

/** The track configuration screen's tags (TrackConfigurationActivity), written from it: [TagAdapter] set up by setters. */
class PundaTagAdapter : TagAdapter() {
    fun setOnCheckedChangeListener(listener: (Boolean, PundaTag) -> Unit) {
        onTagCheckedListener = listener
    }

    fun setCheckedPredicate(predicate: (Int) -> Boolean) {
        tagSelectorChecker = predicate
    }

    fun setCheckable(value: Boolean) {
        chipsEnabled = value
    }
}
