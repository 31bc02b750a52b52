/*
 * A full-screen guide dialog for the question solver that can only be closed with its start
 * button. onCreate applies the full-screen dialog style before the view is built. onCreateView
 * inflates the binding, blocks cancellation, chooses one of two text sets from LocalStore's solver
 * guide info flag, and logs a view event for the camera screen.
 */
package com.tortario.camera.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.tortario.camera.R
import com.tortario.camera.databinding.DialogQuestionSolverGuideBinding
import com.tortario.camera.logger.SearchCameraLogger
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.log.screen.CameraScreenName
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class QuestionSolverGuideDialog : Hilt_QuestionSolverGuideDialog() {
    private lateinit var binding: DialogQuestionSolverGuideBinding
    @Inject lateinit var searchCameraLogger: SearchCameraLogger
    @Inject lateinit var localStore: LocalStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here in onCreate, before the dialog is created, for the full-screen
        // theme to apply.
        setStyle(STYLE_NORMAL, com.tortario.qanda.presenetation.R.style.ThemeOverlay_Qanda_FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogQuestionSolverGuideBinding.inflate(inflater, container, false)
        // With both outside touches and cancellation turned off, the dismiss in the start button's
        // listener is the only exit.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        // The info line is shown only when the flag is on, and only in that branch is its text
        // set; otherwise it stays hidden.
        binding.descriptionInfo.isVisible = localStore.isSolverGuideInfoEnabled()
        if (localStore.isSolverGuideInfoEnabled()) {
            binding.titleDescription.text = getString(R.string.camera_guide_title_text_2)
            binding.descriptionStep1.text = getString(R.string.camera_guide_description_text_1)
            binding.descriptionInfo.text = getString(R.string.camera_guide_description_text_2)
        } else {
            binding.titleDescription.text = getString(R.string.camera_guide_title_text_1)
            binding.descriptionStep1.text = getString(R.string.camera_guide_description_text_3)
        }
        binding.startButton.setOnClickListener {
            dismiss()
        }
        // Logged each time the view is created, so recreating the view logs again.
        searchCameraLogger.viewLogger.logView(CameraScreenName, "solver_guide")
        return binding.root
    }

}
