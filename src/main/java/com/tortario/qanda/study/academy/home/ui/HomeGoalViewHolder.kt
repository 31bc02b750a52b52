/*
 * Binds a goal card by showing the goal title on a shape background with 12dp rounded corners.
 */
package com.tortario.qanda.study.academy.home.ui

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.tortario.qanda.core.graphics.dpFloat
import com.tortario.qanda.study.academy.home.model.ContentUiModel
import com.tortario.qanda.study.databinding.WidgetAcademyContentGoalBinding

class HomeGoalViewHolder(
    val binding: WidgetAcademyContentGoalBinding
) : HomeContentViewHolder<ContentUiModel>(binding.root) {
    override fun bind(model: ContentUiModel) {
        // Any ContentUiModel subtype other than Goal throws ClassCastException here, so only Goal
        // models may be routed to this holder; after this line model is smart-cast.
        model as ContentUiModel.Goal
        binding.goalText.text = model.title
        binding.goalText.background = MaterialShapeDrawable(
            ShapeAppearanceModel.Builder()
                .setAllCornerSizes(dpFloat(12))
                .build()
        )
    }
}
