/*
 * Shows a homework card made of a label and a nested list of homework items. The inner adapter is
 * created and attached once when the holder is built, and bind only replaces its data. A tap on an
 * item reports a homework Assignment landing point through onLanding.
 */
package com.tortario.qanda.study.academy.home.ui

import com.tortario.qanda.baseapp.util.disableOverScroll
import com.tortario.qanda.baseapp.util.setItemSpacing
import com.tortario.qanda.study.academy.home.model.ContentUiModel
import com.tortario.qanda.study.academy.home.model.LandingPoint
import com.tortario.qanda.study.academy.ui.SimpleListAdapter
import com.tortario.qanda.study.databinding.ItemAcademyContentHomeworkBinding
import com.tortario.qanda.study.databinding.WidgetAcademyContentHomeworkBinding

class HomeHomeWorkViewHolder(
    val binding: WidgetAcademyContentHomeworkBinding,
    val onLanding: (LandingPoint) -> Unit
) : HomeContentViewHolder<ContentUiModel>(binding.root) {
    /**
     * Built at construction, so the also block sets the adapter, spacing, divider and overscroll
     * only once per holder and rebinding never stacks extra decorations.
     */
    val adapter = SimpleListAdapter<ContentUiModel.Homework.Item, ItemAcademyContentHomeworkBinding>(
        createBinding = { inflater, parent, attach ->
            ItemAcademyContentHomeworkBinding.inflate(inflater, parent, attach)
        },
        bind = { b, item ->
            bindHomeworkItem(b, item, true)
        },
        onClick = { item -> onLanding(LandingPoint.Assignment(item.studentAssignmentName, LandingPoint.Assignment.ContentType.HOMEWORK)) }
    ).also { adapter ->
        binding.list.adapter = adapter
        setItemSpacing(12, binding.list)
        binding.list.addItemDecoration(createDivider())
        binding.list.disableOverScroll()
    }

    override fun bind(model: ContentUiModel) {
        // Any subtype other than Homework throws here.
        model as ContentUiModel.Homework
        binding.titleText.text = model.label
        adapter.submitList(model.items)
    }
}
