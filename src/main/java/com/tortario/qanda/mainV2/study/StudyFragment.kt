/*
 * Shows the study screen as tabs in a ViewPager2, driven by StudyViewModel. Creating the view
 * starts a tab load. Response status switches between the error layout and the main group, and
 * each batch of tab data rebuilds the pager adapter and tab titles. Tab keys are matched against
 * the subPage and academy arguments to preselect a tab.
 */
package com.tortario.qanda.mainV2.study

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.academy.databinding.FragmentStudyBinding
import com.tortario.qanda.domain.academy.usecase.IsUseAcademyWebView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class StudyFragment : Hilt_StudyFragment<FragmentStudyBinding>(FragmentStudyBinding::inflate) {
    @Inject
    lateinit var academyWebViewUseCase: IsUseAcademyWebView

    private val viewModel by viewModels<StudyViewModel>()

    /**
     * Removing KEY_SUB_PAGE here makes initTabs return early for any later view of this fragment,
     * so the linked tab is selected only once.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        arguments?.remove(KEY_SUB_PAGE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadStudyTabs()

        viewModel.responseStateLiveData.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> binding.apply {
                    layoutError.root.visibility = View.GONE
                    mainGroup.visibility = View.GONE
                }
                Status.SUCCESS -> binding.apply {
                    layoutError.root.visibility = View.GONE
                    mainGroup.visibility = View.VISIBLE
                }
                Status.ERROR -> binding.apply {
                    layoutError.root.visibility = View.VISIBLE
                    mainGroup.visibility = View.GONE
                }
            }
        }

        // Emissions without data are ignored; each one with data installs a new adapter and
        // attaches a new mediator.
        viewModel.tabsLiveData.observe(viewLifecycleOwner) { resource ->
            val data = resource.data ?: return@observe
            initTabs(data.tabs)
        }

        // 2초 안에 다시 누른 재시도 클릭은 무시합니다.
        var lastClickTime = 0L
        binding.layoutError.btnRetry.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime starts at 0, so the first click always reloads; a click 1500 ms after
            // it is dropped, while one 2000 ms after it reloads.
            if (currentTimeMillis - lastClickTime >= 2000L) {
                viewModel.loadStudyTabs()
                lastClickTime = currentTimeMillis
            }
        }
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
    }

    private fun initTabs(tabs: List<StudyTab>) {
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size

            override fun createFragment(position: Int): Fragment =
                when (val item = tabs[position]) {
                    is StudyTab.ReviewNote -> StudyReviewNoteFragment()
                    is StudyTab.Academy -> MyAcademyFragment.newInstance(item)
                    is StudyTab.School -> MySchoolFragment.newInstance(item)
                }
        }

        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = tabs[position].title
        }.attach()

        // 전달받은 하위 페이지가 있으면 해당 탭을 선택합니다.
        val subPage = arguments?.getString(KEY_SUB_PAGE) ?: return
        val selectAcademy = arguments?.getString(KEY_ACADEMY)
        // academy wins over subPage: with subPage "x" and academy "a1", only key "a1" is looked
        // up. subPage must still be present to reach this line, and no match leaves the current
        // tab.
        val index = tabs.indexOfFirst { it.key == (selectAcademy ?: subPage) }
        if (index != -1) {
            // The tab is not selected until the fragment's lifecycle reaches STARTED.
            lifecycleScope.launchWhenStarted {
                binding.tabLayout.getTabAt(index)?.select()
            }
        }
    }

    companion object {
        const val KEY_SUB_PAGE = "subPage"
        const val KEY_ACADEMY = "academy"
    }
}
