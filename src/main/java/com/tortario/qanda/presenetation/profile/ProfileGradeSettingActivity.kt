/*
 * Grade setting screen whose layout depends on which intent extra launched it. onCreate resolves
 * the Screen, optionally reuses or shows the quiz grade popup, and toggles the toolbar and save
 * buttons for that screen. If the user lacks a grade or curriculum, no grades are listed;
 * otherwise grades from gradeSource become checkable chips. ViewModel LiveData observers then
 * drive the title, detail, button state and exit. Back and toolbar home both go through
 * showExitDialog, which prompts only on the profile screen.
 */
package com.tortario.qanda.presenetation.profile

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import common.app.main.databinding.ProfileGradeSettingBinding
import common.app.main.presentation.profile.BottomSaveClickListener
import common.app.main.presentation.profile.ButtonStateObserver
import common.app.main.presentation.profile.DetailObserver
import common.app.main.presentation.profile.ExitDialogListener
import common.app.main.presentation.profile.ExitObserver
import common.app.main.presentation.profile.GradeChipClickListener
import common.app.main.presentation.profile.ProfileGradeSettingViewModel
import common.app.main.presentation.profile.SaveClickListener
import common.app.main.presentation.profile.TitleObserver
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.baseapp.R.style
import com.tortario.baseapp.baseV3.BaseMVVMActivity
import com.tortario.punda.view.dialog.QuizGradePopupDialog
import com.tortario.qanda.R
import kotlin.jvm.internal.Ref

/**
 * 학년 설정
 */
class ProfileGradeSettingActivity : BaseMVVMActivity<ProfileGradeSettingBinding, ProfileGradeSettingViewModel>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    enum class Screen {
        TUTORIAL, QUIZQUIZ, PROFILE, OTHERS
    }

    override val layoutId: Int = R.layout.activity_profile_grade_setting

    override val viewModel: ProfileGradeSettingViewModel by viewModels { viewModelFactory }

    /**
     * This is recomputed from the intent on every access. Extras are checked in order, so if
     * isQuizQuiz and isTutorial are both true, the result is QUIZQUIZ.
     */
    val screen: Screen
        get() = when {
            intent.getBooleanExtra("isQuizQuiz", false) -> Screen.QUIZQUIZ
            intent.getBooleanExtra("isTutorial", false) -> Screen.TUTORIAL
            intent.getBooleanExtra("fromProfile", false) -> Screen.PROFILE
            else -> Screen.OTHERS
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        when (screen) {
            Screen.TUTORIAL -> {
                style.sendEvent(this, "grade_select_view")
            }
            Screen.QUIZQUIZ -> {
                // A popup restored after recreation is reused and gets its callback back.
                val restoredDialog = supportFragmentManager.findFragmentByTag("QuizGradePopupDialog") as? QuizGradePopupDialog
                val popupDialog = restoredDialog ?: QuizGradePopupDialog()
                popupDialog.onClose = this::finish
                if (restoredDialog == null) popupDialog.show(supportFragmentManager, "QuizGradePopupDialog")

                style.sendEvent(this, "grade", bundleOf("type" to "enter"))
            }
            else -> {
            }
        }

        // PROFILE hides the title and description. TUTORIAL makes the toolbar invisible but keeps
        // its space. Quiz and other entries swap the top save button for the bottom one.
        when (screen) {
            Screen.PROFILE -> {
                binding.title.isVisible = false
                binding.description.isVisible = false
            }
            Screen.TUTORIAL -> {
                binding.toolbar.isInvisible = true
                binding.bottomSaveButton.isVisible = true
            }
            Screen.QUIZQUIZ, Screen.OTHERS -> {
                binding.saveButton.isVisible = false
                binding.bottomSaveButton.isVisible = true

                // This hides the home icon only on these screens. The home-as-up setting from
                // earlier is left as is.
                supportActionBar?.setDisplayShowHomeEnabled(false)
            }
        }

        // both checks are always evaluated
        val grades = when (viewModel.userInfo.hasNoGrade() or viewModel.userInfo.hasNoCurriculum()) {
            true -> {
                // stateLiveData is set before any observer is attached below, and the grade list
                // stays empty.
                viewModel.stateLiveData.value = 4
                listOf()
            }
            else -> viewModel.gradeSource.getGrades()
        }
        // Each grade becomes a checkable Chip with no check or close icon. Its click is handled by
        // GradeChipClickListener with that grade item.
        grades.forEach { gradeItem ->
            binding.parentGroup.apply {
                addView(Chip(this@ProfileGradeSettingActivity).apply {
                    text = context.getString(gradeItem.nameRes)
                    setOnClickListener(GradeChipClickListener(this@ProfileGradeSettingActivity, gradeItem))
                    isCheckable = true
                    isCheckedIconVisible = false
                    isCloseIconVisible = false
                })
            }
        }
        // When there are no grades, for example after the missing-grade branch, the chip group and
        // divider are hidden.
        if (grades.isEmpty()) {
            binding.parentGroup.isVisible = false
            binding.divider.isVisible = false
        }

        // All observers are bound to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        viewModel.titleLiveData.observe(this, TitleObserver(this))
        viewModel.detailLiveData.observe(this, DetailObserver(this, viewModel))
        viewModel.buttonStateLiveData.observe(this, ButtonStateObserver(this, viewModel))
        viewModel.exitLiveData.observe(this, ExitObserver(this))

        // Each button gets its own new LongRef along with 1000L. Whatever the listener keeps in
        // the ref is therefore not shared between the two buttons.
        binding.saveButton.setOnClickListener(SaveClickListener(Ref.LongRef(), 1000L, viewModel))
        binding.bottomSaveButton.setOnClickListener(BottomSaveClickListener(Ref.LongRef(), 1000L, this, viewModel))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow goes through the same exit check as the back button.
        return if (item.itemId == android.R.id.home) {
            showExitDialog()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    fun showExitDialog() {
        // The dialog appears only on PROFILE when hasChanged holds any non-null value, even false.
        // Every other screen finishes at once without a prompt.
        if (viewModel.hasChanged.value != null && screen == Screen.PROFILE) {
            MaterialAlertDialogBuilder(this, 0)
                .setTitle(R.string.exit_without_saving_title)
                .setMessage(R.string.exit_without_saving_description)
                .setPositiveButton(R.string.btn_out, ExitDialogListener(this))
                .setNegativeButton(R.string.btn_cancel, null)
                .show()
        } else {
            finish()
        }
    }

}
