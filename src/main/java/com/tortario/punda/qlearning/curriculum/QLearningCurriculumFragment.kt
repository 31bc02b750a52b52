/*
 * Shows the user's curricula as tabs over a ViewPager2 whose swiping is turned off.
 * reloadCurricula shows the shimmer, hides the pager and asks the view model to fetch. The
 * curricula observer then shows either the empty layout or a freshly rebuilt adapter, tab mediator
 * and select button. The shimmer stops and the pager appears once finishLoadingEvent fires. A
 * picker opened through an activity-result contract triggers a reload on RESULT_OK. The tab
 * mediator and the page callback are created per rebuild and released in onDestroyView.
 */
package com.tortario.punda.qlearning.curriculum

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.BackgroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.punda.entity.QLearningCurriculum
import com.tortario.qanda.baseapp.ui.TextAppearanceSpan
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import common.CurriculumPagerAdapter
import common.CurriculumPickerContract
import common.setTabTextAppearance
import com.tortario.punda.databinding.QLearningCurriculumBinding
import logger.CurriculumListener
import com.tortario.punda.R
import com.tortario.qanda.baseapp.util.resolveAttribute

@AndroidEntryPoint(BaseMVVMFragment::class)
class QLearningCurriculumFragment :
    Hilt_QLearningCurriculumFragment<QLearningCurriculumBinding, QLearningCurriculumViewModel>(R.layout.q_learning_curriculum) {

    override val viewModel: QLearningCurriculumViewModel by viewModels()
    private var tabLayoutMediator: TabLayoutMediator? = null

    @Inject lateinit var firebaseLogger: CurriculumListener


    /**
     * It is lazy, so one instance exists per fragment and showCurricula can unregister and
     * re-register that same object on every rebuild.
     */
    private val viewPager2Callback: ViewPager2.OnPageChangeCallback by lazy {
        PageChangeListener(this)
    }

    /**
     * This is a field initializer, so registration happens before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val curriculumPickerLauncher =
        registerForActivityResult(CurriculumPickerContract()) { dataUpdated: Int? ->
            onCurriculumResult(dataUpdated)
        }

    private fun onCurriculaChanged(curricula: List<QLearningCurriculum>?) {
        // A null list is treated like an empty one, which covers the view model publishing a null
        // fetch result.
        if (curricula.isNullOrEmpty()) {
            binding.layoutViewpager.isVisible = true
            binding.layoutViewpager.isVisible = false
            binding.layoutEmpty.isVisible = true
            hideShimmer()
        } else {
            binding.layoutEmpty.isVisible = false
            showCurricula(curricula)
        }
    }

    private fun onContentReady(unit: Unit) {
        binding.layoutViewpager.isVisible = true
        hideShimmer()
    }

    private fun onEmptyShown(unit: Unit) {
        binding.layoutViewpager.isVisible = false
        binding.layoutEmpty.isVisible = true
    }

    /**
     * The empty layout is hidden here so that it does not show beneath the shimmer during a
     * reload.
     */
    private fun showShimmer() {
        val stub = binding.shimmerStub.root as? ShimmerFrameLayout
        binding.layoutEmpty.isVisible = false
        stub?.isVisible = true
        stub?.startShimmer()
    }

    private fun hideShimmer() {
        val stub = binding.shimmerStub.root as? ShimmerFrameLayout
        stub?.isVisible = false
        stub?.stopShimmer()
    }

    /**
     * The mediator calls this for each position when it attaches, so the adapter must already hold
     * the list it was built from.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(adapter.curricula[position].name)
    }

    private fun onAddCurriculumClick(view: View) {
        // Passing null opens the picker with no preselected ids.
        curriculumPickerLauncher.launch(null)
    }

    private fun onCurriculumResult(dataUpdated: Int?) {
        if (dataUpdated == Activity.RESULT_OK) {
            reloadCurricula()
        }
    }

    private fun onSelectCurriculaClick(curricula: List<QLearningCurriculum>, it: View) {
        // Only the ids are sent, so the picker starts with the curricula currently shown.
        curriculumPickerLauncher.launch(curricula.map { it.curriculumId })
    }


    private lateinit var adapter: CurriculumPagerAdapter

    private fun showCurricula(curricula: List<QLearningCurriculum>) {
        // The old adapter is cleared before the tabs and the page callback are torn down, so no
        // old pages stay bound during the rebuild.
        binding.viewPager.adapter = null
        binding.layoutViewpager.isVisible = true
        binding.layoutEmpty.isVisible = false
        binding.tabLayout.removeAllTabs()
        binding.viewPager.unregisterOnPageChangeCallback(viewPager2Callback)
        if (binding.tabLayout.tabCount > 1) {
            for (i in 0 until binding.tabLayout.tabCount) {
                binding.tabLayout.getTabAt(i)?.view?.setOnTouchListener(null)
            }
        }
        // The adapter uses the child fragment manager and this fragment's lifecycle, so its page
        // fragments live and die with this fragment.
        adapter = CurriculumPagerAdapter(childFragmentManager, lifecycle, curricula)
        binding.viewPager.run {
            // Up to six pages on each side of the current one stay alive.
            offscreenPageLimit = 6
            adapter = this@QLearningCurriculumFragment.adapter
            // Users cannot swipe, so pages change only through tab taps or nextPageEvent.
            isUserInputEnabled = false
        }
        binding.tabLayout.setTabTextAppearance(
            R.style.TabTextAppearance_Selected,
            R.style.TabTextAppearance
        )
        // The previous mediator is detached before a new one is attached, so only one mediator
        // drives the tab layout at a time.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.also { it.attach() }

        binding.selectButton.setOnClickListener {
            onSelectCurriculaClick(curricula, it)
        }

        // The callback is registered again only after the adapter and mediator are in place.
        binding.viewPager.registerOnPageChangeCallback(viewPager2Callback)
    }

    private fun observeViewModel() {
        viewModel.run {
            curricula.observe(viewLifecycleOwner, ::onCurriculaChanged)
            nextPageEvent.observe(viewLifecycleOwner, ::onNextPageRequested)
            finishLoadingEvent.observe(viewLifecycleOwner, ::onContentReady)
            emptyEvent.observe(viewLifecycleOwner, ::onEmptyShown)
        }
    }

    private fun onNextPageRequested(unit: Unit) {
        // ViewPager2 clamps the index to the adapter's range. For example, with 4 pages, a request
        // on page 3 stays on page 3.
        binding.viewPager.currentItem = binding.viewPager.currentItem + 1
    }

    override fun onDestroyView() {
        // The adapter and mediator are released before super so that they do not keep references
        // to the destroyed view.
        binding.viewPager.adapter = null
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        binding.titleView.run {
            val text = SpannableStringBuilder()
                .append(getString(R.string.q_learning_category_page_guide_title))
                .apply {
                    val style =
                        requireContext().resolveAttribute(R.attr.qForReviewText_Point_Bold)
                    // Highlights a fixed character range of the guide title
                    setSpan(
                        TextAppearanceSpan(style, requireContext(), this@run),
                        18,
                        25,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    setSpan(
                        BackgroundColorSpan(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.qanda_primary_color_400
                            )
                        ),
                        18,
                        25,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            this.text = SpannedString(text)
        }
        binding.addButton.setOnClickListener(::onAddCurriculumClick)
        reloadCurricula()
    }

    private fun reloadCurricula() {
        // The order matters: the shimmer hides the empty layout, the pager is hidden, and then the
        // fetch starts. The result arrives through the curricula observer.
        showShimmer()
        binding.layoutViewpager.isVisible = false
        viewModel.emitOwnCurricula()
    }

    private class PageChangeListener(
        private val fragment: QLearningCurriculumFragment,
    ) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Inside onPageSelected, currentItem equals the selected position. If no curricula are
            // loaded, the logged id falls back to 0.
            fragment.firebaseLogger.logCurriculumSelected(
                fragment.viewModel.curricula.value?.get(fragment.binding.viewPager.currentItem)?.curriculumId
                    ?: 0,
                fragment.binding.viewPager.currentItem
            )
        }
    }
}
