/*
 * Shows the text search list in one of three modes held by the view model: popular, recent or
 * result. onViewCreated collects the view model's filtered flow, adds title and empty-state items
 * that depend on the current mode, and submits the list to the adapter. Recent searches are kept
 * as one JSON list string in localStore under "search_text_recent", and the adapter's click,
 * delete and delete-all callbacks update both that string and the view model. Detail screens open
 * through an activity result launcher, and scroll and error events go to the host activity.
 */
package com.tortario.qanda.textsearch.result.ui

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.databinding.FragTextSearchResultBinding
import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import com.tortario.qanda.domain.contentplatform.model.TextSearchResult
import com.tortario.qanda.domain.contentplatform.model.TextSearchResultEmpty
import com.tortario.qanda.domain.contentplatform.model.TextSearchResultTitle
import com.tortario.qanda.textsearch.conceptinfo.ui.ConceptInfoActivity
import com.tortario.qanda.textsearch.formulainfo.ui.FormulaInfoActivity
import com.tortario.qanda.textsearch.result.ui.TextSearchResultState.POPULAR
import com.tortario.qanda.textsearch.result.ui.TextSearchResultState.RECENT
import com.tortario.qanda.textsearch.result.ui.TextSearchResultState.RESULT
import com.tortario.qanda.textsearch.ui.TextSearchActivity
import com.tortario.qanda.textsearch.ui.TextSearchActivityListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.builtins.ListSerializer

@AndroidEntryPoint(BaseFragment::class)
class TextSearchResultFragment : Hilt_TextSearchResultFragment<FragTextSearchResultBinding>(FragTextSearchResultBinding::inflate) {

    companion object

    /**
     * Stays null unless the host context is a TextSearchActivity, so every call through it uses a
     * safe call and does nothing otherwise.
     */
    private var listener: TextSearchActivityListener? = null
    val viewModel by viewModels<TextSearchResultViewModel>()

    /**
     * Created in onViewCreated and set back to null in onDestroyView, so callbacks that arrive
     * outside that window skip their adapter work.
     */
    var adapter: TextSearchResultAdapter? = null

    /**
     * For POPULAR, formats the grade string with the grade year and appends the popular suffix.
     * For RESULT, leastOne selects the "include" string. A null state or any other state gives an
     * empty string.
     */
    private fun buildTitle(state: TextSearchResultState?, leastOne: Boolean): String {
        return when (state) {
            TextSearchResultState.POPULAR -> {
                // A missing grade falls back to 0 for both the code and the year lookups.
                val gradeCode = viewModel.schoolGradeRepository.getGradeCode(viewModel.getMe().grade ?: 0)
                val gradeYear = viewModel.schoolGradeRepository.getGradeYear(viewModel.getMe().grade ?: 0)
                "${String.format(getString(gradeCode), gradeYear)} ${getString(R.string.text_search_popular)}"
            }

            TextSearchResultState.RECENT -> {
                getString(R.string.text_search_recent)
            }

            TextSearchResultState.RESULT -> {
                if (leastOne) getString(R.string.search_text_search_result_include)
                else getString(R.string.search_text_search_result)
            }

            else -> ""
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TextSearchActivity) listener = context
    }

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            // The stored list is reloaded only if the screen is still in RECENT mode when the
            // detail screen returns RESULT_OK.
            if (viewModel.state == RECENT) {
                viewModel.requestRecent(localStore.getRecentSearchText())
            }
        }
    }

    /**
     * Writing an empty string clears the history, and the click handler treats a blank string as
     * an empty list.
     */
    private val deleteAllListener: () -> Unit = {
        localStore.putString("search_text_recent", "")
        viewModel.deleteRecentAll()
    }

    /**
     * Passes the current stored JSON to the view model, and the callback saves whatever string the
     * view model returns.
     */
    private val deleteListener: (TextSearchResult) -> Unit = { result ->
        viewModel.deleteRecent(result, localStore.getRecentSearchText()) {
            localStore.putString("search_text_recent", it)
        }
    }

    private val clickListener: (TextSearchResult) -> Unit = { result ->
        // Moves the clicked result to the front of the saved recent searches, keeping at most 10
        val recent = localStore.getRecentSearchText()
        val recentList: MutableList<TextSearchResult> = if (recent.isBlank()) {
            mutableListOf()
        } else {
            viewModel.json.decodeFromString(ListSerializer(TextSearchResult.serializer()), recent).toMutableList()
        }
        recentList.removeAll { it.resultId == result.resultId }
        if (recentList.size >= 10) {
            // The end of the list holds the oldest entry, because new entries are always inserted
            // at index 0.
            recentList.removeLast()
        }
        recentList.add(0, result)
        localStore.putString(
            "search_text_recent",
            viewModel.json.encodeToString(ListSerializer(TextSearchResult.serializer()), recentList)
        )
        when (result.resultType) {
            "formula" -> {
                // Formula results also pass the current adapter query as "keyword", or an empty
                // string if none is set. Result types other than formula and concept are saved to
                // history but open nothing.
                activityLauncher.launch(
                    FormulaInfoActivity.createIntent(
                        requireContext(),
                        result.resultId,
                        result.resultName,
                        true,
                        "text_search_result",
                        hashMapOf("keyword" to (adapter?.query ?: ""))
                    )
                )
            }
            "concept" -> {
                activityLauncher.launch(
                    ConceptInfoActivity.createIntent(
                        requireContext(),
                        result.resultId,
                        result.resultName
                    )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission pairs the items with the query. flowWithLifecycle collects only while the
        // view lifecycle is at least STARTED.
        viewModel.filteredFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                // Copies the emitted list so header items can be inserted without changing the
                // view model's data.
                val list: MutableList<BaseRecyclerItem> = it.first.toMutableList()
                when (viewModel.state) {
                    RECENT -> {
                        // The 6-or-5 choice is based on whether entries exist before the title
                        // goes in.
                        list.add(
                            0, TextSearchResultTitle(
                                buildTitle(viewModel.state, false),
                                if (list.isNotEmpty()) 6 else 5
                            )
                        )
                        // A size of 1 means only the title is present, so the empty placeholder
                        // follows it.
                        if (list.size == 1) {
                            list.add(TextSearchResultEmpty())
                        }
                    }

                    POPULAR -> {
                        list.add(
                            0, TextSearchResultTitle(
                                buildTitle(viewModel.state, false),
                                5
                            )
                        )
                    }

                    RESULT -> {
                        // With no results, only a title and an empty item are shown, and the
                        // adapter's query is left unchanged.
                        if (list.isEmpty()) {
                            list.add(
                                TextSearchResultTitle(
                                    buildTitle(viewModel.state, false),
                                    5
                                )
                            )
                            list.add(
                                TextSearchResultEmpty()
                            )
                        } else {
                            // Stores the query on the adapter, where the click handler reads it as
                            // the formula keyword.
                            adapter?.query = it.second

                            // The title goes in before the first type-3 item. The type-4 search
                            // runs afterwards, so it sees the shifted indices. For example, [x,
                            // type3, type4] becomes [x, title, type3, type4], and the type-4 index
                            // is then 3.
                            val conceptResultIndex = list.indexOfFirst { result ->
                                result.recyclerType == 3
                            }
                            if (conceptResultIndex != -1) {
                                list.add(
                                    conceptResultIndex,
                                    TextSearchResultTitle(
                                        buildTitle(viewModel.state, false),
                                        5
                                    )
                                )
                            }

                            val exploreResultIndex = list.indexOfFirst { result ->
                                result.recyclerType == 4
                            }
                            // This title uses the leastOne variant of the result text.
                            if (exploreResultIndex != -1) {
                                list.add(
                                    exploreResultIndex,
                                    TextSearchResultTitle(
                                        buildTitle(viewModel.state, true),
                                        5
                                    )
                                )
                            }
                        }
                    }

                    else -> {}
                }
                // If the adapter has already been cleared, the built list is dropped.
                adapter?.submitList(list)
            }.launchIn(viewLifecycleScope)

        // Every error event makes the host clear the search. This collector has no
        // flowWithLifecycle gating.
        viewModel.errorEventFlow.onEach {
            listener?.onSearchCleared()
        }.launchIn(viewLifecycleScope)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = TextSearchResultAdapter(deleteAllListener, deleteListener, clickListener)

        binding.recyclerView.adapter = adapter
        // Adds a 47dp bottom gap only under the item whose position is the last in the adapter.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                if (parent.getChildAdapterPosition(view) + 1 == parent.adapter?.itemCount) outRect.bottom =
                    dpToPx(47, requireContext()).toInt()
            }
        })

        // Any vertical scroll, in either direction, notifies the host through onSearchSubmitted.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy != 0) listener?.onSearchSubmitted()
            }
        })
        // Runs after both collectors, the layout manager and the adapter are set up.
        viewModel.changeState(POPULAR)
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView so the view is not kept through the adapter.
        adapter = null
        super.onDestroyView()
    }
}
