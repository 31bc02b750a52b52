/*
 * Hosts the punda feed as a three-tab pager (today, track, history) and adds a subject button, a
 * one-time filter tooltip and analytics around it. onViewCreated logs the visit and calls
 * setupViewPager, which builds the adapter, tabs and listeners and then selects the tab passed in
 * the arguments. Each onResume loads the user. Unless the "all_clear" flag is set in localStore,
 * it opens a two-step grade dialog (school level, then grade) that ends in updateGrade. Otherwise
 * it starts a one-time workbook fetch. Boolean flags in localStore make the first-visit event,
 * tooltip and fetch happen once.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.baseapp.ui.tooltip.Tooltip
import com.tortario.qanda.databinding.FragmentPundaMainBinding
import com.tortario.qanda.mainV2.mainFeed.punda.main.ui.PundaMainHistoryFragment
import com.tortario.qanda.mainV2.mainFeed.punda.main.ui.PundaMainTodayFragment
import com.tortario.qanda.mainV2.mainFeed.punda.main.ui.PundaMainTrackFragment
import com.tortario.qanda.mainV2.mainFeed.punda.today.ui.LearningCourseActivity
import com.tortario.qanda.mainV2.mainFeed.punda.today.ui.LearningRangeSettingActivity
import com.tortario.qanda.mainV2.mainFeed.ui.MainFeedFragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import com.tortario.qanda.log.tracker.FirebaseTracker
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.ArrayList

@AndroidEntryPoint(BaseFragment::class)
class PundaMainFragment : Hilt_PundaMainFragment<FragmentPundaMainBinding>(
    FragmentPundaMainBinding::inflate
) {
    /**
     * Rebuilt by each setupViewPager call and set to null in onDestroyView, so callers reach it
     * only through safe calls.
     */
    private var pagerAdapter: PundaMainPagerAdapter? = null

    /**
     * Set only by showFilterTooltip and hidden whenever the user switches pages.
     */
    var tooltip: Tooltip? = null
        private set

    @Inject lateinit var pundaRepository: PundaRepository
    @Inject lateinit var schoolGradeRepository: SchoolGradeRepository
    @Inject lateinit var firebaseTracker: FirebaseTracker
    @Inject lateinit var meRepository: MeRepository
    /**
     * Holds the workbook-fetch subscription; clear() rather than dispose() in onDestroyView keeps
     * it usable when the view is recreated.
     */
    private val disposables = CompositeDisposable()

    companion object {
        // The index is stored under "feedTabSelectIndex" and read back in onViewCreated to pick
        // the first tab.
        fun newInstance(feedTabSelectIndex: Int) = PundaMainFragment().apply {
            arguments = Bundle().apply { putInt("feedTabSelectIndex", feedTabSelectIndex) }
        }
    }

    inner class PundaMainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * This order fixes the page positions (0 today, 1 track, 2 history); the titles list and
         * the event-name list in onPageSelected must follow it.
         */
        private val modes = listOf(PundaFeedMode.TODAY, PundaFeedMode.TRACK, PundaFeedMode.HISTORY)

        private val titles = listOf(R.string.punda_main_tab_today, R.string.punda_main_tab_track, R.string.punda_main_tab_history)

        override fun getCount(): Int = modes.size

        override fun getPageTitle(position: Int): CharSequence = getString(titles[position])

        /**
         * Returns a new fragment on every call; the pager asks for one only when none exists yet
         * at that position.
         */
        override fun getItem(position: Int): Fragment = when (modes[position]) {
            PundaFeedMode.TODAY -> PundaMainTodayFragment()
            PundaFeedMode.TRACK -> PundaMainTrackFragment()
            PundaFeedMode.HISTORY -> PundaMainHistoryFragment.newInstance()
        }
    }

    fun setupViewPager(index: Int?) {
        pagerAdapter = PundaMainPagerAdapter(childFragmentManager)
        binding.vpPunda.run {
            // With three pages, a limit of 3 keeps every page attached once it has been created.
            offscreenPageLimit = 3
            adapter = pagerAdapter
            clipToPadding = false
            pageMargin = 20
        }
        binding.tlPunda.setupWithViewPager(binding.vpPunda)
        binding.vpPunda.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // The subject button is hidden first and shown again only when the selected page
                // is the today page; a tooltip anchored to the button is hidden either way.
                binding.btnPundaSubject.visibility = View.GONE
                tooltip?.hide()
                if (pagerAdapter?.getItem(position) is PundaMainTodayFragment) {
                    binding.btnPundaSubject.visibility = View.VISIBLE
                }

                // Picks the event name by position, so page 2 logs "record" rather than "history".
                firebaseTracker.logEvent(listOf("today", "track", "record")[position])
            }
            override fun onPageScrollStateChanged(state: Int) { }
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int) { }
        })
        // The tooltip is offered only while no section is selected and the first page is the today
        // page.
        if (localStore.selectedSectionIds.isEmpty()) {
            if (pagerAdapter?.getItem(0) is PundaMainTodayFragment) {
                showFilterTooltip()
            }
        }
        binding.btnPundaSubject.setOnClickListener {
            // Users with saved sections go to the course screen; all others go to range settings
            // first.
            val intent = when (localStore.selectedSectionIds.size > 0) {
                true -> {
                    LearningCourseActivity.createIntent(
                        requireActivity())
                }

                else -> LearningRangeSettingActivity.createIntent(requireActivity(), true)
            }
            startActivityForResult(intent, 304)
        }
        // Any exception while selecting the requested tab falls back to tab 0; a null index also
        // means tab 0.
        runCatching {
            binding.tlPunda.run {
                selectTab(getTabAt(index ?: 0))
            }
        }.onFailure {
            binding.tlPunda.selectTab(binding.tlPunda.getTabAt(0))
        }
        // Staying on the first page fires no page change, so the initial today screen is logged here.
        if (binding.vpPunda.currentItem == 0) {
            firebaseTracker.logEvent("today")
        }
    }

    fun refreshParentFeed() {
        // Does nothing once detached; a refresh happens only when the parent is a
        // MainFeedFragment.
        if (!isAdded) return
        (parentFragment as? MainFeedFragment)?.refreshFeed()
    }

    /**
     * While "all_clear" is unset the grade dialog opens; once it is set, the workbook fetch runs
     * unless "workbook_fetch" is already true.
     */
    private fun handleFeedState(user: User) {
        if (activity == null) return
        if (requireActivity().isFinishing) return
        if (!localStore.getBoolean("all_clear", false)) {
            if (activity == null) return
            openGradeSelection(user)
        } else {
            if (activity == null) return
            if (localStore.getBoolean("workbook_fetch", false)) return

            val compositeDisposable = disposables
            // The flag is written only on success, so a failed fetch runs again on the next
            // onResume; adding to disposables lets onDestroyView cancel it.
            val disposable = pundaRepository.fetchWorkbookFetch()
                .subscribe({
                    localStore.putBoolean("workbook_fetch", true)
                }, { it.printStackTrace() })
            compositeDisposable.add(disposable)
        }
    }

    fun showSchoolGradeDialog(user: User) {
        if (activity == null) return
        if (!isAdded) return
        // Users who already have a grade never see the dialog.
        if (user.grade != null) return

        val items = ArrayList<CheckBoxItem>()
        // Each checkbox id is its list position, and onChecked maps it to a 1-based grade: index 0
        // opens showGradeDialog(user, 1). Any other index only dismisses the dialog.
        for (i in 0 until schoolGradeRepository.getParentGrades().size) {
            items.add(
                CheckBoxItem(
                    i,
                    getString(schoolGradeRepository.getParentGrades()[i].rootGradeName),
                    null
                )
            )
        }

        // A null nickname falls back to the unnamed-user string.
        val title = user.nickname ?: getString(R.string.unnamed_user)
        SelectOptionDialog(requireActivity(), items).apply {
            setTitleText("${title}님에게 맞는\n다양한 문제를 제공해 드릴게요\n학년을 선택하세요 (1/2)")
            // The dialog cannot be cancelled by back or by an outside touch, so the user has to
            // pick an option.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            checkBoxCallBack = object : CheckBoxLayout.CheckBoxCallBack {
                override fun onUnchecked() {}
                override fun onChecked(index: Int?) {
                    when (index) {
                        0 -> showGradeDialog(user, 1)
                        1 -> showGradeDialog(user, 2)
                        2 -> showGradeDialog(user, 3)
                    }
                    dismiss()
                }

                override fun shouldCheck(checkBoxId: Int?): Boolean = false
            }
            show()
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun showGradeDialog(user: User, grade: Int) {
        if (activity == null) return
        val items = ArrayList<CheckBoxItem>()
        // The grade is 1-based, so grade 2 reads parent element 1.
        val subjects = schoolGradeRepository.getParentGrades()[grade - 1].childGrades
        for (i in subjects.indices) {
            // The label template depends on the school level; each one is filled with the display
            // form of the child grade.
            val label = when (grade) {
                1 -> getString(R.string.grade_element).format(schoolGradeRepository.getDisplayGrade(subjects[i].childGrade))
                2 -> getString(R.string.grade_middle).format(schoolGradeRepository.getDisplayGrade(subjects[i].childGrade))
                3 -> getString(R.string.grade_high).format(schoolGradeRepository.getDisplayGrade(subjects[i].childGrade))
                else -> getString(R.string.grade_add)
            }
            items.add(
                CheckBoxItem(
                    subjects[i].childGrade,
                    label,
                    null
                )
            )
        }
        SelectOptionDialog(requireActivity(), items).apply {
            checkBoxCallBack = object : CheckBoxLayout.CheckBoxCallBack {
                override fun onUnchecked() {}
                override fun onChecked(index: Int?) {
                    // Sends the checked value straight to updateGrade, then closes the dialog.
                    updateGrade(index!!)
                    dismiss()
                }

                override fun shouldCheck(checkBoxId: Int?): Boolean = false
            }
            val title = user.nickname ?: getString(R.string.unnamed_user)
            setTitleText("${title}님에게 맞는\n다양한 문제를 제공해 드릴게요\n학년을 선택하세요 (2/2)")
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    fun showFilterTooltip() {
        // Once the flag is set the tooltip is never built again.
        if (localStore.getBoolean("tooltip_filter_subject", false)) {
            return
        }

        tooltip = Tooltip.make(
            requireContext(),
            Tooltip.Builder(123422)
                .anchor(binding.btnPundaSubject, Tooltip.Gravity.BOTTOM)
                .showDelay(1000L)
                .text("학습범위를 설정하고 원하는 문제를 풀어 보세요!")
                .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true), 0L)
                .showArrow(true)
                .overlay(false)
                .callback(object: Tooltip.Callback {
                    override fun onClicked(view: Tooltip.TooltipView) { }
                    override fun onShown(view: Tooltip.TooltipView) { }
                    // The flag is written when the tooltip hides, not when it shows, so a tooltip
                    // that never hides appears again on a later setup.
                    override fun onHidden(view: Tooltip.TooltipView) {
                        localStore.putBoolean("tooltip_filter_subject", true)
                    }

                    override fun onDismissed(tooltip: Tooltip.TooltipView, keyByUser: Boolean) { }
                }).build()
        )
        tooltip?.show()
    }

    fun openGradeSelection(user: User) {
        showSchoolGradeDialog(user)
    }

    private fun updateGrade(grade: Int) {
        // Runs in the fragment's lifecycle scope; a failure is only logged and the user is not
        // told.
        lifecycleScope.launch {
            runCatching { meRepository.updateGrade(grade) }.onFailure { Timber.d(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first visit ever logs "punda_first"; every later visit logs "punda".
        if (!localStore.getBoolean("qanda_action_punda", false)) {
            localStore.putBoolean("qanda_action_punda", true)
            firebaseTracker.logEvent("punda_first")
        } else {
            firebaseTracker.logEvent("punda")
        }
        // getInt gives 0 for a missing key; the value is null only without arguments, and both
        // cases pick tab 0.
        setupViewPager(arguments?.getInt("feedTabSelectIndex"))
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // A failure or a null user ends quietly; isAdded is checked again because the fragment
            // can detach while the call is suspended.
            val user = runCatching { meRepository.getUserInfo() }.getOrNull() ?: return@launch
            if (!isAdded) return@launch
            handleFeedState(user)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK, whatever its request code, refreshes the pager; other result codes are
        // ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                pagerAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        // Released before super, so the adapter and subscriptions do not outlive the view.
        pagerAdapter = null
        disposables.clear()
        super.onDestroyView()
    }
}
