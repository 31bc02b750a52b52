/*
 * Displays one onboarding page's image, title and subtitle, read from its serialized content
 * argument. Hilt injects a PremiumFirebaseLogger before the fragment is used.
 */
package com.tortario.premium.completed.pages

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.tortario.premium.databinding.FragPremiumOnboardingCoinPageBinding
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.util.serializableArgument
import com.tortario.qanda.core.app.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
internal class PremiumOnBoardingCoinPageFragment
    : Fragment() {

    @Inject
    lateinit var premiumFirebaseLogger: PremiumFirebaseLogger

    // The binding is bound lazily from the fragment's view with bind, so it works only while a
    // view exists.
    private val binding: FragPremiumOnboardingCoinPageBinding by viewBinding(FragPremiumOnboardingCoinPageBinding::bind)

    // This is null when no content argument is set, and then the views keep their layout defaults.
    private val content: PremiumOnBoardingImagePageContent? by serializableArgument()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This lets data-bound expressions in the layout follow the view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        content?.run {
            val imageResource: Int = this.imageResource
            val title: String = this.title
            val subtitle: String = this.subtitle

            binding.image.setImageResource(imageResource)
            binding.title.text = title
            binding.subtitle.text = subtitle

            binding.confirm.setOnClickListener {
            }
        }
    }

    companion object
}
