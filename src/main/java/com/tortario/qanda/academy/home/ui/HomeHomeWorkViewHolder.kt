package com.tortario.qanda.academy.home.ui

import com.tortario.qanda.academy.databinding.ItemAcademyContentHomeworkBinding
import com.tortario.qanda.academy.databinding.WidgetAcademyContentHomeworkBinding
import com.tortario.qanda.academy.home.model.ContentUiModel
import com.tortario.qanda.academy.home.model.LandingPoint
import com.tortario.qanda.academy.ui.SimpleListAdapter
import com.tortario.qanda.baseapp.util.disableChangeAnimations
import com.tortario.qanda.baseapp.util.setListPadding
import com.tortario.qanda.domain.academy.model.ContentType

internal class HomeHomeWorkViewHolder(
    internal val binding: WidgetAcademyContentHomeworkBinding,
    private val onLanding: (LandingPoint) -> Unit
) : HomeContentViewHolder<ContentUiModel>(binding.root) {

    private val adapter =
        SimpleListAdapter<ContentUiModel.Homework.Item, ItemAcademyContentHomeworkBinding>(
            ItemAcademyContentHomeworkBinding::inflate,
            { itemBinding, item ->
                bindHomeworkItem(itemBinding, item, item.limitDuration.isNotBlank())
            },
            { item ->
                onLanding(LandingPoint.Assignment(
                    studentAssignmentName = item.studentAssignmentName,
                    contentName = item.contentName,
                    contentType = ContentType.HOMEWORK
                ))
            }
        )

    init {
        binding.recyclerView.adapter = adapter
        setListPadding(12, binding.recyclerView)
        binding.recyclerView.addItemDecoration(createItemDecoration())
        binding.recyclerView.disableChangeAnimations()
    }

    override fun bind(content: ContentUiModel) {
        content as ContentUiModel.Homework
        binding.titleText.setText(content.label)
        adapter.submitList(content.items)
    }

}
