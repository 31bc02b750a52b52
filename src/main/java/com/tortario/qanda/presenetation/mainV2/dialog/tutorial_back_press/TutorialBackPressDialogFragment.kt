/*
 * Shows the tutorial back-press dialog, binds its layout to a view model scoped to this fragment,
 * and logs a screen view when the view is created. It then starts collecting camera samples from
 * the view model's repository. Each sample goes to EmitCameraSampleModeAction, so cameraSampleMode
 * follows the search value of the latest sample. Two observers watch tutorial events: a shared
 * default observer and one that holds this fragment.
 */
package com.tortario.qanda.presenetation.mainV2.dialog.tutorial_back_press

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.core.qanda.databinding.TutorialBackPressBinding
import app.core.qanda.presentation.main.dialog.tutorial.TutorialBackPressEventObserver
import app.core.qanda.presentation.main.dialog.tutorial.TutorialBackPressObservers
import app.core.qanda.presentation.main.dialog.tutorial.TutorialBackPressViewModel
import com.tortario.baseapp.baseV3.BaseMVVMDialogFragment
import com.tortario.baseapp.logFragmentScreenView
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.mainV2.MainActivityV2ViewModel

class TutorialBackPressDialogFragment : BaseMVVMDialogFragment<TutorialBackPressBinding, TutorialBackPressViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.frag_dialog_tutorial_back_press
    }

    override val viewModel: TutorialBackPressViewModel by viewModels { viewModelFactory }
    private val mainViewModel: MainActivityV2ViewModel by activityViewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        logFragmentScreenView("tuto_leave_pop_view")

        viewModel.collect(
            viewModel.cameraSampleRepository.getCameraSamples(2),
            EmitCameraSampleModeAction(viewModel)
        )
        // Both observers are tied to the view lifecycle, so they detach when the view is
        // destroyed. LiveData calls them in the order they were added, so the default observer
        // runs first for each event.
        viewModel.tutorialEvents.observe(viewLifecycleOwner, TutorialBackPressObservers.defaultObserver)
        viewModel.tutorialEvents.observe(viewLifecycleOwner, TutorialBackPressEventObserver(this))
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
