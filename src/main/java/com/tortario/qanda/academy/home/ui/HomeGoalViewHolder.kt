/*
 * Shows a goal card holding only the goal's title. The title gets a background with 12dp rounded
 * corners, built anew on each bind.
 */
package com.tortario.qanda.academy.home.ui

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.tortario.qanda.academy.databinding.WidgetAcademyContentGoalBinding
import com.tortario.qanda.academy.home.model.ContentUiModel
import com.tortario.qanda.core.graphics.dipIntToPx

class HomeGoalViewHolder(
    private val binding: WidgetAcademyContentGoalBinding
) : HomeContentViewHolder<ContentUiModel>(binding.root) {

    override fun bind(model: ContentUiModel) {
        // The cast throws ClassCastException if the model is not a Goal.
        val goal = model as ContentUiModel.Goal

        binding.titleText.setText(goal.title)
        // A fresh drawable replaces any earlier background on every bind.
        binding.titleText.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(dipIntToPx(12))
                .build()
        )
    }
}
