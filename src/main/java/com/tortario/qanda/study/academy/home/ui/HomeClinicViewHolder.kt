/*
 * Binds a clinic content model into a title and a homework list. Tapping a homework reports a
 * clinic assignment landing point whose id is the item's studentAssignmentName.
 */
package com.tortario.qanda.study.academy.home.ui

import com.tortario.qanda.baseapp.util.disableChangeAnimation
import com.tortario.qanda.baseapp.util.setStartPadding
import com.tortario.qanda.study.academy.home.model.ContentUiModel
import com.tortario.qanda.study.academy.home.model.LandingPoint
import com.tortario.qanda.study.academy.home.model.LandingPoint.Assignment.ContentType
import com.tortario.qanda.study.academy.ui.SimpleListAdapter
import com.tortario.qanda.study.databinding.ItemAcademyContentHomeworkBinding
import com.tortario.qanda.study.databinding.WidgetAcademyContentHomeworkBinding

internal class HomeClinicViewHolder(
    private val binding: WidgetAcademyContentHomeworkBinding,
    private val onLanding: (LandingPoint) -> Unit
) : HomeContentViewHolder<ContentUiModel>(binding.root) {

    private val adapter = SimpleListAdapter(
        ItemAcademyContentHomeworkBinding::inflate,
        bind = { viewBinding, item -> bindHomeworkItem(viewBinding, item, false) },
        onClickItem = { item ->
            onLanding(
                LandingPoint.Assignment(
                    studentAssignmentId = item.studentAssignmentName,
                    contentType = ContentType.CLINIC
                )
            )
        }
    )

    init {
        binding.list.adapter = adapter
        // The start padding goes on the list itself, whereas the circuit holder pads its content
        // container.
        setStartPadding(12, binding.list)
        binding.list.addItemDecoration(createDivider())
        binding.list.disableChangeAnimation()
    }

    override fun bind(item: ContentUiModel) {
        // Any other ContentUiModel type makes this cast throw ClassCastException.
        val clinic = (item as ContentUiModel.Clinic)
        binding.tvTitle.text = clinic.label
        // Each bind replaces the shown homework list with this clinic's items, so a recycled
        // holder keeps no rows from an earlier clinic.
        adapter.submitList(clinic.items)
    }
}
