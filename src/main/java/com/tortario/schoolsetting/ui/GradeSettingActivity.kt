/*
 * Lets the user pick a grade in two tiers: a parent category chip row and a child grade chip row
 * built from the view model's grade lists. The intent extras (school id, grade category, entry
 * point) decide which rows show, how the save button is labelled and where a successful save
 * leads. A save tap either asks the view model to save directly or opens class setting and relays
 * its result. The view model's LiveData (child grades, register and account states, button
 * enablement) drives the chips, progress dialogs and navigation after saving.
 */
package com.tortario.schoolsetting.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.util.UserProperty
import com.tortario.qanda.core.context.showMessage
import com.tortario.qanda.core.properties.intExtra
import com.tortario.qanda.core.properties.intExtraDefault
import com.tortario.qanda.core.properties.serializableExtra
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.domain.school.model.ChildGrade
import com.tortario.qanda.domain.school.model.UpdateClass
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.GradeSettingScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.ui.LoadState
import com.tortario.schoolsetting.viewmodel.GradeSettingViewModel
import com.tortario.setting.R
import com.tortario.setting.databinding.ActivityGradeSettingBinding
import com.tortario.setting.databinding.LayoutChipChoiceBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseMVVMActivity::class)
class GradeSettingActivity : Hilt_GradeSettingActivity<ActivityGradeSettingBinding, GradeSettingViewModel>() {
   override val viewModel: GradeSettingViewModel by viewModels()
   @Inject lateinit var viewLogger: ViewLogger
   @Inject lateinit var firebaseTracker: Tracker
   override val isContactActivity: Boolean = true
   override val layoutResId: Int = R.layout.activity_grade_setting
   override val screenName: ScreenName = GradeSettingScreenName
   /**
    * Reports the entry point for analytics: profile and the two school life widgets map to fixed
    * labels, and every other entry point maps to null.
    */
   override val userProperties: Array<out Pair<String, Any?>> get() {
      return arrayOf(
         Pair(
            "entry_point", when (from) {
               GradeFrom.PROFILE -> "my_profile"
               GradeFrom.SCHOOL_LIFE_SCHEDULE_WIDGET, GradeFrom.SCHOOL_LIFE_MEAL_WIDGET -> "home_tab_school_life"
               else -> null
            }
         )
      )
   }

   private val schoolId: Int by intExtraDefault()
   /**
    * GradeFrom.OTHERS is passed as the fallback, but the type stays nullable, so later code still
    * guards with ?: and when branches.
    */
   private val from: GradeFrom? by serializableExtra(GradeFrom.OTHERS)
   private val gradeCategory: Int by intExtra()
   /**
    * Registered as a field initializer so it exists before the activity starts. Any non-null
    * result returns RESULT_OK with the current target grade under "gradeSetting" and closes this
    * screen; a null result leaves it open.
    */
   private val classResultLauncher = registerForActivityResult(ClassSettingContract()) {
      it?.let {
         val intent = Intent().putExtra(
            "gradeSetting",
            viewModel.targetGrade.value
         )
         setResult(RESULT_OK, intent)
         finish()
      }
   }

   /**
    * Parents see the category row only when gradeCategory is 0, students and teachers never see
    * it, and any other role always sees it.
    */
   private fun isParentGroupVisible(): Boolean = if (viewModel.isParent()) {
      gradeCategory == 0
   } else {
      !viewModel.isStudent() && !viewModel.isTeacher()
   }

   /**
    * Inflating with attachToRoot true already adds the chip to the group, so callers only adjust
    * the returned chip.
    */
   private fun createGradeChip(group: ChipGroup, grade: ChildGrade): Chip {
      return LayoutChipChoiceBinding.inflate(
         layoutInflater,
         group,
         true,
      ).root.apply {
         // Uses the selected category, or 0 when none is set; the count only affects non-student
         // labels.
         val gradeAdd = viewModel.gradeRepository.getGradeCount(
            viewModel.selectedParentGrade.value ?: 0,
            grade.childGrade
         )
         // Students get ordinal labels, for example 2 becomes "2nd" and 11 becomes "11th" because
         // only 1 to 3 get special suffixes. Grades 14 and 15 get fixed labels instead.
         text = if (viewModel.isStudent()) {
            when (grade.childGrade) {
               14 -> "Undergraduate"
               15 -> "Post-graduation"
               else -> {
                  val suffix = when (grade.childGrade) {
                     1 -> "st"
                     2 -> "nd"
                     3 -> "rd"
                     else -> "th"
                  }
                  "${grade.childGrade}$suffix"
               }
            }
         } else {
            // The chosen string resource is used as a format pattern and filled with the child
            // grade number.
            val resId = if (viewModel.hasSchool()) {
               viewModel.gradeRepository.getGradeOrder(gradeAdd)
            } else {
               R.string.grade_format
            }
            getString(resId).format(grade.childGrade)
         }
         // Chips start unchecked, and callers set the checked state when restoring a selection.
         setOnClickListener { viewModel.setCurrentGrade(grade) }
         isCheckable = true
         isCheckedIconVisible = false
         isCloseIconVisible = false
         isChecked = false
      }
   }

   override fun onBackPressed() {
      // Back is ignored for non-parents who came from home, so they cannot leave without saving.
      if (from == GradeFrom.HOME && !viewModel.isParent()) return
      // Asks for confirmation only when a grade has already been picked from the profile entry
      // point.
      if (viewModel.targetGrade.value != null && from == GradeFrom.PROFILE) {
         MaterialAlertDialogBuilder(this@GradeSettingActivity, 0)
            .setTitle(R.string.grade_setting_cancel_title)
            .setMessage(R.string.grade_setting_cancel_msg)
            .setPositiveButton(R.string.mp_response_ok) { _, _ -> finish() }
            .setNegativeButton(R.string.mp_response_cancel, null)
            .show()
      } else {
         finish()
      }
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(binding.root)
      val binding = this.binding
      if (from == GradeFrom.ACCOUNT || from == GradeFrom.HOME || from == GradeFrom.TUTORIAL) {
         // INVISIBLE rather than GONE keeps the toolbar's space in the layout for non-parents.
         binding.toolbar.visibility =
            if (viewModel.isParent()) View.VISIBLE else View.INVISIBLE
         binding.titleView.text = getString(R.string.account_setting_grade)
      }
      // Parents outside the profile flow see "next", since their save continues to class setting.
      binding.saveButton.text = when {
         viewModel.isParent() && from != GradeFrom.PROFILE -> getString(
            R.string.next)
         else -> getString(R.string.save)
      }
      // Taps within two seconds of the last handled one are ignored
      var preTime = 0L
      binding.closeButton.setOnClickListener {
         val now = System.currentTimeMillis()
         // preTime is updated only after finish(), so repeated taps within two seconds do not
         // finish again.
         if (now - preTime < 2000) return@setOnClickListener
         finish()
         preTime = now
      }
      binding.parentGroup.visibility =
         if (isParentGroupVisible()) View.VISIBLE else View.GONE
      binding.divider.visibility = if (isParentGroupVisible()) View.VISIBLE else View.GONE
      val parentGrades = when {
         // Students and teachers get category 4 forced and no category chips. The `or` evaluates
         // both calls.
         viewModel.run { isStudent() or isTeacher() } -> {
            viewModel.selectedParentGrade.value = 4
            emptyList()
         }
         else -> viewModel.gradeRepository.getParentGrades()
      }
      // True only when the app locale is Korean and gradeCategory matches one of the categories.
      // In that case the matching category is preselected and every other chip is disabled.
      val isPermitToEdit =
         viewModel.appLocaleUseCase.getAppLocale().isKorean() && parentGrades.any {
            it.rootGrade == gradeCategory
         }
      // When the row is hidden, the matching category is still selected so the child grades follow
      // it.
      for (grade in parentGrades) {
         if (isParentGroupVisible()) {
            LayoutChipChoiceBinding.inflate(
               layoutInflater,
               binding.parentGroup,
               true,
            ).root.apply {
               text = context.getString(grade.rootGradeName)
               setOnClickListener { viewModel.setCurrentGrade(grade) }
               isCheckable = true
               isCheckedIconVisible = false
               isCloseIconVisible = false
               if (isPermitToEdit && grade.rootGrade == gradeCategory) {
                  viewModel.setCurrentGrade(grade.rootGrade)
                  isChecked = true
                  isEnabled = true
               } else if (isPermitToEdit) {
                  isChecked = false
                  isEnabled = false
               } else {
                  isChecked = false
                  isEnabled = true
               }
            }
         } else if (isPermitToEdit && grade.rootGrade == gradeCategory) {
            viewModel.setCurrentGrade(grade.rootGrade)
         }
      }
      // Restores the selection after recreation. Chip positions map to category values offset by
      // one, so a stored value of 2 checks the second chip.
      viewModel.selectedParentGrade.value?.let { grade ->
         binding.parentGroup.run {
            for (idx in 0 until childCount) {
               val child = getChildAt(idx)
               if (grade == idx + 1) (child as? Chip)?.isChecked = true
            }
         }
         binding.childGroup.run {
            viewModel.childGrades.value?.let {
               removeAllViews()
               // Rebuilds the child chips from the current event's content and checks the one
               // whose updated grade equals the target grade.
               it.content?.forEach { grade ->
                  createGradeChip(this, grade).apply {
                     isChecked = viewModel.targetGrade.value != null &&
                             viewModel.targetGrade.value == viewModel.updateGrade(grade.childGrade)
                  }
               }
            }
         }
      }
      // Every new child grade event replaces all child chips, which leaves each of them unchecked.
      viewModel.childGrades.observe(this@GradeSettingActivity, EventObserver {
         binding.childGroup.apply {
            removeAllViews()
            it?.forEach { grade ->
               createGradeChip(this, grade)
            }
         }
      })
      // On success the grade is recorded as a user property, then the entry point picks the next
      // step: home with a snackbar, home with the community tab deeplink, home flagged for new
      // sign-up, or a RESULT_OK result for the caller.
      viewModel.registerState.observe(this) { state ->
         when (state) {
            is LoadState.Loading -> showProgressDialog(true)
            is LoadState.Success -> {
               firebaseTracker.setUserProperty(UserProperty.GRADE.key, state.value.toString())
               dismissProgressDialog()
               when (from) {
                  GradeFrom.HOME -> {
                     startActivity(createNavigationIntent().apply {
                        putExtra("snackbarResId", R.string.grade_setting_successfully)
                     })
                  }
                  GradeFrom.COMMUNITY -> {
                     startActivity(createNavigationIntent().apply {
                        putExtra("deeplinkTabType", "MY_GROUP")
                        putExtra("deeplinkTabIndex", "1")
                        putExtra("page", "community")
                     })
                  }
                  GradeFrom.TUTORIAL -> {
                     val intent = createNavigationIntent().apply {
                        putExtra("newSignUpUser", viewModel.isGradeMissing())
                     }
                     startActivity(intent)
                  }
                  else -> {
                     val intent = Intent().putExtra("gradeSetting", viewModel.targetGrade.value)
                     setResult(RESULT_OK, intent)
                  }
               }
               // Finishing goes through the view model for every branch, including the ones that
               // start the home screen.
               viewModel.postFinish()
            }
            is LoadState.Error -> {
               dismissProgressDialog()
               showMessage(R.string.mp_network_error)
            }
         }
      }
      // Used after the account flow's grade save. A null or zero grade is not recorded.
      // finishAffinity closes the whole task before home takes over.
      viewModel.accountState.observe(this) { state ->
         when (state) {
            is LoadState.Loading -> showProgressDialog(true)
            is LoadState.Success -> {
               with(state.value) {
                  if (grade != null && grade != 0) {
                     firebaseTracker.setUserProperty(UserProperty.GRADE.key, grade.toString())
                  }
               }
               dismissProgressDialog()
               startActivity(
                  createNavigationIntent().apply {
                     putExtra("newSignUpUser", viewModel.isGradeMissing())
                  }
               )
               finishAffinity()
            }
            is LoadState.Error -> {
               dismissProgressDialog()
               showMessage(R.string.mp_network_error)
            }
         }
      }
      viewModel.isButtonEnable.observe(this) {
         binding.saveButton.isEnabled = it
      }
      // Taps within one second of the last handled one are ignored
      var saveTime = 0L
      // saveTime is set after either branch runs, so a second tap within one second is dropped.
      binding.saveButton.setOnClickListener {
         val now = System.currentTimeMillis()
         if (now - saveTime < 1000) return@setOnClickListener
         // Saves directly when the locale is not Korean or the user came from the profile.
         // Otherwise class setting opens with the school id and target grade, and its result flows
         // back through classResultLauncher.
         if (!viewModel.appLocaleUseCase.getAppLocale().isKorean() || from == GradeFrom.PROFILE) {
            viewLogger.logClick(screenName, "complete")
            when (from) {
               // Account entry finishes account setup and home entry runs the annual update. All
               // other entry points register the grade and are handled by the registerState
               // observer.
               GradeFrom.ACCOUNT -> viewModel.afterAccountGradeSetting()
               GradeFrom.HOME -> viewModel.annualGradeUpdate()
               else -> viewModel.registerGrade()
            }
         } else {
            viewLogger.logClick(screenName, "next")
            classResultLauncher.launch(
               UpdateClass(
               schoolId,
               viewModel.targetGrade.value,
               null,
               from = from ?: GradeFrom.OTHERS,
            ))
         }
         saveTime = now
      }
   }

   private fun createNavigationIntent(): Intent =
      AppNavigatorProvider.appNavigator.createHomeIntent(this)

   companion object {

      // Puts the values under the keys "schoolId", "gradeCategory" and "from". The ids may be
      // null.
      fun createIntent(context: Context, schoolId: Int?, gradeCategory: Int?, from: GradeFrom): Intent {
         return Intent(context, GradeSettingActivity::class.java).apply {
            putExtra("schoolId", schoolId)
            putExtra("gradeCategory", gradeCategory)
            putExtra("from", from)
         }
      }
   }

}
