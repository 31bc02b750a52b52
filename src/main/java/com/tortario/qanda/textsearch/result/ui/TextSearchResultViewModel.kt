/*
 * Feeds one list stream for a text search screen in three modes: popular items, search results and
 * recent entries read from a JSON string. changeState records the mode, cancels any pending
 * network job and fills resultFlow, whose pairs hold the items and the query they answer;
 * filteredFlow skips the starting null. Each item's recyclerType marks its row kind: 1 popular, 2
 * recent, 3 searched concept, 4 searched formula. Failed requests, other than cancellation, are
 * logged and signalled as a Unit on errorEventFlow, while the caller keeps the recent JSON and
 * gets edits back through a callback.
 */
package com.tortario.qanda.textsearch.result.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import com.tortario.qanda.domain.contentplatform.model.TextSearchResult
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import com.tortario.qanda.textsearch.result.ui.TextSearchResultState.POPULAR
import com.tortario.qanda.textsearch.result.ui.TextSearchResultState.RECENT
import com.tortario.qanda.textsearch.result.ui.TextSearchResultState.RESULT
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TextSearchResultViewModel @Inject constructor(
    private val contentPlatformRepository: ContentPlatformRepository,
    val schoolGradeRepository: SchoolGradeRepository,
    val json: Json,
    val getMe: GetMeUseCase,
) : ViewModel() {

    /**
     * Starts as POPULAR and only changeState sets it.
     */
    var state = POPULAR
        private set

    /**
     * Null until the first list, so filteredFlow collectors receive nothing before data; the
     * string is the query for RESULT lists and empty for popular and recent ones.
     */
    private val resultFlow: MutableStateFlow<Pair<List<BaseRecyclerItem>, String>?> =
        MutableStateFlow(null)
    val filteredFlow: Flow<Pair<List<BaseRecyclerItem>, String>> =
        resultFlow.filterNotNull()

    /**
     * Has no replay, so an error emitted while nothing collects is not delivered later.
     */
    private val errorEvents = MutableSharedFlow<Unit>()
    val errorEventFlow = errorEvents.asSharedFlow()

    /**
     * The popular or search request under way. A new state cancels it, so a late answer cannot
     * replace the newer list.
     */
    private var fetchJob: Job? = null

    /**
     * input is read only for RESULT and recent only for RECENT.
     */
    fun changeState(new: TextSearchResultState, input: String = "", recent: String = "") {
        timber.log.Timber.d("state = $new")
        if (state != new) state = new
        // Cancelled for every mode, RECENT included, so a slow popular or search answer cannot
        // overwrite the list just chosen.
        fetchJob?.cancel()
        when (new) {
            POPULAR -> {

                fetchJob = viewModelScope.launch {
                    runCatching {
                        contentPlatformRepository.getPopularConcepts()
                    }.onSuccess { it ->

                        val data = it.mapNotNull {
                            // The API type "formula_note" becomes "formula"; an unknown type, or a
                            // known type whose payload is null, yields null and mapNotNull drops
                            // the entry.
                            val textSearchResult = when (it.type) {
                                "concept" -> it.concept?.let { concept ->
                                    TextSearchResult(
                                        "concept",
                                        concept.id,
                                        concept.name,
                                        concept.curriculumName
                                    )
                                }
                                "formula_note" -> it.formulaNote?.let { formulaNote ->
                                    TextSearchResult(
                                        "formula",
                                        formulaNote.id,
                                        formulaNote.name,
                                        formulaNote.relatedConcept?.curriculumName
                                    )
                                }
                                else -> null
                            }

                            // apply returns the item itself, so mapNotNull keeps it with row type
                            // 1.
                            textSearchResult?.apply {
                                recyclerType = 1
                            }

                        }
                        // An empty popular answer leaves whatever list was shown before.
                        if (data.isNotEmpty()) resultFlow.value = Pair(data, "")
                    }.onFailure {
                        // Rethrown so a superseded job ends quietly instead of reporting an error.
                        if (it is CancellationException) throw it
                        timber.log.Timber.e(it)
                        errorEvents.emit(Unit)
                    }
                }

            }
            RESULT -> {
                fetchJob = viewModelScope.launch {
                    runCatching {
                        contentPlatformRepository.search(input)
                    }.onSuccess {
                        // Concepts come before formula notes and a null list is skipped; two
                        // concepts and one note give row types 3, 3, 4.
                        val data = mutableListOf<BaseRecyclerItem>()
                        it.concepts?.forEach { concept ->
                            val textSearchResult = TextSearchResult(
                                "concept",
                                concept.id,
                                concept.name,
                                concept.curriculumName
                            )
                            textSearchResult.recyclerType = 3
                            data.add(textSearchResult)
                        }
                        it.formulaNotes?.forEach { formulaNote ->
                            val textSearchResult =
                                TextSearchResult(
                                    "formula", formulaNote.id,
                                    formulaNote.name,
                                    formulaNote.relatedConcept?.curriculumName
                                )
                            textSearchResult.recyclerType = 4
                            data.add(textSearchResult)
                        }
                        // Unlike the popular branch, an empty result is still published, paired
                        // with its query.
                        resultFlow.value = Pair(data, input)
                    }.onFailure {
                        if (it is CancellationException) throw it
                        timber.log.Timber.e(it)
                        errorEvents.emit(Unit)
                    }
                }
            }
            RECENT -> {
                requestRecent(recent)
            }
            else -> {}
        }
    }

    /**
     * Removes every entry sharing the resultId, duplicates included, and calls editRecentJson only
     * when something was removed; the recent list is shown again either way. Blank JSON returns
     * before any refresh.
     */
    fun deleteRecent(result: TextSearchResult, recentJson: String, editRecentJson: (String) -> Unit) {
        if (recentJson.isBlank()) return
        val data = json.decodeFromString(
            ListSerializer(TextSearchResult.serializer()),
            recentJson
        ).toMutableList()

        if (data.removeAll {
                it.resultId == result.resultId
            }) {
            val updateRecent = json.encodeToString(
                ListSerializer(TextSearchResult.serializer()),
                data
            )
            editRecentJson(updateRecent)
        }

        // The list is encoded again only because requestRecent takes JSON, which it decodes once
        // more.
        requestRecent(
            json.encodeToString(
                ListSerializer(TextSearchResult.serializer()),
                data
            )
        )

    }

    /**
     * Blank input shows an empty list; malformed JSON makes kotlinx.serialization throw to the
     * caller. Unlike changeState, this does not cancel fetchJob.
     */
    fun requestRecent(recent: String) {
        val data = mutableListOf<BaseRecyclerItem>()
        if (recent.isNotBlank()) {
            json.decodeFromString(
                ListSerializer(TextSearchResult.serializer()),
                recent
            ).forEach {
                it.recyclerType = 2
                data.add(it)
            }
        }

        viewModelScope.launch {
            resultFlow.value = Pair(data, "")
        }
    }

    /**
     * Clears only the shown list; state and any stored JSON stay unchanged.
     */
    fun deleteRecentAll() {
        viewModelScope.launch {
            resultFlow.value = Pair(mutableListOf(), "")
        }
    }
}
