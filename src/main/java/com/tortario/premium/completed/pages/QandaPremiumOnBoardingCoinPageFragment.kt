/*
 * Renders one onboarding page from an optional content argument into the icon, title and body
 * views. The action button logs a click event and navigates to the premium completed destination.
 */
package com.tortario.premium.completed.pages

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.tortario.premium.R
import com.tortario.premium.databinding.FragQandaPremiumOnboardingCoinPageBinding
import com.tortario.qanda.baseapp.log.QandaPremiumFirebaseLogger
import com.tortario.qanda.baseapp.util.optionalArgument
import com.tortario.qanda.core.app.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates the Hilt_ base class, which injects firebaseLogger before the view is created.
 */
@AndroidEntryPoint(Fragment::class)
class QandaPremiumOnBoardingCoinPageFragment :
    Hilt_QandaPremiumOnBoardingCoinPageFragment(R.layout.frag_qanda_premium_onboarding_coin_page) {

    private val binding by viewBinding(FragQandaPremiumOnboardingCoinPageBinding::bind)
    private val content by optionalArgument<QandaPremiumOnBoardingImagePageContent>()

    @Inject
    lateinit var firebaseLogger: QandaPremiumFirebaseLogger

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets data binding expressions in the layout follow the view lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        // Without a content argument the views stay unfilled and the button gets no listener.
        val content = content ?: return
        binding.iconImage.setImageResource(content.imageResource)
        binding.titleText.text = content.title
        binding.bodyText.text = content.subtitle
        binding.actionButton.setOnClickListener {
            firebaseLogger.logClickStartCoinOnboardingEvent()
            findNavController().navigate(R.id.premiumCompletedFragment)
        }
    }
    companion object
}
