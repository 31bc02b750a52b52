/*
 * Shows a single onboarding page inflated from frag_premium_onboarding_image_page. newInstance
 * packs the image resource, title and subtitle into a PremiumOnBoardingImagePageContent under the
 * "content" argument key. onViewCreated reads it back through serializableArgument and fills the
 * image and text views.
 */
package com.tortario.premium.completed.pages

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.tortario.premium.R
import com.tortario.premium.databinding.FragPremiumOnboardingImagePageBinding
import com.tortario.qanda.baseapp.util.serializableArgument
import com.tortario.qanda.core.app.viewBinding

internal class PremiumOnBoardingImagePageFragment
    : Fragment(R.layout.frag_premium_onboarding_image_page) {

    private val binding: FragPremiumOnboardingImagePageBinding by viewBinding(FragPremiumOnboardingImagePageBinding::bind)

    // This is null when no content argument is present, for example when the fragment is built
    // without newInstance, and then nothing is bound.
    private val content: PremiumOnBoardingImagePageContent? by serializableArgument()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This lets data-bound expressions in the layout follow the view lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner

        content?.let {
            val imageResource: Int = it.imageResource
            val title: String = it.title
            val subtitle: String = it.subtitle

            binding.image.setImageResource(imageResource)
            binding.title.text = title
            binding.subtitle.text = subtitle
        }
    }

    companion object {

        fun newInstance(
            @DrawableRes imageResource: Int,
            title: String,
            subtitle: String
        ): PremiumOnBoardingImagePageFragment {
            return PremiumOnBoardingImagePageFragment().apply {
                // Fragment arguments survive recreation, so the page content comes back without
                // extra saved state.
                arguments = bundleOf(
                    "content" to PremiumOnBoardingImagePageContent(
                        imageResource = imageResource,
                        title = title,
                        subtitle = subtitle
                    )
                )
            }
        }
    }
}
