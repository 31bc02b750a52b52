/*
 * Shows one onboarding page made of an image, a title and a subtitle. newInstance packs the three
 * values into a content object and stores it in the fragment's arguments. The Argument-delegated
 * property reads that object back once the view exists, and onViewCreated copies its fields into
 * the bound views. The binding is tied to the view lifecycle, so it is only touched inside
 * onViewCreated.
 */
package com.tortario.premium.completed.pages

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.tortario.premium.R
import com.tortario.premium.databinding.FragQandaPremiumOnboardingImagePageBinding
import com.tortario.qanda.baseapp.util.Argument
import com.tortario.qanda.core.app.viewLifecycle

class QandaPremiumOnBoardingImagePageFragment : Fragment(R.layout.frag_qanda_premium_onboarding_image_page) {

    private val binding by viewLifecycle(FragQandaPremiumOnboardingImagePageBinding::bind)

    private val content: QandaPremiumOnBoardingImagePageContent? by Argument<QandaPremiumOnBoardingImagePageContent?>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = this@QandaPremiumOnBoardingImagePageFragment.viewLifecycleOwner
        // With no content argument the method returns here, leaving the layout's own image and
        // texts in place.
        val pageContent = content ?: return
        val imageResource = pageContent.imageResource
        val title = pageContent.title
        val subtitle = pageContent.subtitle
        binding.imageView.setImageResource(imageResource)
        binding.titleText.text = title
        binding.descriptionText.text = subtitle
    }

    companion object {

        fun newInstance(
            @DrawableRes imageResource: Int,
            title: String,
            subtitle: String,
        ) = QandaPremiumOnBoardingImagePageFragment().apply {
            val content = QandaPremiumOnBoardingImagePageContent(imageResource, title, subtitle)
            // The bundle key matches the name of the content property that reads it back.
            arguments = bundleOf("content" to content)
        }
    }
}
