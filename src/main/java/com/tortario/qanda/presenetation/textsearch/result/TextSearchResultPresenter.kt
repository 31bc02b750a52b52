/*
 * Drives the text-search screen through three states: popular contents, recent searches and
 * keyword results. Each state builds a flat list of ResultItem values (section headers, search
 * items and empty-state messages) and passes it to view.showItems. Recent searches live in
 * LocalStore as one Gson JSON string, which is read again and rewritten on every add, remove or
 * clear. attach must be called first: it stores the view and enters POPULAR; after that, keyword,
 * visibility and back-press events move between states.
 */
package com.tortario.qanda.presenetation.textsearch.result

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tortario.domain.entity.ConceptSearchPopular
import com.tortario.qanda.R
import g00.LocalStore
import g50.BasePresenter
import g50.SearchResultView
import nw.ContentPlatformRepository
import nw.GradeRepository
import pv.MeRepository
import qv.ConceptSearchItem
import qv.ConceptSearchResult
import qv.HeaderItem
import qv.MessageItem
import qv.ResultItem
import re0.Logger

class TextSearchResultPresenter(
    private val contentPlatformRepository: ContentPlatformRepository,
    private val localStore: LocalStore,
    private val schoolGradeRepository: GradeRepository,
    private val meRepository: MeRepository
) : BasePresenter {
    /**
     * Nullable so every view call is skipped while no view is attached.
     */
    private var view: SearchResultView? = null
    /**
     * Null until attach; only updateState assigns it, so outside code can read it but never set
     * it.
     */
    var currentState: TextSearchResultState? = null
        private set

    /**
     * Passed to the popular-contents request; a failure is only logged, and the list on screen
     * stays as it was.
     */
    object RequestPopularErrorHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            Logger.logError(it)
        }
    }

    object RequestKeywordErrorHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            Logger.logError(it)
        }
    }

    /**
     * An empty keyword leaves RESULT for RECENT, but it leaves POPULAR and RECENT unchanged; any
     * non-empty keyword starts a new search.
     */
    override fun onKeywordChanged(keyword: String) {
        if (keyword.isEmpty()) {
            if (currentState === TextSearchResultState.RESULT) {
                updateState(TextSearchResultState.RECENT)
            }
        } else {
            updateState(TextSearchResultState.RESULT, keyword)
        }
    }

    /**
     * The loading indicator is shown before POPULAR is entered, so it is on screen while the
     * popular request is in flight.
     */
    override fun attach(view: SearchResultView?) {
        this.view = view
        view?.showLoading()
        updateState(TextSearchResultState.POPULAR)
    }

    /**
     * Becoming visible while POPULAR is shown switches to the recent-searches list; other states
     * ignore visibility.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (currentState === TextSearchResultState.POPULAR && visible) {
            updateState(TextSearchResultState.RECENT)
        }
    }

    /**
     * Returns true when the back press was used to go back to POPULAR, and false from POPULAR or
     * before attach, so the caller can handle it.
     */
    override fun onBackPressed(): Boolean {
        return if (currentState === TextSearchResultState.RECENT || currentState === TextSearchResultState.RESULT) {
            updateState(TextSearchResultState.POPULAR)
            true
        } else false
    }

    /**
     * onStateChanged fires only on a real transition, but the state's content is loaded on every
     * call. Typing "ab" then "abc" notifies the view once and runs two searches.
     */
    fun updateState(state: TextSearchResultState, keyword: String = "") {
        Logger.log("state = $state")
        if (currentState !== state) {
            this.currentState = state
            view?.onStateChanged()
        }
        when (state) {
            TextSearchResultState.RECENT -> showRecentSearches()
            TextSearchResultState.RESULT -> requestKeywordSearch(keyword)
            TextSearchResultState.POPULAR -> requestPopularContents()
            else -> {}
        }
    }

    /**
     * An empty stored string parses to null with Gson, which the null check below treats the same
     * as an empty list.
     */
    override fun showRecentSearches() {
        val recentSearchesInPref = localStore.getRecentSearches()
        val recentSearchesOnPref =
            Gson().fromJson<List<ConceptSearchItem>>(
                recentSearchesInPref,
                RecentSearchLoadTypeToken().type
            )
        val recentSearches = ArrayList<ResultItem>()
        // Stored items are given view type 2 for this list, while the popular list uses 1 and
        // keyword results use 3.
        if (recentSearchesOnPref != null && recentSearchesOnPref.isNotEmpty()) {
            recentSearches.add(HeaderItem(view?.createHeader(currentState), 5))
            for (search in recentSearchesOnPref) {
                search.setViewType(2)
                recentSearches.add(search)
            }
        } else {
            recentSearches.add(HeaderItem(view?.createHeader(currentState), 4))
            recentSearches.add(
                MessageItem(
                    R.string.text_search_recent_empty,
                    6
                )
            )
        }
        // A null query text is passed because this list does not come from a keyword search.
        view?.showItems(null, recentSearches)
    }

    /**
     * The query text is passed with the items so the view knows which keyword the results belong
     * to.
     */
    fun requestKeywordSearch(text: String) {
        subscribeWithErrorHandling(
            contentPlatformRepository.searchConcepts(text)
                .map { this.buildSearchResultItems(this, it) },
            { search: List<ResultItem> ->
                if (search.isNotEmpty()) {
                    view?.showItems(text, search)
                }
            },
            RequestKeywordErrorHandler
        )
    }

    /**
     * Writing an empty string leaves the store in the state that addRecent reads as a fresh empty
     * list.
     */
    override fun clearRecentSearches() {
        localStore.saveRecentSearches("")
        val recentSearches = ArrayList<ResultItem>()
        recentSearches.add(HeaderItem(view?.createHeader(currentState), 4))
        recentSearches.add(
            MessageItem(
                R.string.text_search_recent_empty,
                6
            )
        )
        view?.showItems(null, recentSearches)
    }

    /**
     * If the repository returns no popular entries, nothing is shown and the previous list stays
     * on screen.
     */
    fun requestPopularContents() {
        subscribeWithErrorHandling(
            contentPlatformRepository.popularContents
                .map { popular: List<ConceptSearchPopular> ->
                    buildPopularItems(
                        this,
                        popular
                    )
                },
            { popular: List<ResultItem> ->
                if (popular.isNotEmpty()) {
                    view?.showItems(null, popular)
                }
            },
            RequestPopularErrorHandler
        )
    }

    override fun onDestroy() {}

    override fun getViewState(): TextSearchResultState? {
        return currentState
    }

    /**
     * Puts result at the front of the stored list, keeping at most 10 entries, and writes the list
     * back to LocalStore.
     */
    override fun addRecent(result: ConceptSearchItem) {
        val recentSearchesInPref = localStore.getRecentSearches()

        // Empty storage starts a new list, because Gson would return null for an empty string.
        val recentSearchesOnPref: ArrayList<ConceptSearchItem> = if (recentSearchesInPref.isEmpty()) {
            ArrayList()
        } else {
            Gson().fromJson<ArrayList<ConceptSearchItem>>(recentSearchesInPref, RecentSearchTypeToken().type)
        }

        // Duplicates are detected by id only, not by the rest of the item.
        val isSaved = recentSearchesOnPref.any { result.id == it.id }

        // At most 10 recent searches are kept; the oldest one is dropped
        if (!isSaved) {
            if (recentSearchesOnPref.size == 10) recentSearchesOnPref.removeAt(
                recentSearchesOnPref.size - 1
            )

            // Example: with 10 stored entries and a new id, index 9 is dropped, result goes to
            // index 0 and the size stays 10.
            recentSearchesOnPref.add(0, result)
            localStore.saveRecentSearches(Gson().toJson(recentSearchesOnPref))
        }

        // This runs whether or not result was already stored, so an entry whose id is already
        // present is also rewritten at the front here.
        recentSearchesOnPref.remove(result)
        recentSearchesOnPref.add(0, result)

        localStore.saveRecentSearches(Gson().toJson(recentSearchesOnPref))
    }

    /**
     * A TypeToken subclass keeps the generic List element type at runtime so Gson can build
     * ConceptSearchItem objects; the other two tokens below do the same.
     */
    class RecentSearchTypeToken : TypeToken<List<ConceptSearchItem>>()

    /**
     * Deletes the entry with result's id, then rebuilds the whole recent list for the view from
     * what remains.
     */
    override fun removeRecent(result: ConceptSearchItem) {
        val recentSearchesInPref = localStore.getRecentSearches()
        val recentSearchesOnPref =
            Gson().fromJson<ArrayList<ConceptSearchItem>>(
                recentSearchesInPref,
                RecentSearchRemoveTypeToken().type
            )
        val index = recentSearchesOnPref.indexOfFirst {
            it.id == result.id
        }

        /**
         * Storage is rewritten only when a match was found; the list is redrawn either way.
         */
        if (index > -1) {
            recentSearchesOnPref.removeAt(index)
            localStore.saveRecentSearches(Gson().toJson(recentSearchesOnPref))
        }

        /**
         * After the last entry is removed, the list becomes the empty-state header and message,
         * the same layout showRecentSearches uses.
         */
        val recentSearches = ArrayList<ResultItem>()

        if (recentSearchesOnPref.isEmpty()) {
            recentSearches.add(HeaderItem(view?.createHeader(currentState), 4))
            recentSearches.add(
                MessageItem(
                    R.string.text_search_recent_empty,
                    6
                )
            )
        } else {
            recentSearches.add(HeaderItem(view?.createHeader(currentState), 5))
            for (search in recentSearchesOnPref) {
                search.setViewType(2)
                recentSearches.add(search)
            }
        }
        view?.showItems(null, recentSearches)
    }

    class RecentSearchLoadTypeToken : TypeToken<List<ConceptSearchItem>>()

    class RecentSearchRemoveTypeToken : TypeToken<List<ConceptSearchItem>>()

    /**
     * Builds one section for keyword concepts and one for formulas, each with its own header, and
     * falls back to a header and a no-results message when both are empty. Example: 2 keywords and
     * 0 formulas give 3 items, a header plus two concept rows.
     */
    private fun buildSearchResultItems(
        presenter: TextSearchResultPresenter,
        search: ConceptSearchResult
    ): List<ResultItem> {
        val results = ArrayList<ResultItem>()
        val keywords = search.keywords
        val formulas = search.formulas
        if (keywords != null && keywords.isNotEmpty()) {
            results.add(
                HeaderItem(
                    presenter.view?.createHeader(
                        presenter.currentState
                    ), 4
                )
            )
            for (keyword in keywords) {
                val item = ConceptSearchItem(
                    "concept",
                    keyword.id,
                    keyword.content,
                    keyword.name
                )
                item.setViewType(3)
                results.add(item)
            }
        }
        /**
         * The extra true argument asks the view for the formula header variant of the current
         * state's header.
         */
        if (formulas != null && formulas.isNotEmpty()) {
            results.add(
                HeaderItem(
                    presenter.view?.createHeader(presenter.currentState,
                        true), 4
                )
            )
            // A formula row uses its linked keyword's name as the name, which is null when no
            // keyword is linked.
            for (formula in formulas) {
                val item = ConceptSearchItem(
                    "formula",
                    formula.id,
                    formula.content,
                    formula.keyword?.name
                )
                item.setViewType(3)
                results.add(item)
            }
        }
        if (results.isEmpty()) {
            results.add(HeaderItem(presenter.view?.createHeader(presenter.currentState), 4))
            results.add(
                MessageItem(
                    R.string.text_search_result_empty,
                    6
                )
            )
        }
        return results
    }

    /**
     * Produces a header followed by one row for each usable popular entry. An empty input gives an
     * empty list, so requestPopularContents then shows nothing.
     */
    private fun buildPopularItems(
        presenter: TextSearchResultPresenter,
        popular: List<ConceptSearchPopular>
    ): List<ResultItem> {
        val results = ArrayList<ResultItem>()
        if (popular.isNotEmpty()) {
            results.add(
                HeaderItem(
                    presenter.view?.createHeader(
                        presenter.currentState
                    ), 4
                )
            )
            // Only "concept" and "formula_note" entries are turned into rows; any other type is
            // skipped, so a non-empty input can still give a list with only the header.
            for (item in popular) {
                if (item.type == "concept") {
                    // Entries without their payload are skipped instead of failing the whole list.
                    val concept = item.keyword ?: continue
                    val conceptSearchItem = ConceptSearchItem(
                        "concept",
                        concept.id, concept.content, concept.name
                    )
                    conceptSearchItem.setViewType(1)
                    results.add(conceptSearchItem)
                } else if (item.type == "formula_note") {
                    val formula = item.formula ?: continue
                    val formulaSearchItem = ConceptSearchItem(
                        "formula",
                        formula.id, formula.content, formula.keyword?.name
                    )
                    formulaSearchItem.setViewType(1)
                    results.add(formulaSearchItem)
                }
            }
        }
        return results
    }

    /**
     * Grade range for the current user, taken from the grade repository; grade 0 is used when
     * there is no user or no grade.
     */
    override val counts: Pair<Int, Int>
        get() = Pair(schoolGradeRepository.getGradeStart(meRepository.getMe()?.grade ?: 0),
            schoolGradeRepository.getGradeEnd(meRepository.getMe()?.grade ?: 0))
}
