package com.tortario.feedback.presentation

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.ui.SimpleDividerItemDecoration
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.feedback.repository.FeedbackRepository
import com.tortario.setting.databinding.FragMyFeedbackBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class MyFeedbackFragment : Hilt_MyFeedbackFragment<FragMyFeedbackBinding>(
    FragMyFeedbackBinding::inflate
) {

    @Inject
    lateinit var feedbackRepository: FeedbackRepository
    /**
     * A new adapter is created in each onViewCreated, so it never carries items over from an
     * earlier view.
     */
    private var feedbackAdapter: MyFeedbackRecyclerViewAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        feedbackAdapter = MyFeedbackRecyclerViewAdapter()

        with(binding.list) {
            adapter = feedbackAdapter
            addItemDecoration(SimpleDividerItemDecoration(requireActivity()))
        }

        getFeedbackList()
    }

    /**
     * Loads the user's feedback into the list; FeedbackFragment calls it again after a new
     * feedback is sent.
     */
    fun getFeedbackList() {
        // The load is tied to the view lifecycle and is cancelled when the view is destroyed.
        viewLifecycleScope.launchCoroutine {
            // Failures are logged, not thrown; the empty view then shows only while the list has
            // no items (as on the first load).
            runCatching {
                feedbackRepository.getFeedbacks()
            }.onSuccess {
                feedbackAdapter?.submitList(it)
                binding.myFeedbackEmptyView.isVisible = it.isEmpty()
            }.onFailure {
                binding.myFeedbackEmptyView.isVisible = feedbackAdapter?.itemCount == 0
                Timber.e(it)
            }
        }
    }
}
