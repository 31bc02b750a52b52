/*
 * Shows the study screen: when the view is created it asks StudyViewModel to load tabs and
 * observes two LiveData streams. Each tab list rebuilds the view pager adapter, links it to the
 * tab strip, spaces the tabs and selects the tab named by the subPage argument. Response states
 * show or hide the error layout, whose retry button reloads the tabs.
 */
package com.tortario.qanda.study.main.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.MarginPageTransformer
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.academy.databinding.FragmentStudyBinding
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.core.graphics.dpToPx
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StudyFragment :
    Hilt_StudyFragment<FragmentStudyBinding>(FragmentStudyBinding::inflate) {

    private val viewModel: StudyViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, and the observers below also get any value the
        // ViewModel already holds.
        viewModel.loadStudyTabs()

        // Only a Failed state shows the error layout; any other state hides it.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ResponseState.Failed -> {
                    binding.error.root.isVisible = true
                }

                else -> binding.error.root.isVisible = false
            }
        }
        // Each list that arrives replaces the adapter and attaches a new mediator; with one tab or
        // none, the toolbar and tab group are hidden.
        viewModel.tabsLiveData.observe(viewLifecycleOwner) { tabs ->
            binding.toolbar.isVisible = tabs.size > 1
            binding.viewPager.adapter = StudyTabViewPagerAdapter(tabs, arguments, this)
            binding.viewPager.setPageTransformer(MarginPageTransformer(dpToPx(40)))
            // For example, subPage "school" with tabs [ACADEMY, SCHOOL] gives 1; a missing or
            // unmatched subPage gives -1.
            val currentTabIndex =
                viewModel.tabsLiveData.value?.indexOfFirst { it.key == arguments?.getString("subPage") }
                    ?: -1

            binding.tabGroup.isVisible = tabs.size > 1
            TabLayoutMediator(binding.tabs, binding.viewPager) { tab, index ->
                tab.text = getString(tabs[index].titleResId)
            }.attach()
            // Spacing before every tab except the first
            val marginStart = dpToPx(16)
            (binding.tabs.getChildAt(0) as? ViewGroup)?.apply {
                for (i in 0 until childCount) {
                    if (i != 0) {
                        val params =
                            getChildAt(i).layoutParams as ViewGroup.MarginLayoutParams
                        params.setMargins(marginStart, params.topMargin, params.rightMargin, params.bottomMargin)
                        getChildAt(i).layoutParams = params
                    }
                }
            }
            // Dispatchers.Main dispatches instead of running inline, so selection happens after
            // this callback; for -1, getTabAt returns null and nothing is selected.
            lifecycleScope.launch(Dispatchers.Main) {
                binding.tabs.getTabAt(currentTabIndex)?.select()
            }
        }
        // Retry ignores repeated taps within two seconds
        var lastClickTime = 0L
        binding.error.btnRetry.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val currentTime = System.currentTimeMillis()
                    // After an accepted tap at T, a tap at T+1500 ms is ignored and one at T+2000
                    // ms reloads; ignored taps leave lastClickTime unchanged.
                    if (
                        currentTime - lastClickTime
                        >= 2000L
                    ) {
                        viewModel.loadStudyTabs()
                        lastClickTime = currentTime
                    }
                }
            }
        )
    }

    companion object
}
