/*
 * Fills one homework row from an item: checkbox, title, formatted count, and a duration label
 * whose visibility the caller decides.
 */
package com.tortario.qanda.study.academy.home.ui

import androidx.core.view.isVisible
import com.tortario.qanda.study.academy.home.model.ContentUiModel
import com.tortario.qanda.study.databinding.ItemAcademyContentHomeworkBinding

fun ItemAcademyContentHomeworkBinding.bindHomeworkItem(
    item: ContentUiModel.Homework.Item,
    hasLimitDuration: Boolean
) {
    checkBox.isChecked = item.isCompleted
    title.text = item.title
    count.text = root.context.getString(2132017215, item.count)
    // Shown when the count is positive, or when it is zero and the item is completed; negative
    // counts, and zero on an unfinished item, are hidden.
    count.isVisible = !(item.count <= 0 && (item.count != 0 || !item.isCompleted))
    duration.text = item.limitDuration
    duration.setTextColor(item.textColor)
    duration.isVisible = hasLimitDuration
}
