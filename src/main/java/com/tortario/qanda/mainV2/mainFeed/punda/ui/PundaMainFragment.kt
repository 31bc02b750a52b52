package com.tortario.qanda.mainV2.mainFeed.punda.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.v_2
import androidx.viewpager.widget.ViewPager
import basefragment.BaseBindingFragment
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.tooltip.Tooltip
import com.tortario.qanda.databinding.FragmentPundaMainBinding
import com.tortario.qanda.mainV2.mainFeed.punda.main.ui.PundaMainHistoryFragment
import com.tortario.qanda.mainV2.mainFeed.punda.main.ui.PundaMainTodayFragment
import com.tortario.qanda.mainV2.mainFeed.punda.main.ui.PundaMainTrackFragment
import com.tortario.qanda.mainV2.mainFeed.punda.today.ui.LearningCourseActivity
import com.tortario.qanda.mainV2.mainFeed.punda.today.ui.LearningRangeSettingActivity
import com.tortario.qanda.mainV2.mainFeed.ui.MainFeedFragment
import dialog.ListDialog
import io.reactivex.rxjava3.kotlin.plusAssign
import javax.inject.Inject
import logging.Logger
import schoolgrade.SchoolGradeRepository
import selectable.SelectableItem
import tracking.FirebaseTracker
import user.GradeUpdateRequest
import user.User
import java.util.ArrayList

/**
 * Hosts the three-tab pager (today, track, history) and runs the one-time grade-selection and
 * workbook-fetch checks each time the fragment resumes.
 */
class PundaMainFragment : BaseBindingFragment<FragmentPundaMainBinding>(
    FragmentPundaMainBinding::inflate
) {
    private var pagerAdapter: PundaMainPagerAdapter? = null

    var tooltip: Tooltip.TooltipWindow? = null
        private set

    @Inject lateinit var pundaRepository: PundaRepository
    @Inject lateinit var schoolGradeRepository: SchoolGradeRepository
    @Inject lateinit var firebaseTracker: FirebaseTracker

    companion object {
        fun newInstance(feedTabSelectIndex: Int) = PundaMainFragment().apply {
            arguments = Bundle().apply { putInt("feedTabSelectIndex", feedTabSelectIndex) }
        }
    }

    /**
     * modes and titles are parallel lists. Reordering one without the other mislabels tabs.
     */
    inner class PundaMainPagerAdapter(fm: FragmentManager) : v_2(fm, 1) {
        private val modes = listOf(PundaFeedMode.TODAY, PundaFeedMode.TRACK, PundaFeedMode.HISTORY)

        private val titles = listOf(R.string.punda_main_tab_today, R.string.punda_main_tab_track, R.string.punda_main_tab_history)

        override fun getCount(): Int = modes.size

        override fun getPageTitle(position: Int): CharSequence = getString(titles[position])

        override fun getItem(position: Int): Fragment = when (modes[position]) {
            PundaFeedMode.TODAY -> PundaMainTodayFragment()
            PundaFeedMode.TRACK -> PundaMainTrackFragment()
            PundaFeedMode.HISTORY -> PundaMainHistoryFragment.newInstance()
        }
    }

    fun setupViewPager(index: Int?) {
        pagerAdapter = PundaMainPagerAdapter(childFragmentManager)
        binding.vpPunda.run {
            // With three pages, a limit of 3 keeps every page alive, so switching tabs never
            // recreates them.
            offscreenPageLimit = 3
            adapter = pagerAdapter
            clipToPadding = false
            pageMargin = 20
        }
        binding.tlPunda.setupWithViewPager(binding.vpPunda)
        // The listener below is only attached afterwards, so the initial screen is logged here.
        firebaseTracker.trackScreenView("today")
        binding.vpPunda.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // The tooltip is anchored to the subject button, so both are hidden before the new
                // page decides whether to show the button.
                binding.btnPundaSubject.visibility = View.GONE
                tooltip?.cancel()
                if (pagerAdapter?.getItem(position) is PundaMainTodayFragment) {
                    binding.btnPundaSubject.visibility = View.VISIBLE
                }

                // Index matches modes order. Position 2 is logged as "record", not "history".
                firebaseTracker.trackScreenView(listOf("today", "track", "record")[position])
            }
            override fun onPageScrollStateChanged(state: Int) { }
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int) { }
        })
        // The filter tooltip is offered only when no subject filter is stored and the first page
        // is the today page.
        if (appPreferences.isTooltipSubjectFilterEmpty()) {
            if (pagerAdapter?.getItem(0) is PundaMainTodayFragment) {
                showFilterTooltip()
            }
        }
        binding.btnPundaSubject.setOnClickListener {
            // With saved subjects the course screen opens directly. Otherwise range setting opens
            // first.
            val intent = when (appPreferences.getPundaSubjectIdList().size > 0) {
                true -> {
                    LearningCourseActivity.createIntent(
                        requireActivity())
                }

                else -> LearningRangeSettingActivity.createIntent(requireActivity(), true)
            }
            startActivityForResult(intent, 304)
        }
        // getTabAt returns null past the last tab. Any failure here falls back to the first tab.
        runCatching {
            binding.tlPunda.run {
                selectTab(getTabAt(index ?: 0))
            }
        }.onFailure {
            binding.tlPunda.selectTab(binding.tlPunda.getTabAt(0))
        }
    }

    fun refreshParentFeed() {
        if (!isAdded) return
        (parentFragment as? MainFeedFragment)?.refreshFeed()
    }

    /**
     * Until "all_clear" is recorded, the grade prompt is shown. After that, workbooks are fetched
     * at most once.
     */
    private fun handleFeedState(user: User) {
        if (activity == null) return
        if (requireActivity().isFinishing) return
        if (!appPreferences.hasRecord("all_clear")) {
            if (activity == null) return
            openGradeSelection(user)
        } else {
            if (activity == null) return
            if (appPreferences.hasFetchRecord("workbook_fetch")) return

            val compositeDisposable = disposables
            val disposable = pundaRepository.getWorkbooks()
                .subscribe({
                    // The fetch record is saved only on success, so a failed fetch is retried on
                    // the next resume.
                    appPreferences.saveFetchRecord("workbook_fetch")
                }, { it.printStackTrace() })
            compositeDisposable += disposable
        }
    }

    fun showSchoolGradeDialog(user: User) {
        if (activity == null) return
        if (!isAdded) return
        // Already-graded users never see the dialog.
        if (user.isGradeSet()) return

        schoolGradeRepository.getParentGradeString()
        val items = ArrayList<SelectableItem>()
        for (i in 0 until schoolGradeRepository.getParentGradeCount()) {
            items.add(
                SelectableItem(
                    i,
                    getString(schoolGradeRepository.getParentGradeString()[i]),
                    null
                )
            )
        }

        val title = user.name ?: getString(R.string.unnamed_user)
        ListDialog(requireActivity(), items).apply {
            setTitleText("${title}님에게 맞는\n다양한 문제를 제공해 드릴게요")
            setSubTitle("학년을 선택하세요")
            // The dialog cannot be cancelled, so the user must pick a level.
            setCancelable(false)
            // Step 1 of 2. showGradeDialog is step 2.
            setIndexFormat(2, 1, "(%d/%d)")
            setCanceledOnTouchOutside(false)
            onSelectedListener = object : CheckBoxLayout.OnSelectedListener {
                override fun onUnSelected(index: Int?) {}
                override fun onSelected(index: Int?) {
                    // List position 0, 1 or 2 maps to grade level 1, 2 or 3. Any other index only
                    // dismisses.
                    when (index) {
                        0 -> showGradeDialog(user, 1)
                        1 -> showGradeDialog(user, 2)
                        2 -> showGradeDialog(user, 3)
                    }
                    dismiss()
                }

                override fun onStopSelect(index: Int?): Boolean = false
                override fun onBind(layout: CheckBoxLayout) {
                    layout.setupLayout()
                }
            }
            show()
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun showGradeDialog(user: User, grade: Int) {
        if (activity == null) return
        val items = ArrayList<SelectableItem>()
        val subjects = schoolGradeRepository.getGradeList(grade)
        for (i in subjects.indices) {
            // Levels 1 to 3 pick their own label format. Anything else falls back to grade_add.
            val label = when (grade) {
                1 -> getString(R.string.grade_element).format(schoolGradeRepository.getDisplayGrade(subjects[i].grade))
                2 -> getString(R.string.grade_middle).format(schoolGradeRepository.getDisplayGrade(subjects[i].grade))
                3 -> getString(R.string.grade_high).format(schoolGradeRepository.getDisplayGrade(subjects[i].grade))
                else -> getString(R.string.grade_add)
            }
            items.add(
                SelectableItem(
                    subjects[i].grade,
                    label,
                    null
                )
            )
        }
        ListDialog(requireActivity(), items).apply {
            onSelectedListener = object : CheckBoxLayout.OnSelectedListener {
                override fun onUnSelected(index: Int?) {}
                override fun onSelected(index: Int?) {
                    // Throws if the dialog reports a null index.
                    updateGrade(index!!)
                    dismiss()
                }

                override fun onStopSelect(index: Int?): Boolean = false
                override fun onBind(layout: CheckBoxLayout) {
                    layout.setupLayout()
                }
            }
            val title = user.name ?: getString(R.string.unnamed_user)
            setTitleText("${title}님에게 맞는\n다양한 문제를 제공해 드릴게요")
            setSubTitle("학년을 선택하세요")
            setCancelable(false)
            setIndexFormat(2, 2, "(%d/%d)")
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    fun showFilterTooltip() {
        // The record is written in onHidden below, so the tooltip shows at most once it has been
        // hidden.
        if (appPreferences.hasRecord("tooltip_filter_subject")) {
            return
        }

        // Appears after a 1 s delay and closes on a touch inside or outside.
        tooltip = Tooltip.make(
            context,
            Tooltip.Builder(123422)
                .anchor(binding.btnPundaSubject, Tooltip.Gravity.BOTTOM)
                .showDelay(1000L)
                .text("학습범위를 설정하고 원하는 문제를 풀어 보세요!")
                .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), 0L)
                .withArrow(true)
                .withOverlay(false)
                .showCallback(object: Tooltip.Callback {
                    override fun onFailedToShow(tooltipWindow: Tooltip.TooltipWindow?) { }
                    override fun onShown(tooltipWindow: Tooltip.TooltipWindow?) { }
                    override fun onHidden(tooltipWindow: Tooltip.TooltipWindow?) {
                        appPreferences.saveRecord("tooltip_filter_subject")
                    }

                    override fun onDismissed(v: Tooltip.TooltipWindow?, byUser: Boolean, inside: Boolean) { }
                }).build()
        )
        tooltip?.show()
    }

    fun openGradeSelection(user: User) {
        showSchoolGradeDialog(user)
    }

    /**
     * Success is ignored and failures are only logged, so the grade may stay unset without the
     * user being told.
     */
    private fun updateGrade(grade: Int) {
        meRepository.modifyGrade(
            GradeUpdateRequest().apply {
                school_grade = grade
            }
        ).subscribe({
        }, {
            Logger.d(it)
        }).let {
            disposables?.add(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first-ever visit is logged as "punda_first". Later visits are logged as "punda".
        if (!appPreferences.hasRecord("qanda_action_punda")) {
            appPreferences.saveRecord("qanda_action_punda")
            firebaseTracker.trackScreenView("punda_first")
        } else {
            firebaseTracker.trackScreenView("punda")
        }
        setupViewPager(arguments?.getInt("feedTabSelectIndex"))
    }

    override fun onResume() {
        super.onResume()
        action({
            // The callback can arrive after the fragment is detached.
            if (!isAdded) return@action
            handleFeedState(it)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked, so any child activity returning RESULT_OK makes the pager
        // re-query its pages.
        when (resultCode) {
            Activity.RESULT_OK -> {
                pagerAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        // Drops the adapter so it is not kept past the destroyed view.
        pagerAdapter = null
        super.onDestroyView()
    }
}
