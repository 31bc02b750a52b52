/*
 * Shows a bottom sheet with a titled concept illustration and a close button. newInstance puts the
 * name and image into the fragment arguments, which are read back through the argumentNullable
 * properties. onViewCreated fills the title, wires the close button and sizes the image before
 * loading it from its URL.
 */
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
import util.argumentNullable
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.baseapp.ui.image.loadImage

class SectionConceptBottomSheetFragment : BaseBindingFragment(R.layout.frag_section_bottom_sheet) {

    /**
     * This reads the argument stored under the "image" key by newInstance.
     */
    val image: QLearningGenreIllustrationImage? by argumentNullable()

    val name: String? by argumentNullable()

    val binding: FragSectionBottomSheetBinding by viewBinding(FragSectionBottomSheetBinding::bind)

    companion object {
        fun newInstance(
            name: String?,
            image: QLearningGenreIllustrationImage,
        ): SectionConceptBottomSheetFragment {
            return SectionConceptBottomSheetFragment().apply {
                // The keys are the same as the property names above, which read these arguments
                // back.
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
            // A null name leaves only the emoji prefix in the title.
            tvTitle.text = "📝" + (name ?: "")
            btnClose.setOnClickListener { dismissSheet() }
            // Image is shown at 88% of its height, or wraps its content when no height is known
            val imageHeight = image?.imageHeight?.times(0.88)?.toInt() ?: WRAP_CONTENT
            // As a worked example, an imageHeight of 501 gives 501 × 0.88 = 440.88, which toInt
            // truncates to 440 for the height. The width always fills the parent.
            ivConcept.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, imageHeight)
            // A null image passes a null URL to loadImage.
            ivConcept.loadImage(image?.imageUrl)
        }
    }
}
