/*
 * Screen where the user picks a grade by first tapping a parent-grade chip and then a child-grade
 * chip, both built at runtime into chip groups. The "from" intent extra decides which toolbar,
 * button bar and header views are shown, whether the Profile menu item appears and which save path
 * runs. The view model owns the selection state (selectedParentGrade, pendingGrade, canRegister),
 * and the activity only renders chips and forwards taps to it. Saving goes through registerGrade
 * or afterAccountGradeSetting, and a successful registerState finishes the screen. Leaving with an
 * unsaved pending grade from Profile asks for confirmation first.
 */
package com.tortario.qanda.profile.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.common.utils.formatGrade
import com.tortario.qanda.core.context.toast
import com.tortario.qanda.databinding.ActivityProfileGradeSettingBinding
import com.tortario.setting.databinding.LayoutChipChoiceBinding
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.domain.school.model.ChildGrade
import com.tortario.qanda.domain.school.model.ParentGrade
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.ui.LoadState

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * Hilt generates Hilt_ProfileGradeSettingActivity from this annotation and makes it extend
 * BaseMVVMActivity, so the injected fields are ready before onCreate runs.
 */
@AndroidEntryPoint(BaseMVVMActivity::class)
class ProfileGradeSettingActivity : Hilt_ProfileGradeSettingActivity<ActivityProfileGradeSettingBinding, ProfileGradeViewModel>() {

    @Inject lateinit var schoolGradeRepository: SchoolGradeRepository
    @Inject lateinit var firebaseTracker: Tracker

    val hasToolbar: Boolean
        get() = true
    override val layoutResId: Int
        get() = R.layout.activity_profile_grade_setting
    /**
     * The view model comes from viewModels(), so it outlives configuration changes, and onCreate
     * can rebuild checked chips from its state.
     */
    override val viewModel: ProfileGradeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title is built as a span so that Korean locales get a red asterisk after the text.
        // For a title of n characters, the span covers only the added character at n to n+1.
        val builder = SpannableStringBuilder()
        builder.append(getString(R.string.grade_register_title))
        if (viewModel.appLocaleUseCase.getAppLocale().isKorean()) {
            val required = ForegroundColorSpan(ContextCompat.getColor(this, R.color.red))
            builder.append("*")
            val start = builder.length - 1
            val end = builder.length
            builder.setSpan(required, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        title = SpannedString(builder)


        // The view event is logged only on first creation and only from the tutorial, so rotation
        // does not log it again.
        if (savedInstanceState == null) {
            when (gradeFrom) {
                GradeFrom.TUTORIAL -> firebaseTracker.logEvent("grade_select_view")
                else -> Unit
            }
        }

        // TUTORIAL uses INVISIBLE rather than GONE, so the toolbar keeps its space. PROFILE hides
        // the header text and saves through the menu item instead. ACCOUNT and OTHERS save through
        // the button bar and have no up arrow.
        when (gradeFrom) {
            GradeFrom.TUTORIAL -> {
                binding.toolbar.setVisibility(View.INVISIBLE)
                binding.buttonbar.setVisibility(View.VISIBLE)
            }
            GradeFrom.PROFILE -> {
                binding.title.setVisibility(View.GONE)
                binding.description.setVisibility(View.GONE)
            }
            GradeFrom.ACCOUNT, GradeFrom.OTHERS -> {
                binding.buttonbar.setVisibility(View.VISIBLE)
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }
            else -> Unit
        }

        // The gradeCategory extra defaults to 0 when absent. It then preselects a parent chip only
        // if some parent grade has that rootGrade.
        intent.getIntExtra("gradeCategory", 0).let { gradeCategory ->
            when {
                // Parent grade selection is hidden and a fixed parent grade is used
                viewModel.localStore.isGradeNumberFormat() -> {
                    // In number format no parent chips are built, and the selected parent grade is
                    // fixed to 4 directly.
                    viewModel.selectedParentGrade.value = 4
                    emptyList<ParentGrade>()
                }
                else -> viewModel.schoolGradeRepository.getParentGrades()
            }.also {
                // hasGradeCategory is true only for a Korean locale with a matching rootGrade. For
                // example, with category 2 and parents 1, 2 and 3, chip 2 is checked and enabled
                // while chips 1 and 3 are disabled, which locks the user to that category.
                val hasGradeCategory = viewModel.appLocaleUseCase.getAppLocale().isKorean() && it.any { parentGrade -> parentGrade.rootGrade == gradeCategory }
                it.forEach { parentGrade ->
                    LayoutChipChoiceBinding.inflate(layoutInflater, binding.parentGroup, true).root.apply {
                        setText(context.getString(parentGrade.rootGradeName))
                        // Tapping a parent chip only asks the view model to scroll the scroll view
                        // to that parent's children. It does not set selectedParentGrade here.
                        setOnClickListener { viewModel.scrollToChild(binding.sv, parentGrade) }
                        isCheckable = true
                        isCheckedIconVisible = false
                        isCloseIconVisible = false
                        when {
                            hasGradeCategory && parentGrade.rootGrade == gradeCategory -> {
                                viewModel.selectedParentGrade.value = parentGrade.rootGrade
                                isChecked = true
                                isEnabled = true
                            }
                            hasGradeCategory -> {
                                isChecked = false
                                isEnabled = false
                            }
                            else -> {
                                isChecked = false
                                isEnabled = true
                            }
                        }
                    }
                }
                // The divider shows only when a category is locked. An empty parent list hides
                // both the group and the divider, whatever hasGradeCategory says.
                binding.divider.setVisibility(if (hasGradeCategory) View.VISIBLE else View.GONE)
                if (it.isEmpty()) {
                    binding.parentGroup.setVisibility(View.GONE)
                    binding.divider.setVisibility(View.GONE)
                }
            }
        }

        // Checks the chip at the 1-based position given by index
        fun ViewGroup.setGrade(index: Int) {
            // The chip at position p is checked when index equals p + 1. For example, a value of 4
            // checks the fourth chip, and an index of 0 or one past childCount checks nothing.
            for (position in 0 until childCount) {
                val child = getChildAt(position)
                if (index == position + 1) {
                    (child as? Chip)?.isChecked = true
                }
            }
        }

        // This restores chips from state the view model already holds, such as after rotation. The
        // parent chip is checked by position, then the child chips are rebuilt, and a child is
        // checked only if a pending grade exists and equals resolveGrade of its childGrade.
        viewModel.selectedParentGrade.value?.let {
            binding.parentGroup.setGrade(it)
            viewModel.gradeLiveData.value?.let {
                binding.childGroup.removeAllViews()
                it.content?.forEach {
                    createGradeChip(binding.childGroup, it).isChecked = viewModel.pendingGrade.value != null && viewModel.pendingGrade.value == viewModel.resolveGrade(it.childGrade)
                }
            }
        }

        // Each new grade event clears and rebuilds the child chips, all unchecked. The selection
        // shown after a parent change therefore starts empty.
        viewModel.gradeLiveData.observe(this, EventObserver {
            binding.childGroup.removeAllViews()
            it?.forEach {
                createGradeChip(binding.childGroup, it)
            }
        })

        // Only a successful registration closes the screen. An error dismisses the progress dialog
        // and leaves the user on the screen to retry.
        viewModel.registerState.observe(this, Observer {
            when (it) {
                is LoadState.Loading -> showProgressDialog(false)
                is LoadState.Success -> {
                    dismissProgressDialog()
                    finish()
                }
                is LoadState.Error -> {
                    dismissProgressDialog()
                    toast(R.string.error_retry)
                }
                null -> Unit
            }
        })

        // Account grade results never finish the activity here. Success only dismisses the
        // progress dialog.
        viewModel.accountGradeState.observe(this, Observer { state ->
            when (state) {
                is LoadState.Loading -> showProgressDialog(false)
                is LoadState.Error -> {
                    dismissProgressDialog()
                    toast(R.string.error_retry)
                }
                is LoadState.Success -> dismissProgressDialog()
                null -> Unit
            }
        })

        // Invalidating the menu makes onPrepareOptionsMenu run again, so the Profile menu item and
        // the save button share the same enabled state.
        viewModel.canRegister.observe(this, Observer { canRegister ->
            supportInvalidateOptionsMenu()
            binding.saveButton.isEnabled = canRegister == true
        })

        // Ignores repeated taps within one second
        var lastClickTime = 0L
        // Because lastClickTime starts at 0, the first tap always passes. After a tap at 5000 ms,
        // a tap at 5600 ms is dropped and one at 6000 ms passes, and the time is updated only when
        // a tap passes.
        binding.saveButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= 1000L) {
                when (gradeFrom) {
                    GradeFrom.ACCOUNT -> {
                        // From ACCOUNT, the schoolId extra from createIntent is passed on, and it
                        // may be null when none was given.
                        val schoolId = intent.getStringExtra("schoolId")
                        viewModel.afterAccountGradeSetting(schoolId)
                    }
                    else -> viewModel.registerGrade()
                }
                lastClickTime = currentTimeMillis
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item id 1 is added for every source. Its visibility is settled later in
        // onPrepareOptionsMenu.
        menu.add(0, 1, 0, R.string.register_button).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            1 -> {
                // The menu item always saves through registerGrade, even though it is visible only
                // for PROFILE.
                viewModel.registerGrade()
                true
            }
            // The toolbar up arrow goes through the same exit check as the back button.
            android.R.id.home -> {
                confirmExit()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(1).apply {
            // The item is visible only from PROFILE, and enabled only when canRegister is exactly
            // true, so a null value disables it.
            isVisible = gradeFrom == GradeFrom.PROFILE
            isEnabled = viewModel.canRegister.value == true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    fun createGradeChip(parent: ViewGroup, child: ChildGrade): Chip {
        // The chip is attached to parent during inflation, so callers must not add it again. It is
        // returned only so they can set its checked state.
        val chip = LayoutChipChoiceBinding.inflate(layoutInflater, parent, true).root
        val name = viewModel.let {
            // The grade count comes from the current parent grade, or 0 when none is selected,
            // together with the child grade. It is used only by the Korean label path.
            val grade = it.schoolGradeRepository.getGradeCount(it.selectedParentGrade.value ?: 0, child.childGrade)
            when {
                // Number format takes priority over locale. Otherwise the Korean locale picks a
                // format resource by grade count, and every other locale uses the single
                // grade_format resource.
                it.localStore.isGradeNumberFormat() -> formatGrade(child.childGrade)
                it.localStore.isKoreanLocale -> {
                    @StringRes val id = it.schoolGradeRepository.getGradeStringFormat(grade)
                    // The resource string gets the child grade substituted through format.
                    getString(id).format(child.childGrade)
                }
                else -> {
                    getString(R.string.grade_format).format(child.childGrade)
                }
            }
        }
        chip.setText(name)
        // A child tap only reports the choice to the view model. Checked state and canRegister
        // then follow from the view model.
        chip.setOnClickListener { viewModel.selectChildGrade(child) }
        chip.isCheckable = true
        chip.isCheckedIconVisible = false
        chip.isCloseIconVisible = false
        chip.isChecked = false

        return chip
    }

    fun confirmExit() {
        // The confirmation dialog appears only from PROFILE with an unsaved pending grade. Every
        // other case closes right away, and in the dialog only the positive button finishes.
        if (viewModel.pendingGrade.value != null && gradeFrom == GradeFrom.PROFILE) {
            MaterialAlertDialogBuilder(this, 0).apply {
                setTitle(R.string.dialog_grade_confirm_cancel_title)
                setMessage(R.string.dialog_grade_confirm_cancel_desc)
                setPositiveButton(R.string.close) { _, _ ->
                    finish()
                }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        } else {
            finish()
        }
    }

    /**
     * Back presses are routed through confirmExit, so a pending Profile change is never dropped
     * without asking.
     */
    override fun onBackPressed() {
        confirmExit()
    }

    /**
     * The extra is read from the intent on every access. A missing or non-GradeFrom extra falls
     * back to OTHERS.
     */
    val gradeFrom: GradeFrom
        get() = intent.getSerializableExtra("from") as? GradeFrom ?: GradeFrom.OTHERS

    companion object {
        /**
         * The three extras written here are read back as schoolId on save, gradeCategory for the
         * locked parent chip, and from for the layout mode.
         */
        fun createIntent(context: Context,
                         schoolId: String?,
                         gradeCategory: Int,
                         from: GradeFrom
        ) = Intent(context, ProfileGradeSettingActivity::class.java).apply {
            putExtra("schoolId", schoolId)
            putExtra("gradeCategory", gradeCategory)
            putExtra("from", from)
        }

        /**
         * Assigning flags replaces any earlier flags with CLEAR_TOP alone. When isTutorial is
         * false no "from" extra is set, so the screen behaves as OTHERS.
         */
        fun createTutorialIntent(context: Context, isTutorial: Boolean) = Intent(context, ProfileGradeSettingActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            if (isTutorial) {
                putExtra("from", GradeFrom.TUTORIAL)
            }
        }
    }
}
