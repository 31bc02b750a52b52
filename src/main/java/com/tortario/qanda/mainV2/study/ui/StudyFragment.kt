/*
 * Shows study content as swipeable tabs whose list comes from the view model, loaded each time the
 * view is created. The error panel follows the loading state, and the tabs observer rebuilds the
 * pager, tab strip and margins for each emitted list. It then selects the tab whose key matches
 * the "subPage" argument, or the academy id when an "academy" argument is also present. "subPage"
 * is removed when the view is destroyed.
 */
package com.tortario.qanda.mainV2.study.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.MarginPageTransformer
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.academy.databinding.FragmentStudyBinding
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dipIntToPxRounded
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.usecase.IsUseAcademyWebView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint(BaseFragment::class)
class StudyFragment : Hilt_StudyFragment<FragmentStudyBinding>(FragmentStudyBinding::inflate) {
    private val viewModel by viewModels<StudyViewModel>()

    @Inject
    lateinit var isUseAcademyWebView: IsUseAcademyWebView

    override fun onDestroyView() {
        // A recreated view reads no "subPage", so no tab is preselected and the pager stays on its
        // first page.
        super.onDestroyView()
        arguments?.remove("subPage")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.loadStudyTabs()

        // Only a Failed state shows the error panel; every other state hides it.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            if (state is ResponseState.Failed) {
                binding.error.root.isVisible = true
            } else {
                binding.error.root.isVisible = false
            }
        }

        // Each emission replaces the adapter and attaches a new mediator. The toolbar and tab
        // group are hidden when there are zero or one tabs.
        viewModel.tabsLiveData.observe(viewLifecycleOwner) { tabs ->
            val hasMultiTab = tabs.size > 1

            binding.toolbar.isVisible = hasMultiTab

            binding.viewPager.adapter = StudyTabViewPagerAdapter(
                tabList = tabs,
                arguments = arguments,
                fragment = this,
                useMathCoach = isUseAcademyWebView()
            )
            binding.viewPager.setPageTransformer(
                MarginPageTransformer(
                    dipIntToPxRounded(
                        40
                    )
                )
            )
            binding.viewPager.offscreenPageLimit = 2

            // An academy argument takes precedence over the requested sub page
            val subPage =
                arguments?.getString("subPage")?.let { subPage ->
                    arguments?.getString("academy")?.let { academy ->
                        AcademyParams.parse(academy).academyId.toString()
                    } ?: subPage
                }
            // This reads the LiveData's current value, not the lambda's tabs. It is -1 when no key
            // matches or the value is null, and getTabAt(-1) returns null, so nothing is selected.
            val defaultPage =
                viewModel.tabsLiveData.value?.indexOfFirst { tab -> tab.key == subPage } ?: -1

            binding.tabGroup.isVisible = hasMultiTab
            TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
                tab.text = tabs[position].title
            }.attach()

            val tabMarginInPx = dipIntToPxRounded(8)
            (binding.tabs.getChildAt(0) as? ViewGroup)?.apply {
                repeat(childCount) { index ->
                    val child = getChildAt(index)
                    if (index != 0) {
                        child.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            setMargins(tabMarginInPx, topMargin, rightMargin, bottomMargin)
                        }
                    }
                }
            }

            // Selection runs in a coroutine tied to the view lifecycle, after the mediator has
            // created the tabs.
            launchCoroutine(viewLifecycleScope, Dispatchers.Main) {
                binding.tabs.getTabAt(defaultPage)?.select()
            }
        }

        // Ignore repeated taps within 2 seconds
        var lastClickTime = 0L
        // lastClickTime starts at 0, so the first tap always reloads. A tap 1500 ms after an
        // accepted one is ignored, and one 2000 ms after reloads again.
        binding.error.btnRetry.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= 2000L) {
                viewModel.loadStudyTabs()
                lastClickTime = currentTimeMillis
            }
        }
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
