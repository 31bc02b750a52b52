/*
 * Shows a list of categories and, when one is tapped, logs the choice and navigates to
 * selectSubFragment with that item's topic subject. Categories and load state come from a
 * ViewModel scoped to the hosting CategoryActivity, which other fragments of that activity can
 * share. The fragment only renders that state and forwards retry taps. Both observers are
 * registered on the view lifecycle before the getCategory call at the end of onViewCreated.
 */
package com.tortario.qanda.community.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.FragSelectCategoryBinding
import com.tortario.qanda.community.model.CategoryItem
import com.tortario.qanda.community.model.toTopicSubjectParcel
import com.tortario.qanda.community.ui.activity.CategoryActivity
import com.tortario.qanda.community.ui.adapter.CategorySelectAdapter
import com.tortario.qanda.community.ui.viewmodel.CategoryViewModel
import com.tortario.qanda.ui.LoadState
import com.tortario.qanda.community.util.CommunityElapsedObserver
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseMVVMFragment::class)
class CategorySelectFragment :
    Hilt_CategorySelectFragment<FragSelectCategoryBinding, CategoryViewModel>
    (R.layout.frag_select_category) {

    @Inject
    lateinit var tracker: Tracker

    /**
     * Scoped to the activity, so its state outlives this fragment's view when navigating to the
     * sub-category screen.
     */
    override val viewModel: CategoryViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle rather than the fragment's, so each recreated view attaches a
        // new observer.
        viewLifecycleOwner.lifecycle.addObserver(
            CommunityElapsedObserver(
                "cateogry_list",
                tracker
            )
        )

        (requireActivity() as CategoryActivity).setToolbarTitle(getString(R.string.subject_list_title))

        binding.recyclerView.apply {
            addItemDecoration(SpaceDividerItemDecoration(0, dpToPx(40)))
            adapter = CategorySelectAdapter(object : CategorySelectAdapter.ItemClickListener {
                override fun onItemClick(item: CategoryItem) {
                    (requireActivity() as CategoryActivity).setToolbarTitle("")
                    CommunityLog.CATEGORY_SELECT_CLICK
                        .putExtra("topic_name", if (item.topicSubject?.interestType == "topic") item.topicSubject.name else "null")
                        .putExtra("subject", if (item.topicSubject?.interestType == "subject") item.topicSubject.name else "null")
                        .logBy(tracker)

                    // A null topicSubject still puts the categoryItem key in the bundle, with a
                    // null value.
                    val bundle = bundleOf("categoryItem" to item.topicSubject?.toTopicSubjectParcel())
                    (requireActivity() as CategoryActivity).navController.navigate(
                        R.id.selectSubFragment, bundle
                    )
                }
            })
        }

        binding.layoutError.retryButton.setOnClickListener {
            viewModel.getCategory()
        }

        // Replaces the whole list and redraws every row, with no diffing.
        viewModel.categoryItems.observe(viewLifecycleOwner, Observer { data ->
            (binding.recyclerView.adapter as CategorySelectAdapter).items = data
            (binding.recyclerView.adapter as CategorySelectAdapter).notifyDataSetChanged()
        })

        viewModel.loadState.observe(viewLifecycleOwner, Observer {
            // Only the progress bar and error layout are toggled, and the RecyclerView stays
            // visible in every state.
            when (it) {
                is LoadState.Loading -> {
                    binding.progressBar.isVisible = true
                    binding.layoutError.root.isVisible = false
                }
                is LoadState.Error -> {
                    binding.progressBar.isVisible = false
                    binding.layoutError.root.isVisible = true
                }
                is LoadState.Success -> {
                    binding.progressBar.isVisible = false
                    binding.layoutError.root.isVisible = false
                }
            }
        })

        // Runs on every view creation, including a return from the back stack, so categories are
        // requested again even if the shared ViewModel already holds them.
        viewModel.getCategory()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
