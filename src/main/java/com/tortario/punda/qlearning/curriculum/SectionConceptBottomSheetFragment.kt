package com.tortario.punda.qlearning.curriculum

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import base.BaseBindingFragment
import com.tortario.punda.R
import com.tortario.punda.databinding.FragSectionBottomSheetBinding
import com.tortario.punda.entity.QLearningGenreIllustrationImage
import delegate.DelegateFactory
import delegate.ViewBindingDelegates
import image.ImageLoader

class SectionConceptBottomSheetFragment : BaseBindingFragment(R.layout.frag_section_bottom_sheet) {

    val image: QLearningGenreIllustrationImage? by DelegateFactory.argument()

    val name: String? by DelegateFactory.stringArgument()

    val binding: FragSectionBottomSheetBinding by ViewBindingDelegates.viewBinding(
        this,
        FragSectionBottomSheetBinding::bind
    )

    companion object {
        fun newInstance(
            name: String?,
            image: QLearningGenreIllustrationImage,
        ): SectionConceptBottomSheetFragment {
            return SectionConceptBottomSheetFragment().apply {
                // bundleOf throws IllegalArgumentException unless QLearningGenreIllustrationImage
                // is a type a Bundle can hold, such as Parcelable or Serializable.
                arguments = bundleOf(
                    "image" to image,
                    "name" to name,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            tvTitle.text = "📝" + name
            btnClose.setOnClickListener { dismissSheet() }
            // Image is shown at 88% of its height, or wraps its content when no height is known
            val imageHeight = image?.getImageHeight()?.times(0.88)?.toInt() ?: WRAP_CONTENT
            // For example, a height of 250 gives 220. Fractions are truncated, so 333 gives 293.
            ivConcept.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, imageHeight)
            ImageLoader.load(ivConcept, image?.getImageUrl())
        }
    }
}
