/*
 * Shows one curriculum's sections as ViewPager2 pages with a matching TabLayout. The curriculum
 * comes from the fragment arguments set by newInstance. When the view is created, observeViewModel
 * asks the body view model to restore the last section and builds the pager. Each page selection
 * is saved back to the view model, and recentCurriculumId moves the pager to the stored section.
 * curriculumViewModel is scoped to the parent fragment, so this fragment must be nested, and a
 * dismissEvent ends loading there.
 */
package com.tortario.punda.qlearning.curriculum

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import com.tortario.qanda.baseapp.util.dpToPx
import util.argumentNullable as nullableArgument
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.punda.entity.QLearningCheeseSection
import com.tortario.punda.entity.QLearningCurriculum

import com.tortario.punda.R

import com.tortario.punda.databinding.QLearningCurriculumBodyBinding

import common.QLearningCurriculumBodyViewPagerAdapter

import logger.CurriculumListener

/**
 * A simple [Fragment] subclass.
 * Use the [QLearningCurriculumBodyFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
@AndroidEntryPoint(BaseMVVMFragment::class)
class QLearningCurriculumBodyFragment :
    Hilt_QLearningCurriculumBodyFragment<QLearningCurriculumBodyBinding, QLearningCurriculumBodyViewModel>(R.layout.q_learning_curriculum_body) {

    companion object {
        /**
         * The key matches the name of the qLearningCurriculum property that reads the argument
         * back.
         */
        private const val ARGUMENT_QLEARNING_CURRICULUM = "qLearningCurriculum"

        /**
         * bundleOf throws at runtime if QLearningCurriculum is not a type a Bundle can hold.
         */
        fun newInstance(qLearningCurriculum: QLearningCurriculum) =
            QLearningCurriculumBodyFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_QLEARNING_CURRICULUM to qLearningCurriculum
                )
            }
    }

    override val viewModel: QLearningCurriculumBodyViewModel by viewModels()
    private val bodyViewModel get() = viewModel
    /**
     * This is shared with the parent fragment; requireParentFragment throws on first access if
     * this fragment is not nested.
     */
    private val curriculumViewModel: QLearningCurriculumViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    private val qLearningCurriculum: QLearningCurriculum? by nullableArgument()
    /**
     * Evaluated once; it stays null for good if the parent is not a QLearningCurriculumFragment
     * when first read.
     */
    val firebaseLogger: CurriculumListener? by lazy {
        (parentFragment as? QLearningCurriculumFragment)?.firebaseLogger
    }

    /**
     * Assigned only in setupViewPager, and the tab text setter reads it, so it must be set before
     * the mediator attaches.
     */
    private lateinit var qLearningCurriculumBodyViewPagerAdapter: QLearningCurriculumBodyViewPagerAdapter

    private fun observeViewModel() {
        // Without a curriculum, no pager is built, but the observers below are still registered.
        qLearningCurriculum?.let {
            bodyViewModel.run {
                setPageIndex(it.curriculumId)
                loadRecentCurriculum(it.curriculumId)
            }
            it.sections?.let { sections -> setupViewPager(it.curriculumId, sections) }
        }

        bodyViewModel.run {
            dismissEvent.observe(viewLifecycleOwner) {
                onCurriculumChanged(it)
            }
            recentCurriculumId.observe(viewLifecycleOwner) {
                onSelectedSectionChanged(it)
            }
        }
    }

    private fun onCurriculumChanged(unit: Unit) {
        curriculumViewModel.finishLoading()
    }

    private fun onSelectedSectionChanged(sectionId: Int) {
        // findSectionIndex is null only when the curriculum or its sections are missing, and then
        // the first page is shown. For example, with section ids 10, 20 and 30, id 20 selects page
        // 1.
        binding.viewPager.currentItem = findSectionIndex(sectionId) ?: 0
    }

    fun findSectionIndex(sectionId: Int) =
        qLearningCurriculum?.sections
            ?.find { it.sectionId == sectionId }
            .let { qLearningCurriculum?.sections?.indexOf(it) }

    private fun setupViewPager(curriculumId: Int, sections: List<QLearningCheeseSection>) {
        qLearningCurriculumBodyViewPagerAdapter = QLearningCurriculumBodyViewPagerAdapter(
            childFragmentManager,
            lifecycle,
            sections
        )
        val viewPager = binding.viewPager.apply {
            // ViewPager2 rejects a limit of 0, so an empty list still passes 1; otherwise every
            // section page stays alive.
            offscreenPageLimit = sections.size.coerceAtLeast(1)
            adapter = qLearningCurriculumBodyViewPagerAdapter
            // 페이지 선택 시 최근 섹션 저장
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Positions come from an adapter built on this same list, so they index
                    // sections directly.
                    bodyViewModel.saveRecentCurriculum(curriculumId, sections[position].sectionId)
                }
            })
        }
        //saveRecentCurriculum 첫번째 페이지에 save
        if (sections.isNotEmpty()) {
            // With no sections, nothing is saved.
            bodyViewModel.saveRecentCurriculum(curriculumId, sections.first().sectionId)
        }
        val tabLayout = binding.tabLayout
        val configureTab = createTabTextSetter()
        // attach throws if the pager has no adapter yet, so it must follow the adapter assignment
        // above. attach also creates the tab views read below.
        TabLayoutMediator(tabLayout, viewPager, configureTab).attach()
        sections.forEachIndexed { index, _ ->
            val tab = (tabLayout.getChildAt(0) as ViewGroup).getChildAt(index)
            tab?.let {
                applyTabMargins(tab, index, sections.size)
            }
        }
    }

    private fun createTabTextSetter(): (TabLayout.Tab, Int) -> Unit {
        return { tab, position ->
            tab.text = qLearningCurriculumBodyViewPagerAdapter.sections[position].indexName
        }
    }

    private fun applyTabMargins(tab: View, index: Int, sectionSize: Int) {
        val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
        // Index 0 is checked first, so a single tab gets first-tab margins. With three tabs, tab 0
        // gets 12/4 dp, tab 1 gets 6/6 dp and tab 2 gets 4/12 dp.
        when (index) {
            // 첫 번째 탭의 마진 조정
            0 -> layoutParams.setMargins(dpToPx(12), 0, dpToPx(4), 0)
            // 마지막 탭의 마진 조정
            sectionSize - 1 -> layoutParams.setMargins(dpToPx(4), 0, dpToPx(12), 0)
            // 중간 탭의 마진 조정
            else -> layoutParams.setMargins(dpToPx(6), 0, dpToPx(6), 0)
        }
        // Needed so the changed margins take effect.
        tab.requestLayout()
    }

    override fun onDestroyView() {
        // The pager drops its adapter before the base class tears down the view.
        binding.viewPager.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers use viewLifecycleOwner, which exists only once the view is created.
        observeViewModel()
    }
}
