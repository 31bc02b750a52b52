/*
 * Handles clicks for several unrelated screens through one listener: kind picks a branch, and each
 * branch casts target and payload to the types it expects before acting. Kinds 0 to 3 each expect
 * a fixed pair of types, and any other kind is treated as the poke dialog case. A mismatched pair
 * fails with a ClassCastException on click, not at construction.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.content.Intent
import android.view.View
import android.widget.Button
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.domain.contentplatform.model.ConceptSearchKeyword
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.domain.school.model.ParentGrade
import com.tortario.qanda.notification.ui.NotificationActivity
import com.tortario.qanda.textsearch.conceptinfo.ui.ConceptInfoActivity
import com.tortario.qanda.textsearch.formulainfo.ui.FormulaInfoActivity
import com.tortario.schoolsetting.ui.GradeSettingActivity
import com.tortario.setting.databinding.ActivityGradeSettingBinding
import com.tortario.timer.presentation.PokeAnimationDialog
import com.tortario.timer.presentation.study_record.StudyRecordActivity

class ActionClickListener(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val button = target as Button
                val userPaper = payload as HomeWidgetContents.HomeSchoolExamUserPaper
                // Opens the paper button's deep link using the button's context; a missing link is
                // passed on as an empty string.
                openDeepLink(button.context, userPaper.button.deepLink ?: "")
            }
            1 -> {
                val dialog = target as BasicDialog
                val notificationActivity =
                    payload as NotificationActivity
                notificationActivity.apply {
                    // The dialog is dismissed first; after that the activity's current selection
                    // goes to its view model with the flag set to true.
                    dialog.dismiss()
                    viewModel.applySelection(selection, true)
                }
            }
            2 -> {
                val formulaInfoActivity =
                    target as FormulaInfoActivity
                val searchKeyword = payload as ConceptSearchKeyword
                formulaInfoActivity.also {
                    formulaInfoActivity.apply {
                        // Starts the concept screen from the formula screen, which is also the
                        // Context, handing over the keyword's id and name.
                        startActivity(
                            ConceptInfoActivity.createIntentWithDefaults(
                                it,
                                searchKeyword.id, searchKeyword.name
                            )
                        )
                    }
                }
            }
            3 -> {
                val gradeSettingActivity = target as GradeSettingActivity
                val parentGrade = payload as ParentGrade
                gradeSettingActivity.also {
                    gradeSettingActivity.apply {
                        // Makes the parent's root grade current, passes the result of updating to
                        // the empty grade into targetGrade.i, then shows the divider in the
                        // screen's binding.
                        viewModel.setCurrentGrade(parentGrade.rootGrade)
                        viewModel.targetGrade.i(
                            viewModel.updateGrade(viewModel.emptyGrade)
                        )
                        (binding as ActivityGradeSettingBinding).divider.visibility =
                            View.VISIBLE
                    }
                }
            }
            else -> {
                val pokeDialog = target as PokeAnimationDialog
                val userId = payload as Int?
                pokeDialog.apply {
                    dismiss()
                    startActivity(
                        Intent(
                            requireContext(),
                            StudyRecordActivity::class.java
                        ).apply {
                            // The id is sent as a string extra under "user_id"; a null id becomes
                            // the text "null" through toString.
                            putExtra(
                                "user_id",
                                userId.toString()
                            )
                        })
                }

            }
        }
    }
}
