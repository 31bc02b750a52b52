/*
 * Backs the community screens by turning per-tab filter choices into paged post feeds and
 * publishing profile, level dialog, topic and block results. Topic ids live in memory, while grade
 * types, subject, accept and grade sets live in shared preferences. Callers set currentTab,
 * communityPreference and _adLoader, then call startFeedWithAd. Its Boolean goes through
 * feedRefreshTrigger: true rebuilds mainPostFlow from the current tab's selections, and false
 * rebuilds subPostFlow from postQuery. Filter setters write preferences and emit on gradeTypeFlow
 * so the screen can reload, while one-shot requests publish through state and shared flows.
 */
package com.tortario.qanda.community.ui.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.tortario.qanda.R
import dagger.hilt.android.lifecycle.HiltViewModel
import com.tortario.qanda.advertisement.log.AdLogger
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.community.model.AdType
import com.tortario.qanda.community.model.ContentItem
import com.tortario.qanda.community.model.SingleSelectItem
import com.tortario.qanda.community.ui.CommunityAnyAdLoader
import com.tortario.qanda.community.ui.viewmodel.LinkifyHostsProvider
import com.tortario.qanda.data.community.model.SearchOrder
import com.tortario.qanda.data.community.repository.CommunityPostPagingSource
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.account.usecase.GetUserIdUseCase
import com.tortario.qanda.domain.advertisement.common.usecase.ReportAdUseCase
import com.tortario.qanda.domain.community.model.Banner
import com.tortario.qanda.domain.community.model.BlockType
import com.tortario.qanda.domain.community.model.CommunicationTab
import com.tortario.qanda.domain.community.model.CommunityProfile
import com.tortario.qanda.domain.community.model.CommunityTab
import com.tortario.qanda.domain.community.model.Content
import com.tortario.qanda.domain.community.model.EmptyContent
import com.tortario.qanda.domain.community.model.LevelDialog
import com.tortario.qanda.domain.community.model.LevelProgress
import com.tortario.qanda.domain.community.model.MyGroupTab
import com.tortario.qanda.domain.community.model.NoticeList
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.ProblemSolutionTab
import com.tortario.qanda.domain.community.model.StudyTab
import com.tortario.qanda.domain.community.repository.CommunityBlockRepository
import com.tortario.qanda.domain.community.repository.CommunityLevelConfigsRepository
import com.tortario.qanda.domain.community.repository.CommunityLevelDialogRepository
import com.tortario.qanda.domain.community.repository.CommunityPostRepository
import com.tortario.qanda.domain.community.repository.CommunityProfileRepository
import com.tortario.qanda.domain.community.repository.CommunityReportRepository
import com.tortario.qanda.domain.community.repository.CommunitySubjectTopicRepository
import com.tortario.qanda.domain.community.usecase.GetAvailableLinkifyHostsUseCase
import com.tortario.qanda.domain.community.usecase.GetCommunityAvailableGradesUseCase
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.SortedSet
import java.util.UUID

/**
 * Hilt view model that passes the context, post repository, linkify host provider, user id use
 * case and level config repository to BaseFeedViewModel. Every AdLogger call is delegated to the
 * injected adLogger.
 */
@SuppressLint("StaticFieldLeak")
@HiltViewModel
class MainCommunityViewModel @Inject constructor(
    @ApplicationContext context: Context,
    postRepo: CommunityPostRepository,
    val getMe: GetMeUseCase,
    private val reportRepository: CommunityReportRepository,
    private val communityProfileRepository: CommunityProfileRepository,
    private val communityLevelDialogRepository: CommunityLevelDialogRepository,
    private val blockRepository: CommunityBlockRepository,
    val schoolGradleRepository: SchoolGradeRepository,
    private val pagingSourceFactory: CommunityPostPagingSource.Factory,
    val reportAdUseCase: ReportAdUseCase,
    private val getCommunityAvailableGradesUseCase: GetCommunityAvailableGradesUseCase,
    private val communitySubjectTopicRepository: CommunitySubjectTopicRepository,
    levelConfigsRepository: CommunityLevelConfigsRepository,
    getAvailableLinkifyHostsUseCase: GetAvailableLinkifyHostsUseCase,
    adLogger: AdLogger,
    getUserId: GetUserIdUseCase,
) : BaseFeedViewModel(
    context,
    postRepo,
    LinkifyHostsProvider(getAvailableLinkifyHostsUseCase),
    getUserId,
    levelConfigsRepository,
), AdLogger by adLogger {
    lateinit var topicRepository: CommunitySubjectTopicRepository

    /**
     * Starts as Loading and is replaced by Success or Error on each initProfileData call.
     */
    private val _profileFlow = MutableStateFlow<UiState<CommunityProfile>>(UiState.Loading)
    val profileFlow = _profileFlow.asStateFlow()

    /**
     * Stays null until getLevelDialog succeeds, and a failed request leaves the previous value in
     * place.
     */
    private val _levelDialogFlow = MutableStateFlow<LevelDialog?>(null)
    val levelDialogFlow = _levelDialogFlow.asStateFlow()

    /**
     * Must be assigned before any grade, topic or problem-solving filter method runs, because each
     * of them reads its prefs.
     */
    lateinit var communityPreference: CommunityPreference
    val gradeType = MutableLiveData<Int>()
    /**
     * These shared flows have no replay or buffer, so an event emitted while nothing collects is
     * lost.
     */
    private val _schoolSettingFlow = MutableSharedFlow<Unit>()
    val schoolSettingFlow = _schoolSettingFlow.asSharedFlow()
    private val _topicOpenFlow = MutableSharedFlow<Unit>()
    val topicOpenFlow = _topicOpenFlow.asSharedFlow()
    /**
     * Carries a string resource id for the toast shown after a successful block.
     */
    private val _blockFlow = MutableSharedFlow<Int>()
    val blockFlow = _blockFlow.asSharedFlow()

    /**
     * Must be set before getAdLoader is called, which happens in every pager factory, in
     * startFeedWithAd and in the error handlers of the post flows.
     */
    var _adLoader: CommunityAnyAdLoader? = null

    /**
     * Wraps each domain item with a key and a fixed number per kind. Posts are keyed by their own
     * id, and notices, level progress and the empty state use constant keys, so each appears at
     * most once per list. Banners get a fresh random UUID on every mapping, so repeated ads never
     * share a key. A banner whose ad is neither direct nor network throws IllegalStateException,
     * and so does any other Content subtype.
     */
    fun toContentItem(content: Content): ContentItem<*> {
        return when (content) {
            is Post -> ContentItem(content.id, 1, content)
            is NoticeList -> ContentItem("notice", 0, content)
            is LevelProgress -> ContentItem("ProblemSolutionTabProfile", 4, content)
            is Banner<*> -> when (content.ad) {
                is AdType.DirectAd -> ContentItem(UUID.randomUUID().toString(), 3, content)
                is AdType.NetworkAd -> ContentItem(UUID.randomUUID().toString(), 2, content)
                else -> error("Unsupported type : " + content.javaClass.canonicalName)
            }
            is EmptyContent -> ContentItem("VIEW_TYPE_EMPTY", 5, content)
            else -> error("Unsupported type : " + content.javaClass.canonicalName)
        }
    }

    /**
     * Throws IllegalStateException when _adLoader has not been assigned.
     */
    fun getAdLoader(): CommunityAnyAdLoader {
        return checkNotNull(_adLoader) { "_adLoader is not null" }
    }

    /**
     * Communication tab uses its own key; every other tab, including null, reads the study key.
     * Both default to 2 when nothing is stored.
     */
    fun getCurrentTabGradeType(): Int {
        return if (currentTab is CommunicationTab) {
            communityPreference.prefs.getInt("communication_tab_grade_type", 2)
        } else {
            communityPreference.prefs.getInt("study_tab_grade_type", 2)
        }
    }

    /**
     * When null, topic lookups fall back to "all", and subject, topic and grade filters become
     * null.
     */
    var currentTab: CommunityTab? = null
    /**
     * Topic selections are held per tab so switching tabs restores each one. The communication and
     * study tabs start at "all", while my group starts unset.
     */
    private var communicationTopicId: String = "all"
    private var studyTopicId: String = "all"
    private var myGroupTopicId: String? = null

    /**
     * Filters for the secondary feed, copied field by field into PostParams in getFeedListFlow.
     * Every field defaults to null.
     */
    data class PostQuery(
        val subjectIds: List<String>? = null,
        val topicIds: List<String>? = null,
        val hashTag: String? = null,
        val authorId: Int? = null,
        val liked: Boolean? = null,
        val search: String? = null,
        val grades: List<Int>? = null,
        val origin: String? = null,
        val orderBy: SearchOrder? = null,
        val accepting: Boolean? = null
    )

    companion object

    /**
     * For the my group tab with no chosen topic, the first topic's id is used, or an empty string
     * when the tab has no topics.
     */
    fun getCurrentTopicId(): String {
        return when (currentTab) {
            is CommunicationTab -> communicationTopicId
            is StudyTab -> studyTopicId
            is MyGroupTab -> myGroupTopicId ?: (currentTab as MyGroupTab).topics?.firstOrNull()?.id.orEmpty()
            else -> "all"
        }
    }

    var postQuery: PostQuery? = null

    // Total post count of the last first page loaded; -1 when the server did not send one.
    val resultCount = MutableLiveData<Int>()

    /**
     * No replay and one extra buffer slot with DROP_OLDEST, so tryEmit always succeeds and only
     * the newest pending trigger is kept.
     */
    private val feedRefreshTrigger =
        MutableSharedFlow<Boolean>(0, 1, BufferOverflow.DROP_OLDEST)

    /**
     * Builds a pager whose params are fixed from the given query for its whole life, with both
     * notice and level progress flags false. Ads are inserted through the ad loader, and the total
     * count is posted to resultCount.
     */
    fun getFeedListFlow(postQuery: PostQuery): Flow<PagingData<ContentItem<*>>> = Pager(
        PagingConfig(
            pageSize = 10,
            prefetchDistance = 4,
            enablePlaceholders = false,
            initialLoadSize = 10
        )
    ) {
        pagingSourceFactory.create(
            CommunityPostPagingSource.PostParams(
                subjectIds = postQuery.subjectIds,
                topicIds = postQuery.topicIds,
                hashTag = postQuery.hashTag,
                grades = postQuery.grades,
                authorId = postQuery.authorId,
                liked = postQuery.liked,
                origin = postQuery.origin,
                search = postQuery.search,
                orderBy = postQuery.orderBy,
                accepting = postQuery.accepting
            ),
            false,
            false,
            getAdLoader()::insertAd,
            resultCount::postValue
        )
    }.flow
        .map { pagingData -> pagingData.map { toContentItem(it) } }
        .cachedIn(viewModelScope)

    /**
     * Rebuilt on each true refresh trigger. It refreshes availableGrades first, and if the use
     * case throws, the previous list is kept; a null result becomes an empty list.
     */
    private fun getMainListFlow(): Flow<PagingData<ContentItem<*>>> {
        runCatching {
            getCommunityAvailableGradesUseCase() ?: emptyList()
        }.onSuccess {
            availableGrades = it
        }
        // Example: accept ids ["0"] give true, ["1"] gives false, and ["0","1"] or none give null.
        val acceptIds = getProblemSolutionAcceptIds()
        // Only a single selected accept filter narrows the list; "0" stands for accepting.
        val accepting = if (currentTab is ProblemSolutionTab && acceptIds.size == 1) {
            acceptIds.contains("0")
        } else {
            null
        }
        return Pager(
            PagingConfig(
                pageSize = 10,
                prefetchDistance = 4,
                enablePlaceholders = false,
                initialLoadSize = 10
            )
        ) {
            // The factory runs again on every invalidation and reads the current subject, topic
            // and grade selections each time. The accepting value stays fixed for the life of this
            // pager.
            // Notices head the community tabs; the problem-solving tab shows the user's level
            // progress instead. "popular" asks for popular posts only.
            pagingSourceFactory.create(
                CommunityPostPagingSource.PostParams(
                    subjectIds = getSelectedSubjectIds(),
                    topicIds = getTopicIds(false),
                    grades = getAvailableGrades(),
                    popular = if ((currentTab is CommunicationTab || currentTab is StudyTab) &&
                        getCurrentTopicId() == "popular"
                    ) true else null,
                    accepting = accepting
                ),
                currentTab !is ProblemSolutionTab,
                currentTab is ProblemSolutionTab,
                getAdLoader()::insertAd,
                resultCount::postValue
            )
        }.flow
            .map { pagingData -> pagingData.map { toContentItem(it) } }
            .cachedIn(viewModelScope)
    }

    /**
     * Used by grade type 3 and by getProblemSolutionGrades; it is only updated when a main list
     * pager is built.
     */
    internal var availableGrades: List<Int> = emptyList()
        private set

    /**
     * Communication and study tabs map their stored grade type to a list, for example type 1 with
     * no user grade gives [0]. The problem-solving tab returns its grade set directly and skips
     * that mapping. Other tabs, and unknown types, give null.
     */
    fun getAvailableGrades(): List<Int>? {
        return when {
            currentTab is CommunicationTab || currentTab is StudyTab -> getCurrentTabGradeType()
            currentTab is ProblemSolutionTab -> return getProblemSolutionGrades().toList()
            else -> null
        }?.let { tabGradeType ->
            // 1: own grade, 2: grades of the user's school level, 3: every available grade
            when (tabGradeType) {
                1 -> listOf(getMe().grade ?: 0)
                2 -> schoolGradleRepository.getGradeIds(getMe().grade ?: 0)
                3 -> availableGrades.toList()
                else -> null
            }
        }
    }

    /**
     * Errors are logged only, so the dialog flow keeps its previous value.
     */
    fun getLevelDialog() {
        viewModelScope.launch {
            runCatching {
                communityLevelDialogRepository.getLevelDialog()
            }.onSuccess {
                _levelDialogFlow.value = it
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    /**
     * Reacts only to true triggers. flatMapLatest drops the previous pager whenever a new trigger
     * arrives. On an error it clears the ad loader's loading flag and logs, after which this flow
     * completes.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val mainPostFlow = feedRefreshTrigger
        .filter { isParentFragmentChange -> isParentFragmentChange }
        .flatMapLatest { getMainListFlow() }
        .catch { e ->
            getAdLoader().loadState.isLoading = false
            Timber.d(e)
        }

    /**
     * Reacts only to false triggers while postQuery is set, and reads postQuery at trigger time.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val subPostFlow =
        feedRefreshTrigger.filter { !it && postQuery != null }
            .flatMapLatest { getFeedListFlow(requireNotNull(postQuery)) }
            .catch { e ->
                getAdLoader().loadState.isLoading = false
                Timber.d(e)
            }

    /**
     * Emitted after grade type, topic or problem-solving filter changes so the feed reloads; there
     * is no replay.
     */
    private val gradeTypeEvents = MutableSharedFlow<Unit>()
    val gradeTypeFlow = gradeTypeEvents.asSharedFlow()

    /**
     * Setting the same type does nothing. Otherwise it writes synchronously with commit, so a
     * reload started by the event already reads the new value.
     */
    fun setCurrentTabGradeType(type: Int) {
        if (getCurrentTabGradeType() == type) return

        communityPreference.prefs.edit(commit = true) {
            if (currentTab is CommunicationTab)
                putInt("communication_tab_grade_type", type)
            else
                putInt("study_tab_grade_type", type)
        }
        viewModelScope.launch { gradeTypeEvents.emit(Unit) }
    }

    /**
     * Compares with the current tab's stored topic, so reselecting it is ignored. Tabs outside the
     * three known kinds compare against "all" and, on any other id, emit the event without storing
     * anything.
     */
    fun setCurrentTabTopicId(topicId: String) {
        val oldTopicId = when (currentTab) {
            is CommunicationTab -> communicationTopicId
            is StudyTab -> studyTopicId
            is MyGroupTab -> myGroupTopicId
            else -> "all"
        }
        if (topicId == oldTopicId) return

        viewModelScope.launch {
            when (currentTab) {
                is CommunicationTab -> communicationTopicId = topicId
                is StudyTab -> studyTopicId = topicId
                is MyGroupTab -> myGroupTopicId = topicId
                else -> {}
            }
            gradeTypeEvents.emit(Unit)
        }
    }

    /**
     * Converts each report reason into a selectable item carrying its id, title and whether it
     * takes a description.
     */
    suspend fun getReportList() = reportRepository.getReportReasons().map {
        SingleSelectItem(it.id, it.title, it.hasDescription)
    }

    fun moveToSchoolSetting() {
        viewModelScope.launch { _schoolSettingFlow.emit(Unit) }
    }

    /**
     * Returns the stored ids sorted, so the order does not depend on the set; it is empty when
     * nothing is stored.
     */
    fun getProblemSolutionAcceptIds(): List<String> {
        return checkNotNull(
            communityPreference.prefs.getStringSet(
                "problem_solution_tab_accept_ids", emptyList<String>().toSet()
            )
        ).toSortedSet().toList()
    }

    fun getProblemSolutionSubjectIds(): List<String> {
        return checkNotNull(
            communityPreference.prefs.getStringSet(
                "problem_solution_tab_subject_ids", emptyList<String>().toSet()
            )
        ).toSortedSet().toList()
    }

    /**
     * Writes synchronously, then fires a false refresh trigger followed by the grade type event.
     */
    fun setProblemSolutionTabAcceptIds(acceptIds: ArrayList<String>) {
        communityPreference.prefs.edit(commit = true) {
            putStringSet(
                "problem_solution_tab_accept_ids",
                acceptIds.toSet()
            )
        }
        viewModelScope.launch {
            feedRefreshTrigger.emit(false)
            // The tab's feed collects the grade type event: its filter views, reload and click log.
            gradeTypeEvents.emit(Unit)
        }
    }

    /**
     * Grades are stored as strings because preferences hold string sets; getProblemSolutionGrades
     * parses them back.
     */
    fun setProblemSolutionTabGrades(grades: SortedSet<Int>) {
        communityPreference.prefs.edit(commit = true) {
            putStringSet(
                "problem_solution_tab_subject_grades",
                grades.map { it.toString() }.toSortedSet()
            )
        }
        viewModelScope.launch {
            feedRefreshTrigger.emit(false)
            // The tab's feed collects the grade type event: its filter views, reload and click log.
            gradeTypeEvents.emit(Unit)
        }
    }

    /**
     * A stored grade set, even an empty one, always wins. Without one, the default comes from the
     * user's grade when it is in availableGrades. Example with available [7..12]: grade 7 gives
     * [7,8,9], grade 12 gives [10,11,12], and grade 9 gives the range from elementYear + 1 up to
     * 9. A missing or unavailable grade gives an empty set.
     */
    fun getProblemSolutionGrades(): Set<Int> {
        val grade = getMe().grade
        var grades: Set<Int> = emptySet()

        if (grade != null && availableGrades.contains(grade)) {
            grades = when (grade) {
                availableGrades.first() -> availableGrades.take(3)
                availableGrades.last() -> availableGrades.takeLast(3)
                else -> (schoolGradleRepository.getGradeSystem().elementYear + 1..grade)
            }.toSortedSet()
        }

        val gradeList = communityPreference.prefs.getStringSet(
            "problem_solution_tab_subject_grades", null
        )?.map { it.toInt() } ?: return grades

        return gradeList.toSortedSet()
    }

    fun setProblemSolutionTabSubjectIds(subjectIds: ArrayList<String>) {
        communityPreference.prefs.edit(commit = true) {
            putStringSet(
                "problem_solution_tab_subject_ids",
                subjectIds.toSet()
            )
        }
        viewModelScope.launch {
            feedRefreshTrigger.emit(false)
            // The tab's feed collects the grade type event: its filter views, reload and click log.
            gradeTypeEvents.emit(Unit)
        }
    }

    /**
     * Only the problem-solving tab filters by subject; other tabs get null.
     */
    fun getSelectedSubjectIds(): List<String>? {
        return when (currentTab) {
            is ProblemSolutionTab -> {
                getProblemSolutionSubjectIds()
            }
            else -> null
        }
    }

    /**
     * For communication and study tabs, "all" returns ["all"] when withAll is set and otherwise
     * every topic id of the tab. "popular" also returns every topic id, and a specific topic
     * returns just that id. Problem-solving and my group tabs return their topic ids, and other
     * tabs give null.
     */
    fun getTopicIds(withAll: Boolean): List<String>? {
        val tab = currentTab
        return when {
            tab is CommunicationTab || tab is StudyTab -> {
                val currentTopicId = getCurrentTopicId()
                when (getCurrentTopicId()) {
                    "all" -> when {
                        withAll -> return listOf("all")
                        else -> tab!!.topics
                    }
                    "popular" -> tab!!.topics
                    else -> return listOf(currentTopicId)
                }
            }
            tab is ProblemSolutionTab -> {
                tab.topics
            }
            tab is MyGroupTab -> {
                tab.topics
            }
            else -> {
                null
            }
        }?.map { it.id }
    }

    /**
     * True refreshes mainPostFlow and false refreshes subPostFlow.
     */
    fun startFeedWithAd(isParentFragmentChange: Boolean) {
        viewModelScope.launch {
            getAdLoader().initialize(currentTab?.tabType.orEmpty())

            // The ad loader is initialized before the trigger fires, so the paging flows start
            // with it ready. A missing tab type becomes an empty string.
            feedRefreshTrigger.tryEmit(isParentFragmentChange)
        }
    }

    /**
     * Resets to Loading first, so collectors see a fresh load on every call.
     */
    fun initProfileData(param: String) {
        viewModelScope.launch {
            _profileFlow.value = UiState.Loading
            runCatching {
                communityProfileRepository.getCommunityProfile(param)
            }.onSuccess {
                _profileFlow.value = UiState.Success(it)
            }.onFailure {
                _profileFlow.value = UiState.Error(it)
                Timber.d(it)
            }
        }
    }

    /**
     * Runs in its own IO scope rather than viewModelScope, so the report is not cancelled when the
     * view model is cleared.
     */
    fun reportAd(item: AdType.DirectAd) {
        CoroutineScope(Dispatchers.IO).launch { ReportAdAction(this@MainCommunityViewModel, item).report() }
    }

    /**
     * Finds the topic type of the current topic among the current tab's topics, or null if none
     * matches. After the subject topics load, it sets the force cache flag to false and signals
     * the screen to open topics.
     */
    fun requestTopicOpen() {
        viewModelScope.launch {
            runCatching {
                val topicType = currentTab?.topics
                    ?.firstOrNull { it.id == getCurrentTopicId() }
                    ?.topicType
                communitySubjectTopicRepository.getSubjectTopics(topicType)
            }.onSuccess {
                communityPreference.setForceCommunityCache(false)
                _topicOpenFlow.emit(Unit)
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    /**
     * The toast resource is emitted only when blocking succeeds; failures are logged only.
     */
    fun block(id: String, type: BlockType) {
        viewModelScope.launch {
            runCatching {
                blockRepository.blockUser(id, type)
            }.onSuccess {
                _blockFlow.emit(R.string.community_block_user_toast)
            }.onFailure {
                Timber.d(it)
            }
        }
    }
}
