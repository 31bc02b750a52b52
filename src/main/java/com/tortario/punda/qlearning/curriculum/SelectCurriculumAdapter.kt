package com.tortario.punda.qlearning.curriculum

import android.view.View
import com.tortario.punda.entity.QLearningCurriculum
import com.tortario.qanda.baseapp.ui.BindingListAdapter
import com.tortario.qanda.baseapp.ui.BindingViewHolder
import com.tortario.punda.databinding.ItemSelectCurriculumBinding
import diff.QLearningCurriculumDiffCallback
import com.tortario.punda.R

class SelectCurriculumAdapter(
    var onClicked: (Int, Boolean) -> Unit,
) : BindingListAdapter<ItemSelectCurriculumBinding, QLearningCurriculum>(
    R.layout.item_select_curriculum,
    diffCallback = QLearningCurriculumDiffCallback(),
    onBind = { binding, position, data ->
        data?.let {
            binding.selectIndicator.isSelected = data.isClicked
            binding.titleText.text = data.name
        }
    },
) {

    private fun handleItemClick(position: Int, view: View) {
        val currentItem = getItem(position)
        // Passes the value clicked will have after the toggle, because the item is read before
        // toggleSelection flips it.
        onClicked(currentItem.curriculumId, !currentItem.isClicked)
        toggleSelection(position)
    }

    override fun onBindViewHolder(viewHolder: BindingViewHolder<ItemSelectCurriculumBinding>, i: Int) {
        super.onBindViewHolder(viewHolder, i)
        // The listener captures the bind-time position i, not a position looked up at click time.
        viewHolder.binding.itemContainer.setOnClickListener {
            handleItemClick(i, it)
        }
    }

    // Flips clicked on the item at position and submits a copy of the list. The item is the shared
    // instance changed in place, so the diff sees no change and the row is redrawn explicitly. The
    // position must lie within currentList or the indexing throws.
    fun toggleSelection(position: Int) {
        val list = currentList
        val updatedList = list.toMutableList()
        val updatedData = updatedList[position]
        val updatedIsSelected = !updatedData.isClicked
        updatedData.isClicked = updatedIsSelected
        updatedList[position] = updatedData
        submitList(updatedList.toMutableList())
        notifyItemChanged(position)
    }
}
