/*
 * Drives a text search result screen through three modes: popular concepts, keyword search
 * results, and recently picked results. changeState is the hub: it cancels the pending fetch,
 * records the new mode, and then does one of two things. It either launches a coroutine in the
 * view's lifecycle scope to fetch and flatten repository data into recycler items, or it rebuilds
 * the recent list synchronously. Recent picks live in localStore as a JSON array, newest first,
 * capped at ten entries. onResultClicked, onResultLoaded and refresh edit that array. attachView
 * must run first, because without a view there is no scope and no fetch is launched.
 */
package com.tortario.qanda.textsearch.result.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import ar.a_2
import com.tortario.qanda.R
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import com.tortario.qanda.domain.contentplatform.model.TextSearchResult
import com.tortario.qanda.domain.contentplatform.model.TextSearchResultEmpty
import com.tortario.qanda.domain.contentplatform.model.TextSearchResultTitle
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import com.tortario.qanda.textsearch.ui.TextSearchContract
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class TextSearchResultPresenter(
    private val contentPlatformRepository: ContentPlatformRepository,
    private val localStore: LocalStore,
    private val schoolGradeRepository: SchoolGradeRepository,
    private val meRepository: MeRepository,
    private val json: Json
) : TextSearchContract.TextSearchResultPresenter {
    /**
     * Null until attachView, so every view call before then does nothing.
     */
    private var view: TextSearchContract.TextSearchResultView? = null
    /**
     * Null until the first changeState, which attachView triggers.
     */
    private var state: TextSearchResultState? = null

    /**
     * Cancelled at the start of each changeState, so a slow response for an older keyword cannot
     * overwrite a newer one.
     */
    private var fetchJob: Job? = null

    // Uses the fragment's view lifecycle when available, otherwise the view itself
    val viewScope get() = ((view as? Fragment)?.viewLifecycleOwner ?: view)?.lifecycleScope

    override fun detachView() { }
    /**
     * Both bounds come from the student's grade, with grade 0 when there is no student.
     */
    override fun getPageRange(): Pair<Int, Int> = Pair(
        schoolGradeRepository.getGradeStart(meRepository.getStudent()?.grade ?: 0),
        schoolGradeRepository.getGradeEnd(meRepository.getStudent()?.grade ?: 0)
    )

    /**
     * Switches only when the mode is POPULAR and isLoading is true; any other combination leaves
     * the state untouched.
     */
    override fun setLoading(isLoading: Boolean) {
        if (state == TextSearchResultState.POPULAR && isLoading) changeState(TextSearchResultState.RECENT, "")
    }

    /**
     * From RESULT or RECENT, this switches to POPULAR and returns true. From POPULAR or null, it
     * returns false and changes nothing.
     */
    override fun hasNextPage(): Boolean {
        if (state == TextSearchResultState.RESULT || state == TextSearchResultState.RECENT) {
            changeState(TextSearchResultState.POPULAR, "")
            return true
        }

        return false
    }

    /**
     * Builds the recent list as a title with viewType 5 followed by each stored entry tagged
     * viewType 2. Malformed stored JSON makes decodeFromString throw out of this method.
     */
    override fun loadNextPage() {
        val list = arrayListOf<BaseRecyclerItem>()

        localStore.recentSearchJson.let {
            if (!it.isBlank()) {
                val list2: List<TextSearchResult> = json.decodeFromString(ListSerializer(TextSearchResult.serializer()), it)
                if (list2.isNotEmpty()) {
                    list.add(TextSearchResultTitle(view?.getResultTitle(state, false), 5))
                    list2.forEach { x ->
                        x.viewType = 2
                        list.add(x)
                    }
                }
            }
        }


        // Reached when the stored JSON is blank or decodes to an empty array, for example "[]".
        if (list.isEmpty()) {
            list.add(TextSearchResultTitle(view?.getResultTitle(state, false), 4))
            list.add(TextSearchResultEmpty(R.string.no_search_result))
        }

        // A null keyword is passed because this list is not the answer to a search.
        view?.showResults(null, list)
    }

    override fun onResultClicked(result: TextSearchResult) {
        val recentSearchJson = localStore.recentSearchJson
        // A blank store starts a fresh list instead of being decoded.
        val list = if (recentSearchJson.isBlank()) arrayListOf()
        else json.decodeFromString(ListSerializer(TextSearchResult.serializer()), recentSearchJson).toMutableList()

        // Drops an existing entry for this pick, so the reinsert below moves it to the front.
        list.removeIf { it == result || (result.id != null && it.id == result.id) }
        // Evicts the oldest when the list is full: 10 stored gives 9 plus 1, so still 10.
        if (list.size >= 10) list.removeLast()
        list.add(0, result)

        // The whole list is re-encoded and written back on every click.
        localStore.recentSearchJson = json.encodeToString(ListSerializer(TextSearchResult.serializer()), list)
    }

    /**
     * Wipes the stored history and shows the empty placeholder directly, without changing the
     * current mode.
     */
    override fun refresh() {
        localStore.recentSearchJson = ""

        val list = arrayListOf<BaseRecyclerItem>()

        list.add(TextSearchResultTitle(view?.getResultTitle(state, false), 4))
        list.add(TextSearchResultEmpty(R.string.no_search_result))

        view?.showResults(null, list)
    }

    override fun onResultLoaded(result: TextSearchResult) {
        val recentSearchJson = localStore.recentSearchJson
        // With no history there is nothing to remove, so the display is not rebuilt either.
        if (recentSearchJson.isBlank()) return

        val list = json.decodeFromString(ListSerializer(TextSearchResult.serializer()), recentSearchJson).toMutableList()
        // Removes every entry with a matching id; a null result.id also matches entries whose id
        // is null. The store is rewritten only if something was removed.
        if (list.removeIf{ it.id == result.id })
            localStore.recentSearchJson = json.encodeToString(ListSerializer(TextSearchResult.serializer()), list)

        // Rebuilds the recent list whatever the current mode is.
        loadNextPage()
    }

    override fun attachView(view: TextSearchContract.TextSearchResultView) {
        // The view is set before changeState so viewScope can resolve a scope for the popular
        // fetch.
        this.view = view
        this.view?.showResultLoading()
        changeState(TextSearchResultState.POPULAR, "")
    }

    override fun setKeyword(keyword: String) {
        // Clearing the keyword falls back to RECENT only from RESULT. A non-empty keyword always
        // starts a new search, even when it repeats the last one.
        if (keyword.isEmpty()) {
            if (state == TextSearchResultState.RESULT) changeState(TextSearchResultState.RECENT, "")
        } else {
            changeState(TextSearchResultState.RESULT, keyword)
        }
    }

    fun changeState(state: TextSearchResultState, keyword: String) {
        a_2.a("state = $state")
        // Runs before any state check, so even a repeat of the same mode cancels the running
        // fetch.
        fetchJob?.cancel()
        if (this.state != state) {
            this.state = state
            // The loading indicator is hidden only on an actual mode change.
            view?.hideResultLoading()
        }

        when (state) {
            TextSearchResultState.POPULAR -> {
                // When viewScope is null, fetchJob becomes null and nothing is fetched or shown.
                fetchJob = viewScope?.launch {
                    runCatching {
                        contentPlatformRepository.getPopularConcepts()
                    }.onSuccess {
                        val list = arrayListOf<BaseRecyclerItem>()
                        if (it.any()) {
                            list.add(TextSearchResultTitle(view?.getResultTitle(this@TextSearchResultPresenter.state), 4))
                            it.forEach { x ->
                                when (x.type) {
                                    "concept" -> {
                                        x.concept?.let {
                                            val item = TextSearchResult("concept", it.title, it.description, it.id)
                                            item.viewType = 1
                                            list.add(item)
                                        }
                                    }
                                    "formula_note" -> {
                                        x.formula?.let {
                                            // A formula carries its keyword's id, which is null
                                            // when the keyword is missing.
                                            val item = TextSearchResult("formula", it.title, it.description, it.keyword?.id)
                                            item.viewType = 1
                                            list.add(item)
                                        }
                                    }
                                }
                            }
                        }

                        // If no entry was usable, the current display is left as it is.
                        if (list.isNotEmpty()) view?.showResults(null, list)
                    }.onFailure {
                        // runCatching also catches cancellation, so this rethrow keeps a cancelled
                        // job from reporting an empty result.
                        if (it is CancellationException) throw it
                        a_2.d(it)
                        view?.showEmptyResults()
                    }
                }
            }
            TextSearchResultState.RESULT -> {
                fetchJob = viewScope?.launch {
                    runCatching {
                        contentPlatformRepository.searchConcept(keyword)
                    }.onSuccess {
                        val list = arrayListOf<BaseRecyclerItem>()
                        val keywords = it.keywords
                        val formulas = it.formulas

                        // Keywords come before formulas, and each group gets its own title. The
                        // flag is false for the keyword title and true for the formula title.
                        if (keywords != null && keywords.any()) {
                            list.add(TextSearchResultTitle(view?.getResultTitle(this@TextSearchResultPresenter.state, false), 4))
                            keywords.forEach { x ->
                                val item = TextSearchResult("concept", x.title, x.description, x.id)
                                item.viewType = 3
                                list.add(item)
                            }
                        }

                        if (formulas != null && formulas.any()) {
                            list.add(TextSearchResultTitle(view?.getResultTitle(this@TextSearchResultPresenter.state, true), 4))
                            formulas.forEach { x ->
                                val item = TextSearchResult("formula", x.title, x.description, x.keyword?.id)
                                item.viewType = 3
                                list.add(item)
                            }
                        }

                        // Both groups are empty or null here, so a placeholder shows the no_result
                        // message.
                        if (list.isEmpty()) {
                            list.add(TextSearchResultTitle(view?.getResultTitle(this@TextSearchResultPresenter.state, false), 4))
                            list.add(TextSearchResultEmpty(R.string.no_result))
                        }

                        // Passes the keyword that produced this list.
                        view?.showResults(keyword, list)
                    }.onFailure {
                        if (it is CancellationException) throw it
                        a_2.d(it)
                        view?.showEmptyResults()
                    }
                }
            }
            TextSearchResultState.RECENT -> {
                // Runs synchronously and leaves fetchJob unset, since the previous job was already
                // cancelled above.
                loadNextPage()
            }
        }
    }

    override fun getState(): TextSearchResultState? = state
}
