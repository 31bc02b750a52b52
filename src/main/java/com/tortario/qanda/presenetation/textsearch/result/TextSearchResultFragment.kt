/*
 * Shows text search lists in a RecyclerView and passes user actions to a
 * TextSearchResultPresenter, which drives the screen through the TextSearchResultView methods. The
 * presenter is attached once the view is created and detached before the view is destroyed. While
 * attached, it pushes items through setSearchResult and clearItems and asks for a title for each
 * state. Tapping a concept or formula result opens its detail screen through one shared launcher,
 * and an OK result from it reloads the recent items only while the RECENT state is active.
 * Vertical scrolling is reported to the host activity when that host is a TextSearchActivity.
 */
package com.tortario.qanda.presenetation.textsearch.result

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tortario.base.view.BaseBindingFragment
import com.tortario.domain.entity.ContentItem
import com.tortario.qanda.databinding.FragTextSearchResultBinding
import com.tortario.qanda.ui.textsearch.TextSearchResultPresenter
import com.tortario.qanda.ui.textsearch.TextSearchResultView
import com.tortario.qanda.ui.textsearch.TextSearchScrollCallback
import com.tortario.qanda.ui.textsearch.result.TextSearchResultAdapter

import com.tortario.baseapp.R.style
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.textsearch.TextSearchActivity
import com.tortario.qanda.presenetation.textsearch.conceptinfo.ConceptInfoActivity
import com.tortario.qanda.presenetation.textsearch.formulainfo.FormulaInfoActivity

import kotlin.Pair

class TextSearchResultFragment : BaseBindingFragment<FragTextSearchResultBinding>(FragTextSearchResultBinding::inflate), TextSearchResultView {

    /**
     * Must be assigned before the view is created or a launcher result arrives, since reading an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var present: TextSearchResultPresenter
    /**
     * Assigned only in initViews, so setSearchResult and clearItems throw if the presenter calls
     * them earlier.
     */
    lateinit var adapter: TextSearchResultAdapter

    private var listener: TextSearchScrollCallback? = null

    // Reloads the recent list when a detail screen returns OK while recent results are shown
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && present.getSearchState() == TextSearchResultState.RECENT) {
            present.requestRecent()
        }
    }

    companion object {
        private const val NONE = 0
    }

    override fun setSearchResult(query: String?, items: List<ContentItem>) {
        // The keyword is stored before the items are updated so the adapter already has the query
        // when it shows them; it is also read back as the keyword property when a formula is
        // opened.
        adapter.keyword = query
        adapter.updateItems(items)
    }

    /**
     * A null state, or any state not listed, gives an empty title.
     */
    override fun getTitle(state: TextSearchResultState?, isConceptFormula: Boolean): String {
        return when (state) {
            TextSearchResultState.POPULAR -> {
                // The first value of the pair is a string resource used as a format pattern, and
                // the second is the argument filled into it.
                val pair = present.getGradeFormat()
                val rank = String.format(getString(pair.first), pair.second)
                "$rank ${getString(R.string.text_search_popular)}"
            }
            TextSearchResultState.RECENT -> {
                getString(R.string.text_search_recent)
            }
            TextSearchResultState.RESULT -> {
                // In the RESULT state the flag only chooses between the formula title and the
                // concept title.
                if (isConceptFormula)
                    getString(R.string.text_search_formula)
                else
                    getString(R.string.text_search_concept)
            }
            else -> ""
        }
    }

    override fun initViews() {

        binding.rvList.layoutManager = LinearLayoutManager(context)
        // Starts with an empty mutable list and is filled later by setSearchResult.
        adapter = TextSearchResultAdapter(requireContext(), items = mutableListOf(),
            onItemClicked = { item ->
                present.deleteRecent(item)
            },
            onSearchItemClicked = { item ->
                present.onResultClicked(item)
                if (item.type == "concept") {
                    // The presenter is told about every tapped result, but only the types concept
                    // and formula also open a detail screen; any other type opens nothing.
                    style.logEvent(requireContext(), "contents_view_count", Pair("Conceptinfo", "Searchresult"))
                    resultLauncher.launch(ConceptInfoActivity.createIntent(requireContext(), item.id, item.title))
                } else if (item.type == "formula") {
                    style.logEvent(requireContext(), "contents_view_count", Pair("Formulainfo", "Searchresult"))
                    // A null keyword is sent as an empty string in the properties.
                    resultLauncher.launch(
                        FormulaInfoActivity.createIntent(
                            requireContext(),
                            id = item.id,
                            title = item.title,
                            isFromTextSearch = true,
                            sourcePage = "text_search_result",
                            properties = listOf("keyword" to (adapter.keyword ?: ""))
                        )
                    )
                }
            },
            onRemoveAllItemClicked = {
                present.deleteRecentAll()
            }
        )
        binding.rvList.adapter = adapter

        // Extra bottom space below the last item
        binding.rvList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val itemCount = parent.adapter?.itemCount
                // Adapter positions start at zero, so adding one lets the last child match the
                // count, for example child 4 of 5 items gives 5.
                val position = parent.getChildAdapterPosition(view) + 1
                if (itemCount != null && position == itemCount) {
                    outRect.bottom = style.dpToPx(context!!, 47).toInt()
                }
            }
        })

        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // NONE is 0, so any vertical movement up or down notifies the listener, while
                // purely horizontal scrolling does not.
                if (dy != NONE)
                    listener?.onListScrolled()
            }
        })

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With any other host the listener stays null and scrolling is not reported.
        if (context is TextSearchActivity) listener = context
    }

    override fun onDestroyView() {
        // The presenter is detached before the view is torn down, so it should not push items into
        // a destroyed view.
        present.detachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        present.attachView(this)
    }

    override fun clearItems() {
        adapter.clear()
    }
}
