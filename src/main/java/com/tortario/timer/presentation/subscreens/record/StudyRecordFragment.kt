package com.tortario.timer.presentation.subscreens.record

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import com.tortario.qanda.baseapp.util.formatNumber
import com.tortario.qanda.baseapp.util.formatSpannableString
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.account.model.isParent
import com.tortario.qanda.domain.account.model.isStudent
import com.tortario.timer.R
import com.tortario.timer.databinding.FragStudyRecordBinding
import com.tortario.timer.presentation.PokeTutorialDialog
import com.tortario.timer.presentation.study_record_share.StudyRecordShareActivity
import com.tortario.timer.presentation.ui.setOnTabSelectedListener
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Locale
import kotlin.math.absoluteValue
import logging.Logger

/**
 * The fragment is its own DatePickerDialog.OnDateSetListener: the date dialog built in the
 * btnSelectDate handler passes this instance, so a confirmed date comes back through onDateSet.
 */
@AndroidEntryPoint(BaseMVVMFragment::class)
class StudyRecordFragment :
    Hilt_StudyRecordFragment<FragStudyRecordBinding, StudyRecordFragmentViewModel>(R.layout.frag_study_record),
    DatePickerDialog.OnDateSetListener {

    override val viewModel: StudyRecordFragmentViewModel by viewModels()

    private val pokeTutorialDialog by lazy { PokeTutorialDialog(requireContext()) }

    /**
     * Bundle.getInt returns 0 when the key is missing, so userId is null only when the fragment
     * has no arguments at all. A null userId is passed through to selectStudyRecord and makes the
     * poke button do nothing.
     */
    private val userId by lazy { arguments?.getInt("ARG_STUDY_GROUP_RANKING_USER_ID") }

    /**
     * The emitted value is ignored. Any emission of me reloads the record for the selected date,
     * or for the current time if no date has been chosen yet.
     */
    private val meObserver = Observer<Any?> {
        Logger.debug("userId: : $userId")
        viewModel.selectStudyRecord(
            viewModel.selectedDate.value ?: System.currentTimeMillis(),
            userId
        )
    }

    /**
     * The month is zero-based, as both DatePicker and Calendar use it, so it is stored unchanged.
     * The time of day stays at the current time because only the date fields are overwritten.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        val calendarInstance = Calendar.getInstance().apply {
            set(YEAR, year)
            set(MONTH, month)
            set(DAY_OF_MONTH, dayOfMonth)
        }

        viewModel.selectStudyRecord(calendarInstance.timeInMillis, userId)
    }

    override fun onResume() {
        super.onResume()

        // Removing the observer before observing again means the new registration receives me's
        // current value, if it has one. Each resume can then reload the record through meObserver.
        viewModel.me.removeObserver(meObserver)
        viewModel.me.observe(viewLifecycleOwner, meObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel

        // These strings are pushed into the view model before any observer below is registered.
        viewModel.myKey = requireContext().getString(R.string.type_grade)
        viewModel.myGraphButtonText =
            requireContext().getString(R.string.action_type_grade)
        viewModel.otherGraphButtonText =
            requireContext().getString(R.string.action_type_school)

        // Each toProfile call here builds its click action once, with a fixed focus target.
        binding.btnEditProfile.onSingleClick(action = toProfile("PROFILE_FOCUS_TARGET_TIMER"))
        binding.btnSetStatusMessage.onSingleClick(action = toProfile("PROFILE_FOCUS_TARGET_STUDY_MESSAGE"))
        // me is read at click time.
        binding.btnSetSchool.onSingleClick {
            // Parents get a null focus target, and everyone else is focused on the school field.
            toProfile(
                if (viewModel.me.value?.isParent == true) null else "PROFILE_FOCUS_TARGET_SCHOOL"
            )(it)
        }
        binding.btnSetGrade.onSingleClick(action = toProfile("PROFILE_FOCUS_TARGET_GRADE"))
        // Like btnSetSchool, this reads the selected tab and me at click time. A tab other than
        // the grade tab opens the school focus only for students.
        binding.btnSetFromGraph.onSingleClick {
            val view = binding.periodTabs
            toProfile(
                when (view.getTabAt(view.selectedTabPosition)?.text) {
                    view.context?.getString(R.string.type_grade) -> "PROFILE_FOCUS_TARGET_GRADE"
                    else -> if (viewModel.me.value?.isStudent == true) "PROFILE_FOCUS_TARGET_SCHOOL" else ""
                }
            )(it)
        }

        // The observer for profileImage is added inside the nickName observer, and each
        // onSingleClick call replaces the image's click listener. The zoom intent therefore uses
        // the pair of values from the most recent emission. The 2000 ms debounce blocks repeated
        // opens.
        viewModel.nickName.observe(viewLifecycleOwner) { nickName ->
            viewModel.profileImage.observe(viewLifecycleOwner) { profileImageUrl ->
                binding.ivProfile.onSingleClick(2000) {
                    context?.let {
                        startActivity(
                            AppNavigatorProvider.appNavigator.createZoomableImageIntent(
                                it, ZoomableImage(
                                    profileImageUrl,
                                    nickName
                                )
                            )
                        )
                    }
                }
            }
        }

        // Loading only shows the spinner and leaves the error view as it was. Any other state
        // hides the spinner, and the error view is shown only for Failed.
        viewModel.responseState.observe(viewLifecycleOwner) { responseState ->
            if (responseState == ResponseState.Loading) {
                binding.progress.visibility = View.VISIBLE
            } else {
                binding.progress.visibility = View.GONE
                binding.error.root.visibility =
                    if (responseState is ResponseState.Failed) View.VISIBLE else View.GONE
            }
        }

        binding.error.btnRetry.throttleSingleClick {
            viewModel.selectStudyRecord(
                viewModel.selectedDate.value ?: System.currentTimeMillis(),
                userId
            )
        }

        binding.btnSelectDate.onSingleClick {
            context?.let { context ->
                Calendar.getInstance().apply {
                    timeInMillis =
                        viewModel.selectedDate.value ?: System.currentTimeMillis()
                }.run {
                    val dialog = DatePickerDialog(
                        context,
                        R.style.DatePickerTheme,
                        this@StudyRecordFragment,
                        get(YEAR),
                        get(MONTH),
                        get(DAY_OF_MONTH)
                    )

                    // Passing the dialog itself as the listener keeps its own date-set handling
                    // while the button label comes from R.string.ok.
                    dialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        context.getString(R.string.ok),
                        dialog
                    )
                    val datePicker = dialog.datePicker
                    val minCal=Calendar.getInstance()
                    // Calendar months are zero-based, so 11 is December and 2 is March. Only the
                    // date fields are set, so the current time of day is kept in the minimum.
                    if (localStore.isLegacyUser()){
                        minCal.set(YEAR, 2019)
                        minCal.set(MONTH, 11)
                        minCal.set(DAY_OF_MONTH, 19)

                    }else{
                        minCal.set(YEAR, 2020)
                        minCal.set(MONTH, 2)
                        minCal.set(DAY_OF_MONTH, 12)
                    }
                    datePicker.minDate = minCal.timeInMillis
                    // Setting maxDate to the current time keeps future dates out of the picker.
                    dialog.datePicker.maxDate = System.currentTimeMillis()

                    dialog.show()
                }
            }
        }

        // Only Succeed and Failed show a toast; any other state is ignored.
        viewModel.pokeState.observe(viewLifecycleOwner) {
            if (it is ResponseState.Succeed) {
                showToast(R.string.toast_timer_poke_success)
            }
            if (it is ResponseState.Failed) {
                showToast(R.string.message_toast_poke_fail)
            }
        }

        viewModel.studyRecord.observe(viewLifecycleOwner) { record ->
            binding.periodTabs.run {
                /**
                 * Tabs are rebuilt from scratch on every record emission, so tabs from an earlier
                 * record do not pile up.
                 */
                removeAllTabs()

                /**
                 * The grade tab appears when the record has a grade or the viewer is looking at
                 * their own record. The tabCount == 0 argument selects it if it is the first tab
                 * added.
                 */
                if (record.grade != null || viewModel.isMe.value == true) {
                    addTab(newTab().apply {
                        text = getString(R.string.type_grade)
                    }, tabCount == 0)
                }

                if ((record.school != null) ||viewModel.isMe.value == true) {
                    // Even when a school is present or the record is the viewer's own, the school
                    // tab is added only for legacy users.
                    if (viewModel.localStore.isLegacyUser()) {
                        addTab(newTab().apply {
                            text = getString(R.string.message_h1_my_study_record_school)
                        }, tabCount == 0)
                    }
                }

                setOnTabSelectedListener { position ->
                    getTabAt(position)?.text?.toString()?.let { text ->
                        viewModel.selectedCompareRecordInput.value = text
                    }
                }
                /**
                 * The listener is registered after the tabs are added, so the first tab's text is
                 * pushed explicitly. This keeps selectedCompareRecordInput in sync with the
                 * initial selection.
                 */
                getTabAt(0)?.text?.toString()?.let { text ->
                    viewModel.selectedCompareRecordInput.value = text
                }
            }

            // Share and poke listeners are rebound for each record, so a click always acts on the
            // latest record.
            binding.btnShare.onSingleClick {
                startActivity(
                    Intent(
                        requireContext(),
                        StudyRecordShareActivity::class.java
                    ).apply {
                        putExtra("record", record)
                    }
                )
            }
            binding.btnPoke.onSingleClick {
                // A poke needs all three conditions: the record is not already poked, it is not
                // the viewer's own, and no poke has been made in this view model.
                if (!record.isPoke && viewModel.isMe.value != true && viewModel.isPoked.value != true) {
                    userId?.let { targetId ->
                        // Timer Poke 튜토리얼 중복 끄기 기능
                        if (viewModel.localStore.getBoolean("is_used_timer_poke", false)) {
                            viewModel.pokeTargetId.value = targetId
                        } else {
                            pokeTutorialDialog.binding.button.setOnClickListener {
                                viewModel.pokeTargetId.value = targetId
                                pokeTutorialDialog.dismiss()
                            }
                            pokeTutorialDialog.show()
                        }
                    }
                }
            }

            // Differences between this record's study time and the school/grade records
            val school = record.school
            // The statistics description is produced only when the record has both a school and a
            // grade. For example, elapsedSecond 3600 with a school average of 3000 gives a
            // schoolDiff of 600, and a grade average of 4000 gives a gradeDiff of -400.
            if (school != null) {
                val grade = record.grade
                if (grade != null) {
                    val studyTime = record.elapsedSecond
                    viewModel.statisticsDescriptionInput.value =
                        StudyRecordFragmentViewModel.StatisticsDescription(
                            school.name,
                            grade.name,
                            studyTime - school.avgElapsedSecond,
                            studyTime - grade.avgElapsedSecond
                        )
                }
            }
        }

        // The compare label is the selected date formatted with the localized month_and_date
        // pattern and the default locale.
        viewModel.selectedDate.observe(viewLifecycleOwner) { date ->
            viewModel.compareRecordInput.value =
                SimpleDateFormat(
                    requireContext().getString(R.string.month_and_date),
                    Locale.getDefault()
                ).format(date)
        }

        viewModel.selectedCompareRecordKey.observe(viewLifecycleOwner) {
            // A missing key or nickname becomes an empty string, so the format call always
            // receives four arguments.
            val targetKey = viewModel.selectedCompareRecordKey.value ?: ""
            val nickName = viewModel.me.value?.nickname ?: ""
            val color = ContextCompat.getColor(requireContext(), R.color.qanda_purple)

            // The two suffixes are wrapped in spans tinted qanda_purple, while the nickname and
            // key keep the default styling.
            val spannableString = requireContext().formatSpannableString(
                R.string.desc_of_study_record,
                nickName,
                targetKey,
                buildSpannedString {
                    color(color) {
                        append(requireContext().getString(R.string.suffix_of_study_record_desc_0))
                    }
                },
                buildSpannedString {
                    color(color) {
                        append(requireContext().getString(R.string.suffix_of_study_record_desc_1))
                    }
                }
            )

            viewModel.graphPlaceHolderMessageInput.value = spannableString
        }

        viewModel.statisticsDescription.observe(viewLifecycleOwner) {
            // The sign is dropped here and the seconds are turned into milliseconds before
            // formatNumber. formatTimeDifference adds the sign back, so a schoolDiff of -90
            // becomes 90000 and is shown with a leading "-".
            val schoolModifiedTime = (it.schoolDiff).absoluteValue * 1000L
            val schoolTime = schoolModifiedTime.formatNumber()

            val schoolDescription = (
                requireContext().getString(
                    if (it.schoolDiff == 0L) R.string.message_h1_study_school_average_time
                    else R.string.message_h1_study_study_time_difference,
                    it.school
                ) + "<br><font color=\"#FF7F27\">" + formatTimeDifference(
                    it.schoolDiff,
                    schoolTime
                ) + "</font>"
                ).toSpanned()

            // The grade difference is converted the same way: its absolute value in seconds is
            // multiplied by 1000 and then formatted.
            val gradeModifiedTime = (it.gradeDiff).absoluteValue * 1000L
            val gradeTime = gradeModifiedTime.formatNumber()

            val gradeDescription = (
                requireContext().getString(
                    if (it.gradeDiff == 0L) R.string.message_h1_study_school_average_time
                    else R.string.message_h1_study_study_time_difference,
                    it.grade
                ) + "<br><font color=\"#FF7F27\">" + formatTimeDifference(
                    it.gradeDiff,
                    gradeTime
                ) + "</font>"
                ).toSpanned()

            viewModel.schoolNameInput.value = schoolDescription
            viewModel.gradeNameInput.value = gradeDescription
        }
    }

    /**
     * The result is a lambda so it can be handed to onSingleClick as an action. Nothing starts if
     * the fragment is detached when the click happens.
     */
    private fun toProfile(focusTarget: String?): (View) -> Unit =
        {
            context?.let {

                it.startActivity(AppNavigatorProvider.appNavigator.createLabeledIntent(it, focusTarget, null))
            }
        }

    private fun View.onSingleClick(
        debounceTime: Long = 200L, action: (View) -> Unit) {
        // lastClickTime is captured per call, so each view has its own timer. Calling
        // onSingleClick again on the same view replaces the listener and resets the timer to zero.
        var lastClickTime = 0L

        setOnClickListener {
            val currentTime = System.currentTimeMillis()

            // The time is updated only when a click fires. With the default 200 ms, clicks at 1000
            // and 1200 both fire while a click at 1150 is dropped.
            if (currentTime - lastClickTime >= debounceTime) {
                action(it)
                lastClickTime = currentTime
            }
        }
    }

    companion object {

        /**
         * A negative difference gets a "-" and a positive one gets a "+". Zero ignores the time
         * string and uses the same-time text instead.
         */
        private fun StudyRecordFragment.formatTimeDifference(
            diff: Long,
            time: String
        ): String =
            when {
                diff < 0L -> "-" + time
                diff > 0L -> "+" + time
                else -> requireContext().getString(R.string.format_same_time)
            }
    }
}
