/*
 * Fills one homework row's views from an item, showing the duration text only when visibleDuration
 * is set.
 */
package com.tortario.qanda.academy.home.ui

import androidx.core.view.isGone
import com.tortario.qanda.academy.databinding.ItemAcademyContentHomeworkBinding
import com.tortario.qanda.academy.home.model.ContentUiModel

fun bindHomeworkItem(
    binding: ItemAcademyContentHomeworkBinding,
    item: ContentUiModel.Homework.Item,
    visibleDuration: Boolean
) {
    binding.checkBox.isChecked = item.isCompleted
    binding.titleText.text = item.title
    binding.primaryText.text =
        binding.rootLayout.context.getString(2132017219, item.count)
    // Hidden for negative counts, and for zero unless the item is completed; count 0 and completed
    // shows the text.
    binding.primaryText.isGone = item.count <= 0 && (item.count != 0 || !item.isCompleted)
    binding.secondaryText.text = item.limitDuration
    binding.secondaryText.setTextColor(item.textColor)
    binding.secondaryText.isGone = !visibleDuration
}
