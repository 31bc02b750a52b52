/*
 * Shows the first premium onboarding page: a circle-cropped profile image loaded through Glide and
 * the user's name, both read from fragment arguments.
 */
package com.tortario.premium.completed.pages

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tortario.baseapp.argument
import com.tortario.baseapp.image.toRcImageUrl
import com.tortario.baseapp.view.qandaImageView.QandaImageGlideModule
import com.tortario.baseapp.viewBindings
import com.tortario.premium.databinding.FragQandaPremiumOnboardingFirstPageBinding
import com.tortario.qanda.R

class QandaPremiumOnBoardingFirstPageFragment :
    Fragment(R.layout.frag_qanda_premium_onboarding_first_page) {

    private val binding by viewBindings(FragQandaPremiumOnboardingFirstPageBinding::bind)

    private val profileImageUrl: String? by argument()
    private val name: String? by argument()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the data binding follow the view lifecycle rather than the fragment's own.
        binding.lifecycleOwner = viewLifecycleOwner

        Glide.with(this)
            .load(QandaImageGlideModule.ImageRequest(profileImageUrl?.toRcImageUrl()))
            .apply(RequestOptions.circleCropTransform())
            .into(binding.imageView)

        binding.nameText.text =
            if (name.isNullOrBlank()) {
                "-"
            } else {
                name
            }
    }

    companion object
}
