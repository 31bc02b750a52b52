/*
 * Lists the categories from the activity-scoped view model and, when one is tapped, logs the
 * choice and navigates to the category detail screen. The category is passed under the
 * "categoryItem" argument key that the detail screen reads. The host activity's loading indicator
 * follows the view model's load state, and an elapsed-time observer tied to the view lifecycle
 * reports time spent on the list. In onViewCreated the adapter is attached before the observers
 * are registered, and the observers before loading begins.
 */
package com.tortario.community.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.tortario.community.R
import com.tortario.community.databinding.FragmentCategorySelectBinding
import com.tortario.community.model.CategoryItem
import com.tortario.community.util.CommunityElapsedObserver
import com.tortario.community.util.CommunityLog
import com.tortario.community.view.activity.CategoryActivity
import com.tortario.community.view.adapter.CategorySelectAdapter
import com.tortario.community.viewModel.CategoryViewModel
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import display.dpToPx
import ui.DividerDecoration
import ui.SpaceItemDecoration
import ui.getLocalizedString
import analytics.FirebaseTracker
import state.LoadState

@AndroidEntryPoint
class CategorySelectFragment :
    BaseFragment<FragmentCategorySelectBinding, CategoryViewModel>(
        layoutId = R.layout.fragment_category_select
    ) {
    @Inject
    lateinit var tracker: FirebaseTracker

    override val viewModel: CategoryViewModel by activityViewModels()

    /**
     * The cast relies on the adapter having been set in onViewCreated before observeViewModel
     * registers this callback.
     */
    private fun applyCategoryList(list: List<CategoryItem>) {
        (binding.categoryList.adapter as CategorySelectAdapter).setItems(list)
    }

    private fun handleState(state: LoadState?) {
        // Every state other than Loading, null included, hides the indicator.
        if (state == LoadState.Loading) {
            (activity as BaseActivity).showLoading()
        } else {
            (activity as BaseActivity).hideLoading()
        }
    }

    private fun observeElapsedTime() {
        // Bound to the view lifecycle, so a new observer is added each time the view is recreated.
        viewLifecycleOwner.lifecycle.addObserver(
            CommunityElapsedObserver(
                title = "cateogry_list",
                tracker = tracker
            )
        )
    }

    private fun observeViewModel() {
        viewModel.categoryItems.observe(viewLifecycleOwner) { applyCategoryList(it) }
        viewModel.status.observe(viewLifecycleOwner) { handleState(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeElapsedTime()

        (requireActivity() as CategoryActivity).run {
            setActionBarTitle(requireContext().getLocalizedString(R.string.title_select_category))
        }

        binding.categoryList.run {
            // Adds 40 dp of spacing together with a grey divider between rows.
            addItemDecoration(SpaceItemDecoration(0, 40.dpToPx()))
            addItemDecoration(DividerDecoration(context, R.color.grey200))
            adapter = CategorySelectAdapter(object : CategorySelectAdapter.OnItemClickListener {
                override fun onItemClick(item: CategoryItem) {
                    (requireActivity() as CategoryActivity).setActionBarTitle("")

                    // The field that does not match the item's interest type is logged as the
                    // literal string "null"; for example, a topic item sends its name as
                    // topic_name and "null" as subject.
                    CommunityLog.CATEGORY_PAGE_CLICK
                        .putExtra(
                            "topic_name",
                            if (item.topicSubject.interestType == "topic") item.topicSubject.name else "null"
                        )
                        .putExtra(
                            "subject",
                            if (item.topicSubject.interestType == "subject") item.topicSubject.name else "null"
                        )
                        .logBy(tracker)

                    val bundle = bundleOf("categoryItem" to item)
                    (requireActivity() as CategoryActivity).navController.navigate(
                        R.id.action_navigation_select_category_to_navigation_search_category,
                        bundle
                    )
                }
            })
        }

        // Observers are registered before loading starts so the first results reach the list and
        // the loading indicator.
        observeViewModel()
        // Runs on every view creation, so the list reloads when the user returns from the detail
        // screen.
        viewModel.loadCategory()
    }
}
