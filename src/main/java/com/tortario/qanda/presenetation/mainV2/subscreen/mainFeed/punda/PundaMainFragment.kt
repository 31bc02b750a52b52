/*
 * Hosts a three-tab pager of practice feeds. On each resume it either sends a once-a-day workbook
 * fetch or walks a user without a grade through two picker dialogs. onViewCreated builds the
 * adapter and wires up the tabs, the filter button and a one-time tooltip. onResume then reads the
 * user through getUserInfo and branches on whether the ALL_CLEAR tutorial step is marked shown.
 * The first dialog picks a parent grade and passes its position plus one to showGradeDialog, which
 * lists the matching school grades and refreshes the pager on selection; pagerAdapter is the
 * shared state it refreshes and exists only between onViewCreated and onDestroyView.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager

import com.tortario.baseapp.base.BaseViewBindingFragment
import com.tortario.baseapp.tooltip.Tooltip.Gravity
import com.tortario.baseapp.tooltip.TooltipBuilder
import com.tortario.baseapp.tooltip.TooltipView
import com.tortario.baseapp.tooltip.TooltipViewImpl
import com.tortario.baseapp.util.setTabTextAppearance
import com.tortario.baseapp.view.dialog.DialogOption
import com.tortario.data.model.LiveClassUserInfo
import com.tortario.data.repository.SchoolGradeRepository
import com.tortario.design.widget.dialog.MultipleOptionPickerDialog
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragmentPundaMainBinding
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.main.PundaMainHistoryFragment
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.main.PundaMainTodayFragment
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.main.PundaMainTrackFragment

import java.util.Date

import javax.inject.Inject

/**
 * The binding factory passes the inflate arguments unchanged to FragmentPundaMainBinding.inflate.
 */
class PundaMainFragment : BaseViewBindingFragment<FragmentPundaMainBinding>({ inflater, parent, isAttachedToParent ->
    FragmentPundaMainBinding.inflate(
        inflater,
        parent,
        isAttachedToParent
    )
}) {
    // 학년
    @Inject
    lateinit var schoolGradeRepository: SchoolGradeRepository

    // Used only for the daily workbook fetch in onResume.
    @Inject
    lateinit var pundaRepository: PundaRepository

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Second step of grade setup: study picks the string template that labels each grade from
         * getSchoolGrades(study), so study 2 fills grade_middle with each grade name, and any
         * value outside 1 to 3 labels every row with grade_add. Each option's id is its
         * schoolGradeId. It takes the fragment explicitly so the listener in onResume can call it
         * with this@PundaMainFragment.
         */
        @JvmStatic
        fun showGradeDialog(
            fragment: PundaMainFragment,
            user: LiveClassUserInfo,
            study: Int
        ) {
            // Returns early when the fragment is detached, since requireActivity and getString
            // below would fail.
            if (fragment.activity == null)
                return

            val nameList = ArrayList<DialogOption>()
            val gradeList = fragment.schoolGradeRepository.getSchoolGrades(study)
            for (i in gradeList.indices) {
                var des = when (study) {
                    1 -> {
                        val element = fragment.schoolGradeRepository.getGradeName(gradeList[i].schoolGradeId)
                        java.lang.String.format(fragment.getString(R.string.grade_element), element)
                    }
                    2 -> {
                        val middle = fragment.schoolGradeRepository.getGradeName(gradeList[i].schoolGradeId)
                        java.lang.String.format(fragment.getString(R.string.grade_middle), middle)
                    }
                    3 -> {
                        val high = fragment.schoolGradeRepository.getGradeName(gradeList[i].schoolGradeId)
                        java.lang.String.format(fragment.getString(R.string.grade_high), high)
                    }
                    else -> fragment.getString(R.string.grade_add)
                }

                nameList.add(
                    DialogOption(
                        gradeList[i].schoolGradeId,
                        des,
                        null
                    )
                )
            }

            // Picking any row refreshes the pager and closes the dialog; the chosen item and
            // position are not read here.
            val dialog = MultipleOptionPickerDialog(fragment.requireActivity(), nameList)
            dialog.onItemSelectedListener =
                object : MultipleOptionPickerDialog.OnItemSelectedCallback<DialogOption> {
                    override fun onItemSelected(item: DialogOption, position: Int) {
                        fragment.pagerAdapter?.notifyDataSetChanged()
                        dialog.dismiss()
                    }
                }
            val name = user.nickname ?: fragment.getString(R.string.unnamed_user)
            dialog.setTitleText(
                String.format(
                    "%s님에게 맞는\n다양한 문제를 제공해 드릴게요",
                    name
                )
            )
            dialog.setDescription("학년을 선택하세요")
            // Back press and outside touch are both disabled, so the dialog closes only through a
            // selection.
            dialog.setCancelable(false)
            // Same title and description as the first dialog; only the page-number arguments
            // differ, (2, 2) here against (2, 1) there.
            dialog.setPageNumberFormat(2, 2, "(%d/%d)")
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    // Keeps the one-time filter tooltip created in onViewCreated.
    var tooltip: TooltipView? = null
    // Set in onViewCreated and cleared in onDestroyView; every other use goes through a safe call,
    // so a refresh after the view is gone does nothing.
    var pagerAdapter: PundaMainPagerAdapter? = null

    // A RESULT_OK from a started activity refreshes the pager; other result codes are ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            pagerAdapter?.notifyDataSetChanged()
        }
    }

    // Dropping the adapter before super lets it, and the child fragment manager it holds, be
    // released along with the view.
    override fun onDestroyView() {
        pagerAdapter = null
        super.onDestroyView()
    }

    // Runs on every resume, so the daily fetch check and the grade prompt are both checked again
    // each time the screen returns.
    override fun onResume() {
        super.onResume()
        getUserInfo { user ->
            if (activity == null || requireActivity().isFinishing)
                return@getUserInfo

            if (localStore.isShown(TutorialStep.ALL_CLEAR.label)) {
                if (activity == null)
                    return@getUserInfo

                // 오늘 이미 요청했으면 다시 보내지 않음
                val today = localStore.formatDate(Date())
                if (localStore.preferences.getString("workbook_fetch", "") != today) {
                    // The subscription goes into compositeDisposable. On success, hideToday is
                    // called with the same key the date check reads. An error only prints the
                    // trace and writes nothing here, so the request is tried again on the next
                    // resume.
                    compositeDisposable.add(
                        pundaRepository.getWorkbookFetch()
                            .subscribe({
                                // 요청만 보내면 완료
                                localStore.hideToday("workbook_fetch")
                            }, {
                                it.printStackTrace()
                            })
                    )
                }
            } else {
                // 팝업 띄울 때 title 설정
                if (activity == null || activity == null || !isAdded)
                    return@getUserInfo

                // Users who already have a grade get no prompt.
                if (user.isGradeSet)
                    return@getUserInfo

                schoolGradeRepository.getParentGradeString()
                // Option ids are the indices 0 until getParentGradeCount(), and each label
                // resolves a string resource id from getParentGradeString().
                val nameList = ArrayList<DialogOption>()

                val maxRange = schoolGradeRepository.getParentGradeCount()
                for (i in 0 until maxRange) {
                    val grade = schoolGradeRepository.getParentGradeString()[i]
                    nameList.add(
                        DialogOption(
                            i,
                            getString(grade),
                            null
                        )
                    )
                }

                val name = user.nickname ?: getString(R.string.unnamed_user)
                val dialog = MultipleOptionPickerDialog(
                    requireActivity(),
                    nameList
                )
                dialog.setTitleText(
                    String.format(
                        "%s님에게 맞는\n다양한 문제를 제공해 드릴게요",
                        name
                    )
                )
                dialog.setDescription("학년을 선택하세요")
                // Not cancelable, so the user must pick a parent grade to go on.
                dialog.setCancelable(false)
                dialog.setPageNumberFormat(2, 1, "(%d/%d)")
                dialog.setCanceledOnTouchOutside(false)
                dialog.onItemSelectedListener = object :
                    MultipleOptionPickerDialog.OnItemSelectedCallback<DialogOption> {
                    // The picked position is shifted by one to become the study level: position 0
                    // opens showGradeDialog with study 1 and grade_element labels, and position 2
                    // opens it with study 3 and grade_high. This dialog closes right after the
                    // second one is shown.
                    override fun onItemSelected(item: DialogOption, position: Int) {
                        showGradeDialog(
                            this@PundaMainFragment,
                            user,
                            position + 1
                        )
                        dialog.dismiss()
                    }
                }
                dialog.show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The qanda_action_punda flag separates the first visit, logged as punda_first, from later
        // ones logged as punda; it is set at once so the first-visit event fires only once.
        val tutorialShown = localStore.isShown("qanda_action_punda")
        if (!tutorialShown) {
            localStore.setShown("qanda_action_punda")

            // 초기 관련 로깅
            com.tortario.baseapp.R.style.logEvent(requireActivity(), "punda_first", null)
        } else {
            com.tortario.baseapp.R.style.logEvent(requireActivity(), "punda", null)
        }

        // Uses childFragmentManager so the tab fragments belong to this fragment.
        pagerAdapter = PundaMainPagerAdapter(childFragmentManager)

        binding.pundaViewPager.apply {
            // A limit of 3 is more than the two neighbours any of the three pages can have, so all
            // pages stay created while swiping; pageMargin is in pixels.
            offscreenPageLimit = 3
            adapter = pagerAdapter
            clipToPadding = false
            pageMargin = 20
        }

        // Tab labels come from the adapter's getPageTitle.
        binding.tablayout.setupWithViewPager(binding.pundaViewPager)
        binding.tablayout.setTabTextAppearance(
            R.style.TextAppearance_Qanda_Tab_Selected,
            R.style.TextAppearance_Qanda_Tab,
        )

        // Logged once for the first tab shown at start; the page-change listener below logs
        // nothing.
        com.tortario.baseapp.R.style.logEvent(requireActivity(), "today", null)

        binding.pundaViewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // The filter button belongs to the TODAY tab at position 0 and is hidden on the
                // other two.
                override fun onPageSelected(position: Int) {
                    binding.pundaChangeFilterFab.visibility =
                        if (position == 0) View.VISIBLE else View.GONE
                }
            }
        )

        // tooltips
        if (localStore.isTooltipEnabled()) {
            // getItem builds a new fragment on each call, and with TODAY first in feedModes the
            // type check holds, so the shown flag decides whether the tooltip appears.
            if (pagerAdapter?.getItem(0) is PundaMainTodayFragment &&
                !localStore.isShown("tooltip_filter_subject")
            ) {
                val context = context
                // Dismissing the tooltip sets tooltip_filter_subject, so later views skip it.
                val tooltipBuilder = TooltipBuilder(123422)
                    .anchor(binding.pundaChangeFilterFab, Gravity.BOTTOM).delay(1000)
                    .text("학습범위를 설정하고 원하는 문제를 풀어 보세요!")
                    .closePolicy(6, 0)
                    .callback(true)
                    .dismissOnOutsideTouch(false)
                    .onDismissListener { localStore.setShown("tooltip_filter_subject") }
                tooltipBuilder.build()
                val tooltipView = TooltipViewImpl(context, tooltipBuilder)
                tooltip = tooltipView
                tooltipView.show()
            }
        }

        binding.pundaChangeFilterFab.setOnClickListener {
            findNavController().navigate(PundaMainFragmentDirections.toSolvingOption())
        }
    }

    // Inner so getPageTitle can call the fragment's getString. With
    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED and its
    // neighbours stop at STARTED.
    inner class PundaMainPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * feedModes and tabTitles are read by the same index and must keep the same length and
         * order; getCount follows feedModes, so a shorter tabTitles would throw in getPageTitle.
         */
        val feedModes = listOf(
            PundaFeedMode.TODAY,
            PundaFeedMode.TRACK,
            PundaFeedMode.HISTORY
        )

        val tabTitles = listOf(
            R.string.punda_main_tab_today,
            R.string.punda_main_tab_track,
            R.string.punda_main_tab_history
        )

        override fun getCount() = feedModes.size

        /**
         * The when covers every PundaFeedMode, so adding a mode without a branch fails to compile.
         */
        override fun getItem(pos: Int): Fragment = when (feedModes[pos]) {
            PundaFeedMode.TODAY -> PundaMainTodayFragment()
            PundaFeedMode.TRACK -> PundaMainTrackFragment()
            PundaFeedMode.HISTORY -> PundaMainHistoryFragment()
        }

        override fun getPageTitle(position: Int): CharSequence? = getString(tabTitles[position])
    }
}
