/*
 * Android screen where the user picks a grade from a list and submits it. onCreate reads the grade
 * and two flags from the intent and attaches the presenter, which calls back into updateView.
 * updateView wires up the list and the button, then asks for grades, which come back through
 * showGrades or selectGrade. isUpdate also decides whether the toolbar shows and whether back
 * leaves at once or asks first.
 */
package com.tortario.qanda.presenetation.englishInfo.grade

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.dialog.AlertDialogBuilder
import app.base.util.KeyboardUtils
import app.data.model.grade.ChildGradeItem
import app.qanda.databinding.ActivityEnglishGradeSettingBinding
import app.qanda.presentation.englishinfo.grade.CancelListener
import app.qanda.presentation.englishinfo.grade.ExitConfirmListener
import app.qanda.presentation.englishinfo.grade.GradePresenter
import app.qanda.presentation.englishinfo.grade.GradeSettingAdapter
import app.qanda.presentation.englishinfo.grade.GradeView
import app.qanda.presentation.englishinfo.grade.SubmitListener
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.mainV2.MainActivityV2

class ExpandedGradeSettingActivity : BaseActivityV3(), GradeView {

    var grade: Int? = null
    var isUpdate = false
    var isSpanish = false

    lateinit var presenter: GradePresenter
    lateinit var binding: ActivityEnglishGradeSettingBinding
    var selectedItem: ChildGradeItem? = null

    companion object {
        fun createIntent(context: Context, grade: Int? = null, isUpdate: Boolean = false, isSpanish: Boolean = false): Intent {
            val intent = Intent(context, ExpandedGradeSettingActivity::class.java)
            intent.apply {
                putExtra("grade", grade)
                putExtra("is_update", isUpdate)
                putExtra("isSpanish", isSpanish)
            }
            return intent
        }
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        // INVISIBLE keeps the toolbar's space but hides it during first-time setup, when isUpdate
        // is false.
        toolbar.visibility = if (!isUpdate) View.INVISIBLE else View.VISIBLE
    }

    override fun updateView() {
        if (isUpdate) {
            binding.completeButton.text = getString(R.string.english_info_complete)
        }

        if (isSpanish) {
            binding.completeButton.text = getString(R.string.english_info_complete)
        }
        // The step index shows only in the first-time flow, where neither flag is set.
        binding.layoutIndex.visibility = if (isUpdate or isSpanish) View.GONE else View.VISIBLE
        binding.indexImage.setImageResource(R.drawable.img_second_on)
        binding.includedInfo.let {
            it.titleView.text = getString(R.string.english_info_grade_title)
            it.contentView.text = getString(R.string.english_info_grade_content)
            it.warningView.text = getString(R.string.english_info_warning)
            it.warningView.paintFlags = it.warningView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        binding.gradeList.apply {
            layoutManager = LinearLayoutManager(this@ExpandedGradeSettingActivity)
            adapter = mAdapter
        }
        binding.completeButton.setOnClickListener(SubmitListener(this@ExpandedGradeSettingActivity))
        // Loading runs last so the adapter is already attached when showGrades or selectGrade
        // fills it.
        presenter.loadGrades(grade)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_english_grade_setting)
        // getIntExtra yields -1 when the extra is absent. So grade is never null after this, and
        // loadGrades always takes its selectGrade branch.
        grade = intent.getIntExtra("grade", -1)
        isUpdate = intent.getBooleanExtra("is_update", false)
        isSpanish = intent.getBooleanExtra("isSpanish", false)
        val toolbar = binding.toolbarLayout.toolbar as Toolbar
        initToolbar(toolbar)
        // attach must run after the binding and flags are set, because it calls updateView right
        // away, which reads them.
        presenter.attach(this)
    }

    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }

    /**
     * Created on first access. Each click stores the chosen item and marks the complete button
     * selected.
     */
    val mAdapter by lazy {
        GradeSettingAdapter(this, getRequestManager(), null).apply {
            onClick = {
                binding.completeButton.isSelected = true
                this@ExpandedGradeSettingActivity.selectedItem = it
            }
        }
    }

    override fun showGrades(grades: List<ChildGradeItem>) {
        mAdapter.setItems(grades)
    }

    override fun selectGrade(grades: List<ChildGradeItem>, grade: Int?) {
        // Each matching item gets its position set and onClick run, so selectedItem and the button
        // state are set as if it were tapped. With duplicate grades, the last match wins. Items
        // are handed to the adapter after the loop.
        grades.forEachIndexed { index, gradeItem ->
            if (gradeItem.grade == grade) {
                mAdapter.selectedPosition = index
                mAdapter.onClick(gradeItem)
            }
        }
        mAdapter.setItems(grades)
    }

    override fun navigateToMain() {
        Intent(this, MainActivityV2::class.java).apply {
            // CLEAR_TOP with NEW_TASK drops any activities above an existing main screen in its
            // task. finish then removes this screen.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(this)
            finish()
        }
    }

    override fun onBackPressed() {
        KeyboardUtils.hideKeyboard(this@ExpandedGradeSettingActivity)
        // When editing, back leaves directly. In first-time setup, a dialog asks first, with its
        // buttons wired to ExitConfirmListener and CancelListener.
        if (isUpdate) {
            super.onBackPressed()
        } else {
            AlertDialogBuilder(this).apply {
                setMessage(getString(R.string.alert_finish))
                setPositiveButton(getString(R.string.btn_exit), ExitConfirmListener(this, this@ExpandedGradeSettingActivity))
                setNegativeButton(getString(R.string.btn_cancel), CancelListener(this))
                show()
            }
        }

    }


}
