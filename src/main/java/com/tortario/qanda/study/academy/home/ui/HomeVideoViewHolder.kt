/*
 * Shows the video section of the home content as a list. Each item shows its title, plus a chapter
 * and a duration that collapse when blank. A tap turns the item's url into a Video landing point
 * passed to onLanding. The adapter is built once per holder and attached in init, so bind only
 * submits a new item list.
 */
package com.tortario.qanda.study.academy.home.ui

import androidx.core.view.isGone
import com.tortario.qanda.baseapp.util.setSpacing
import com.tortario.qanda.baseapp.util.setupRecyclerView
import com.tortario.qanda.study.academy.home.model.ContentUiModel
import com.tortario.qanda.study.academy.home.model.LandingPoint
import com.tortario.qanda.study.academy.ui.SimpleListAdapter
import com.tortario.qanda.study.databinding.ItemAcademyContentVideoBinding
import com.tortario.qanda.study.databinding.WidgetAcademyContentVideoBinding

class HomeVideoViewHolder(
    binding: WidgetAcademyContentVideoBinding,
    private val onLanding: (LandingPoint) -> Unit,
) : HomeContentViewHolder(binding.root) {

    private val adapter = SimpleListAdapter<ContentUiModel.Video.Item, ItemAcademyContentVideoBinding>(
        inflate = ItemAcademyContentVideoBinding::inflate,
        bind = { binding, item ->
            binding.chapter.text = item.chapter
            binding.chapter.isGone = item.chapter.isBlank()

            binding.title.text = item.title

            binding.duration.text = item.duration
            binding.duration.isGone = item.duration.isBlank()
        },
        onClick = { item ->
            onLanding(LandingPoint.Video(item.url))
        }
    )

    init {
        with(binding.list) {
            // The adapter is qualified because inside with(binding.list) a bare adapter would name
            // the list's own property.
            adapter = this@HomeVideoViewHolder.adapter
            setSpacing(12, this)
            addItemDecoration(createDivider())
            setupRecyclerView()
        }
    }

    override fun bind(model: ContentUiModel) {
        // The cast throws if this holder is handed any model other than Video.
        model as ContentUiModel.Video
        adapter.submitList(model.items)
    }

}
