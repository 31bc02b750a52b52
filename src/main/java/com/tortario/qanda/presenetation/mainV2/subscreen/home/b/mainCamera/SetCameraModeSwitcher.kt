/*
 * Applies a newly selected camera mode, received as a pair of list position and mode. It marks the
 * position in the mode adapter and scrolls the list there, unless a pending argument names another
 * position. It then logs the mode and updates the titles, quick-mode icon, question label,
 * cross-hair and crop-view fade. Formula mode is passed to the view model; every other mode turns
 * real-time mode off.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import androidx.core.view.isVisible
import base.app.design.util.animateModeChange
import com.tortario.baseapp.data.camera.QandaCameraMode
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class SetCameraModeSwitcher(val fragment: MainCameraFragment) :
    FlowCollector<Pair<Int, QandaCameraMode>> {
    override suspend fun emit(value: Pair<Int, QandaCameraMode>) {
        Timber.d("currentCameraPosition: ${value.first}")
        fragment.cameraModeAdapter.value.apply {
            selectedPosition = value.first
            notifyDataSetChanged()
        }

        // While an argument is pending, the list scrolls only when the emitted position equals the
        // argument's position, and the key is removed after that match. The run branch is reached
        // only when getArgument returns null.
        MainCameraFragment.getArgument(fragment)?.let { argument ->
            val argumentMode = fragment.homeViewModel.getModePosition(argument)
            if (argumentMode == value.first) {
                fragment.snapHelper.moveToPosition(value.first, true)
                fragment.arguments?.remove("qandaCameraMode")
            }
        } ?: run {
            fragment.snapHelper.moveToPosition(value.first, true)
        }

        val qandaCameraMode = value.second
        fragment.homeFirebaseLogger.logMode(qandaCameraMode)
        fragment.binding.mode.tvModeTitle.setText(qandaCameraMode.titleRes)
        fragment.binding.mode.tvModeMessage.setText(qandaCameraMode.messageRes)
        // One icon per mode, in the declaration order of QandaCameraMode
        fragment.binding.ivQuickMode.setImageResource(
            when (qandaCameraMode.ordinal) {
                // Any ordinal outside 0 to 3 throws, so adding a mode also needs a branch here.
                0 -> com.tortario.qanda.R.drawable.ic_quick_formula
                1 -> com.tortario.qanda.R.drawable.ic_quick_search
                2 -> com.tortario.qanda.R.drawable.ic_quick_question
                3 -> com.tortario.qanda.R.drawable.ic_quick_translation
                else -> throw NoWhenBranchMatchedException()
            }
        )

        fragment.binding.itemMainHomeBodyIcons.textQuestion.isVisible = qandaCameraMode.isQuestion()
        fragment.binding.crossHair.root.isVisible = !qandaCameraMode.isFormula()

        // The crop view fades to full opacity for formula mode and to fully transparent for the
        // others; it stays in the layout either way.
        fragment.binding.cameraCropView.animate().run {
            when (qandaCameraMode) {
                QandaCameraMode.FORMULA -> {
                    alpha(1f)
                }
                else -> {
                    alpha(0f)
                }
            }
            start()
        }


        when (qandaCameraMode) {
            QandaCameraMode.FORMULA -> {
                fragment.homeViewModel.onFormulaModeSelected()
            }
            else -> {
                // The real-time flag is switched off here; formula mode leaves that flag to the
                // view model.
                fragment.homeViewModel.setRealTimeMode(false)
            }
        }

        fragment.binding.mode.root.animateModeChange()
    }
}
