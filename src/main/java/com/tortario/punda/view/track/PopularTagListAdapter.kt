/*
 * Shows tags as checkboxes whose state comes from each PundaTag's isChecked flag. Every bind
 * copies that flag into the checkbox. User toggles go out through the adapter's onCheck, which
 * each holder's lambda looks up at event time. onCheck must therefore be assigned before any
 * checkbox is toggled, or the lateinit access throws.
 */
package com.tortario.punda.view.track

import android.view.LayoutInflater
import android.view.ViewGroup
import com.tortario.punda.entity.PundaTag
import com.tortario.qanda.baseapp.ui.BaseListAdapter
import com.tortario.qanda.baseapp.ui.BaseViewHolder
import com.tortario.punda.databinding.PopularTagBinding

class PopularTagListAdapter(
    list: List<PundaTag>? = null
) : BaseListAdapter<PundaTag, BaseViewHolder>(
    list = list
) {
    lateinit var onCheck: (Boolean, PundaTag) -> Unit

    override fun getItemCount() = items.size

    // Checks the tag with the given id and unchecks all others
    fun selectTag(tagId: Int) {
        // There are two passes: the matching tag is checked, and every other tag is collected and
        // then unchecked. With ids 1, 2, 3 and tagId 2, only tag 2 ends up checked. If no id
        // matches, every tag ends up unchecked.
        val filteredItem = ArrayList<PundaTag>()
        items.forEach { tag ->
            if (tag.tagId == tagId) {
                tag.isChecked = true
            }
            if (tag.tagId != tagId) {
                filteredItem.add(tag)
            }
        }

        filteredItem.forEach {
            it.isChecked = false
        }

        notifyDataSetChanged()
    }

    /**
     * Requires a non-empty list, because items[0] throws otherwise. Other tags keep their current
     * isChecked value.
     */
    fun selectFirstTag() {
        items[0].isChecked = true
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as PopularTagViewHolder)
            .bind(item = items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = PopularTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return PopularTagViewHolder(
            binding = binding,
            onCheck = { isChecked, item ->
                onCheck(isChecked, item)
            }
        )
    }

    class PopularTagViewHolder(
        private val binding: PopularTagBinding,
        private val onCheck: (Boolean, PundaTag) -> Unit
    ) : BaseViewHolder(binding.root) {

        fun bind(item: PundaTag) {
            // The listener is removed before the state is restored, so setting isChecked on a
            // recycled checkbox does not fire onCheck for the item being bound.
            binding.checkBox.setOnCheckedChangeListener(null)
            binding.checkBox.isChecked = item.isChecked
            binding.tagName.text = "#${item.tagName}"

            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                onCheck(isChecked, item)
            }
        }
    }
}
