package com.tortario.qanda.academy.home.ui

import androidx.core.view.isVisible
import com.tortario.qanda.academy.databinding.ItemAcademyContentVideoBinding
import com.tortario.qanda.academy.databinding.WidgetAcademyContentVideoBinding
import com.tortario.qanda.academy.home.model.ContentUiModel
import com.tortario.qanda.academy.home.model.LandingPoint
import com.tortario.qanda.academy.ui.SimpleListAdapter
import com.tortario.qanda.baseapp.util.disableChangeAnimations
import com.tortario.qanda.baseapp.util.setListPadding

internal class HomeVideoViewHolder(
    binding: WidgetAcademyContentVideoBinding,
    private val onLanding: (LandingPoint) -> Unit
) : HomeContentViewHolder<ContentUiModel>(binding.root) {

    private val adapter =
        SimpleListAdapter<ContentUiModel.Video.Item, ItemAcademyContentVideoBinding>(
            ItemAcademyContentVideoBinding::inflate,
            { itemBinding, item ->
                itemBinding.chapter.setText(item.chapter)
                itemBinding.chapter.isVisible = item.chapter.isNotBlank()
                itemBinding.title.setText(item.title)
                itemBinding.duration.setText(item.duration)
                itemBinding.duration.isVisible = item.duration.isNotBlank()
            },
            { item ->
                onLanding(LandingPoint.Video(item.url))
            }
        )

    init {
        binding.list.adapter = adapter
        setListPadding(12, binding.list)
        binding.list.addItemDecoration(createItemDecoration())
        binding.list.disableChangeAnimations()
    }

    override fun bind(content: ContentUiModel) {
        content as ContentUiModel.Video
        adapter.submitList(content.items)
    }

}
