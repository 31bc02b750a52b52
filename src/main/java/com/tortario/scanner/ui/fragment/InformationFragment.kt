/*
 * Shows the instruction screen before a problem photo or a solution photo. The current screen in
 * the activity-scoped view model chooses which texts and image appear. The confirm button moves
 * that state to the matching camera step and then navigates to the scanner. Because the view model
 * belongs to the activity, the screen change outlives this fragment. The header's back action pops
 * the navigation stack.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.tortario.scanner.R
import com.tortario.scanner.databinding.FragInformationBinding
import com.tortario.scanner.ui.viewModel.CurrentScreen
import com.tortario.scanner.ui.viewModel.ScannerActivityViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InformationFragment :
    Hilt_InformationFragment<FragInformationBinding>(FragInformationBinding::inflate) {

    override fun navigateUp() {
        findNavController().navigateUp()
    }

    /**
     * The view model is scoped to the activity, so the screen state read and changed here is
     * shared with any other fragment of that activity that requests it.
     */
    val viewModel by activityViewModels<ScannerActivityViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The layout shows the problem texts by default; only the solution mode replaces them
            if (viewModel.currentScreen.value == CurrentScreen.InformationSolution) {
                title.text = getText(R.string.information_solution_text)
                tvTitle.text = getText(R.string.solution_title)
                tvTitle1.text = getText(R.string.solution_text1)
                tvTitle2.text = getText(R.string.solution_text2)
                tvTitle3.text = getText(R.string.solution_text3)
                confirmButton.text = getText(R.string.take_solution_picture)
                infoImage.visibility = View.GONE
                infoImageSolution.visibility = View.VISIBLE
            } else {
                // The two images are toggled together so that exactly one is visible in each mode.
                infoImage.visibility = View.VISIBLE
                infoImageSolution.visibility = View.GONE
            }
        }

        // Debounce: a click less than 2000 ms after the last accepted click is ignored. For
        // example, with clicks at 5000 and 6500 ms, the second is dropped. The first click always
        // passes because lastTime starts at 0.
        var lastTime = 0L
        binding.confirmButton.setOnClickListener {
            val curTime = System.currentTimeMillis()
            if (curTime - lastTime < 2000) {
                return@setOnClickListener
            }

            // Only the two information screens are handled here. Any other value throws
            // IllegalStateException before navigation, and lastTime stays unchanged.
            when (viewModel.currentScreen.value) {
                CurrentScreen.InformationProblem -> {
                    viewModel.changeScreen(CurrentScreen.CameraTakeProblem)
                }
                CurrentScreen.InformationSolution -> {
                    viewModel.changeScreen(CurrentScreen.CameraTakeSolution)
                }
                else -> error("Check current mode now - ${viewModel.currentScreen.value}")
            }
            findNavController().navigate(R.id.action_InfoModeFragment_to_ScannerFragment)
            // lastTime is updated only after the state change and the navigation succeed.
            lastTime = curTime
        }

        binding.header.setNavigationOnClickListener {
            navigateUp()
        }
    }
}
