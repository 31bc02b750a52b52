/*
 * Shows the first withdrawal step: it sets the message text and, when the button is tapped, moves
 * to the second step through the navigation graph.
 */
package com.tortario.withDraw

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.setting.R
import com.tortario.setting.databinding.FragmentUserWithdrawalStep1Binding

class UserWithdrawalStep1Fragment :
    BaseFragment<FragmentUserWithdrawalStep1Binding>(FragmentUserWithdrawalStep1Binding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.message.text = getString(R.string.paywall_length_loginfail)
        binding.button.setOnClickListener {
            // The navigation action id must exist in the graph of the NavController hosting this
            // fragment.
            findNavController().navigate(R.id.action_step1_to_step2)
        }
    }
}
