package com.tortario.qanda.academy.home.ui

import androidx.core.view.isVisible
import com.tortario.qanda.academy.databinding.ItemAcademyContentTestBinding
import com.tortario.qanda.academy.databinding.WidgetAcademyContentTestBinding
import com.tortario.qanda.academy.home.model.ContentUiModel
import com.tortario.qanda.academy.home.model.LandingPoint
import com.tortario.qanda.academy.ui.SimpleListAdapter
import com.tortario.qanda.baseapp.ui.SimpleItemDecoration
import com.tortario.qanda.baseapp.util.disableChangeAnimations
import com.tortario.qanda.core.graphics.dipIntToPxRounded
import com.tortario.qanda.domain.academy.model.ContentType

internal class HomeTestViewHolder(
    internal val binding: WidgetAcademyContentTestBinding,
    private val onLanding: (LandingPoint) -> Unit
) : HomeContentViewHolder<ContentUiModel>(binding.root) {

    private val adapter =
        SimpleListAdapter<ContentUiModel.Test.Item, ItemAcademyContentTestBinding>(
            ItemAcademyContentTestBinding::inflate,
            { itemBinding, item ->
                itemBinding.title.setText(item.title)
                itemBinding.desc.setText(item.desc)
                itemBinding.desc.isVisible = item.desc.isNotBlank()
                itemBinding.duration.setText(item.duration)
                itemBinding.score.setText(item.score)
            },
            { item ->
                onLanding(LandingPoint.Assignment(
                    studentAssignmentName = item.studentAssignmentName,
                    contentName = item.contentName,
                    contentType = ContentType.TEST
                ))
            }
        )

    init {
        binding.list.adapter = adapter
        binding.list.addItemDecoration(
            SimpleItemDecoration(
                right = dipIntToPxRounded(12)
            )
        )
        binding.list.disableChangeAnimations()
    }

    override fun bind(content: ContentUiModel) {
        content as ContentUiModel.Test
        binding.titleText.setText(content.label)
        adapter.submitList(content.items)
    }


    companion object

}
