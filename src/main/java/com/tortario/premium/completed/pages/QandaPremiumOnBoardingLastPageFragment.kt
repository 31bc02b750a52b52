/*
 * Shows the last premium onboarding page, whose title is built from the isFreeTrial and period
 * arguments. A free trial gets an orange heading with period formatted into it, and otherwise the
 * plain membership-starts heading is used. Either heading is followed by a line break and the
 * shared description.
 */
package com.tortario.premium.completed.pages

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.fragment.app.Fragment
import com.tortario.baseapp.argument
import com.tortario.baseapp.booleanArgument
import com.tortario.baseapp.utils.getColorCompat
import com.tortario.baseapp.viewBindings
import com.tortario.premium.databinding.FragQandaPremiumOnboardingLastPageBinding
import com.tortario.qanda.R

class QandaPremiumOnBoardingLastPageFragment :
    Fragment(R.layout.frag_qanda_premium_onboarding_last_page) {
    private val binding by viewBindings(FragQandaPremiumOnboardingLastPageBinding::bind)
    /**
     * Both values come from fragment arguments, and period may be null.
     */
    private val isFreeTrial: Boolean by booleanArgument()
    private val period: String? by argument()

    companion object

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner

        binding.titleLabel.text = buildSpannedString {
            if (isFreeTrial) {
                color(getColorCompat(R.color.color_orange)) {
                    append(getString(R.string.premium_membership_free_trial_starts_title, period))
                    // The line break sits inside the color span, so only the heading and its
                    // newline are orange.
                    appendLine()
                }
            } else {
                append(getString(R.string.premium_membership_starts))
                appendLine()
            }

            // Appended after either branch, in the default text color.
            append(getString(R.string.premium_membership_starts_description_title))
        }
    }
}
