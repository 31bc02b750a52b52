/*
 * Shows a clinic card: a title and a flat list of homework rows taken directly from the Clinic
 * model, with no selection state. Clicking a row sends an Assignment landing point tagged CLINIC
 * to onLanding. The recycler view gets its adapter, padding and dividers once at construction, so
 * bind only swaps the title and the list.
 */
package com.tortario.qanda.academy.home.ui

import com.tortario.qanda.academy.databinding.ItemAcademyContentHomeworkBinding
import com.tortario.qanda.academy.databinding.WidgetAcademyContentHomeworkBinding
import com.tortario.qanda.academy.home.model.ContentUiModel
import com.tortario.qanda.academy.home.model.LandingPoint
import com.tortario.qanda.academy.ui.SimpleListAdapter
import com.tortario.qanda.baseapp.util.disableChangeAnimations
import com.tortario.qanda.baseapp.util.setHorizontalPadding
import com.tortario.qanda.domain.academy.model.ContentType

class HomeClinicViewHolder(
    private val binding: WidgetAcademyContentHomeworkBinding,
    private val onLanding: (LandingPoint) -> Unit,
) : HomeContentViewHolder<ContentUiModel>(binding.root) {

    /**
     * This is configured like the circuit holder's adapter, except that landing points carry
     * ContentType.CLINIC.
     */
    private val itemAdapter =
        SimpleListAdapter<ContentUiModel.Homework.Item, ItemAcademyContentHomeworkBinding>(
            inflate = ItemAcademyContentHomeworkBinding::inflate,
            bind = { itemBinding, item ->
                bindHomeworkItem(itemBinding, item, false)
            },
            onItemClick = {
                onLanding(
                    LandingPoint.Assignment(
                        studentAssignmentName = it.studentAssignmentName,
                        contentName = it.contentName,
                        contentType = ContentType.CLINIC
                    )
                )
            }
        )

    init {
        binding.recyclerView.adapter = itemAdapter
        binding.recyclerView.setHorizontalPadding(12)
        binding.recyclerView.addItemDecoration(createItemDecoration())
        binding.recyclerView.disableChangeAnimations()
    }

    override fun bind(model: ContentUiModel) {
        // The cast throws ClassCastException if the holder is given any model other than Clinic.
        val clinic = model as ContentUiModel.Clinic

        binding.titleText.setText(clinic.label)
        // submitList replaces the whole row list with the clinic's items, and an empty list leaves
        // only the title.
        itemAdapter.submitList(clinic.items)
    }
}
