/*
 * Shows a paged list of ranked teachers inside SelectTeacherActivity, loaded from
 * RankingTeacherRepository for the "cuid" fragment argument. Item taps go to the activity's
 * callbacks, a footer shows load state and retries, and a refresh that finishes returns the list
 * to the top.
 */
package com.tortario.qanda.presenetation.question.v2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.core.fragment.BaseBindingFragment
import com.app.core.widget.ItemSpacingDecoration
import com.app.core.widget.LoadStateFooterAdapter
import com.app.data.repository.RankingTeacherRepository
import com.app.main.databinding.FragTargetTeacherListBinding
import com.app.main.ui.teacher.ranking.RankTeacherAdapter
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class TargetRankTeacherFragment :
    BaseBindingFragment<FragTargetTeacherListBinding>(
        FragTargetTeacherListBinding::inflate
    ) {

    /**
     * Created in onViewCreated; the retry lambda and both collectors reach it through this field.
     */
    private var adapter: RankTeacherAdapter? = null

    @Inject
    lateinit var rankingTeacherRepository: RankingTeacherRepository

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = RankTeacherAdapter().apply {
            // Throws ClassCastException if the host activity is not a SelectTeacherActivity.
            onTeacherSelected = (requireActivity() as SelectTeacherActivity).onTeacherSelected
            onShowTeacherProfile = (requireActivity() as SelectTeacherActivity).onShowTeacherProfile
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter =
            adapter?.withLoadStateFooter(LoadStateFooterAdapter { adapter?.retry() })
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration(requireContext()))

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // A missing argument passes null, and collectLatest drops an unfinished submit when
            // newer data arrives.
            rankingTeacherRepository.getRankingTeachers(arguments?.getString("cuid")).collectLatest {
                adapter?.submitData(it)
            }
        }
        // Scroll back to the top whenever a refresh has finished loading
        viewLifecycleOwner.lifecycleScope.launch {
            // Only changes of the refresh state pass, so append loads are ignored and each
            // Loading-to-NotLoading change scrolls once.
            adapter?.loadStateFlow?.distinctUntilChangedBy { it.refresh }
                ?.filter { it.refresh is LoadState.NotLoading }?.collect {
                    binding.recyclerView.scrollToPosition(0)
                }
        }
    }
}
