/*
 * Wraps the punda network APIs and a local cache database behind one repository. Most methods pass
 * one API call through, subscribing on the RxJava io scheduler and delivering on the Android main
 * thread. List screens instead get Paging 3 flows with a page size of 10, each built from a fresh
 * paging source. The track solve-status DAO keeps per-question answers and time logs while a track
 * is in progress: saveSolveStatuses and saveTrackStatusList write it, fetchTrackQuestions and the
 * observe methods read it, and solveTrackQuestions or clearTrackSolveStatus remove it. Calls to
 * qLearningApi are returned without any scheduler, so callers choose the threads.
 */
package com.tortario.punda.data

import android.text.TextUtils

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.tortario.qanda.data.punda.model.TrackTimeLog
import com.tortario.qanda.data.punda.model.RecommendContentEntity

import com.google.gson.JsonObject
import com.tortario.punda.data.pagingsource.LikePundaQuestionPagingSource
import com.tortario.punda.data.pagingsource.MyOwnTrackPundaTrackPagingSource
import com.tortario.punda.data.pagingsource.PopularTrackPagingSource
import com.tortario.punda.data.pagingsource.PundaFailedQuestionPagingSource
import com.tortario.punda.data.pagingsource.PundaUnpassedQuestionPagingSource
import com.tortario.punda.data.pagingsource.QuizHistoryPagingSource
import com.tortario.punda.data.pagingsource.SolvedQuestionPagingSource
import com.tortario.punda.data.pagingsource.SolvedTrackPagingSource
import com.tortario.punda.data.pagingsource.TagTrackPagingSource
import com.tortario.punda.data.pagingsource.TodayTrackPagingSource
import com.tortario.punda.data.pagingsource.WrongAnswerTrackPagingSource
import com.tortario.punda.entity.NextSendableQLearningAnswerModel
import com.tortario.punda.entity.PundaQuestion
import com.tortario.punda.entity.PundaQuestionAverageSolveTime
import com.tortario.punda.entity.PundaQuestionGenre
import com.tortario.punda.entity.PundaTag
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.entity.QLeaningQuestionNextExists
import com.tortario.punda.entity.QLeaningQuestionSolveAnswerMapper
import com.tortario.punda.entity.QLearningAnswer
import com.tortario.punda.entity.QLearningCheeseSection
import com.tortario.punda.entity.QLearningCurricula
import com.tortario.punda.entity.QLearningGenreDifficultiesModel
import com.tortario.punda.entity.QLearningGenres
import com.tortario.punda.entity.QLearningReasons
import com.tortario.punda.entity.QLearningRecommend
import com.tortario.punda.entity.QLearningStudyHistoryModel
import com.tortario.punda.entity.QLearningStudyModel
import com.tortario.punda.entity.QuestionSolveResult
import com.tortario.punda.entity.QuizQuestion
import com.tortario.punda.entity.SendableQLearningSolve
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.punda.source.local.CacheDatabase
import com.tortario.qanda.domain.punda.model.RecommendContent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.HashMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

import com.tortario.punda.entity.BestTrainer
import com.tortario.punda.entity.CompositionData
import com.tortario.punda.entity.TrackGradeCut
import com.tortario.punda.entity.GenreHistory
import com.tortario.punda.entity.LearningCourse
import com.tortario.punda.entity.ChapterItem
import com.tortario.punda.entity.MySolution
import com.tortario.punda.entity.FailedQuestion
import com.tortario.punda.entity.PundaQuestionStatus
import com.tortario.punda.entity.PundaRankEntry
import com.tortario.punda.entity.PundaRankPage
import com.tortario.punda.entity.TodaySection
import com.tortario.punda.entity.WrongTrack
import com.tortario.punda.entity.QuestionCount
import com.tortario.punda.entity.QuestionExplanation
import com.tortario.punda.entity.QuestionSolveResponse
import com.tortario.punda.entity.QuizExplain
import com.tortario.punda.entity.QuizHistory
import com.tortario.punda.entity.QuizSolveRequest
import com.tortario.punda.entity.QuizSolvingUser
import com.tortario.punda.entity.QuizInfo
import com.tortario.punda.entity.QuizWinner
import com.tortario.punda.entity.RecentGenre
import com.tortario.punda.entity.StudyType
import com.tortario.punda.entity.TrackQuestion
import com.tortario.punda.entity.TrackReportStatistics
import com.tortario.punda.entity.QuestionSolveHistory
import com.tortario.punda.entity.TrackSolveRequest
import com.tortario.punda.entity.TrackSolveResult
import com.tortario.punda.entity.TrackWrongQuestion
import com.tortario.punda.entity.TrainerSubjectList

import com.tortario.punda.entity.LocalPushData

import retrofit2.Response
import retrofit2.adapter.rxjava3.Result
import retrofit2.await
import retrofit2.awaitResponse

import timber.log.Timber

import com.tortario.punda.entity.TutorialProgress

/**
 * Takes one API interface per area, plus the local store and the cache database. Only the two DAOs
 * are taken from the database. quizApi stays public, so callers can reach it directly as well as
 * through the wrappers here.
 */
class PundaRepository(
    private val questionApi: PundaQuestionAPI,
    private val trackApi: PundaTrackAPI,
    private val historyApi: PundaHistoryAPI,
    private val todayApi: PundaTodayAPI,
    private val localStore: LocalStore,
    private val logApi: PundaLogApi,
    val quizApi: PundaQuizApi,
    private val qLearningApi: QLearningApi,
    cacheDatabase: CacheDatabase,
) {

    /**
     * DAO for recommend content entries. Only saveRecentQuestion writes to it, and nothing in this
     * class reads it.
     */
    private val eventSink = cacheDatabase.recommendContentDao()

    /**
     * DAO for per-track question solve statuses and track time logs. The save methods write it,
     * fetchTrackQuestions and the observe methods read it, and entries for a track are deleted
     * after submission or by clearTrackSolveStatus.
     */
    private val statusStore = cacheDatabase.trackSolveStatusDao()

    fun fetchQuestion(id: Int): Observable<Result<PundaQuestion>> {
        // The Result wrapper carries network and HTTP failures as emitted values, so the stream
        // does not end in onError for them.
        return questionApi.getQuestion(id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchQuestionExplanations(id: Int): Observable<List<QuestionExplanation>> {
        return questionApi.getQuestionExplanations(id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchQuestionRelatedQuestion(id: Int): Observable<List<PundaQuestion>> {
        return questionApi.getQuestionRelatedQuestion(id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchQuestionRelatedTracks(id: Int): Observable<List<PundaTrack>> {
        return questionApi.getQuestionRelatedTracks(id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun solveQuestion(
        id: Int,
        answer: String,
        solveTime: Long,
        solveResult: Int,
        trackId: Int,
    ): Observable<Response<QuestionSolveResponse>> {
        // Answer, elapsed time, result code and track id are forwarded unchanged. With the
        // Response wrapper, a non-2xx reply arrives through onNext with its status code rather
        // than as an error.
        return questionApi.solveQuestion(id, answer, solveTime, solveResult, trackId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    // Sends a solve without an answer, always with solve result 1.
    fun solveQuestionWithoutAnswer(
        id: Int,
        solveTime: Long,
        trackId: Int,
    ): Observable<Response<QuestionSolveResponse>> {
        // Shares solveQuestion's endpoint, so the caller receives the same Response type and
        // checks it the same way.
        return questionApi.solveQuestion(id, null, solveTime, 1, trackId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchTodayTrackList(): Observable<List<TodaySection>> {
        // Selected section ids are joined with commas, so [3, 7] becomes "3,7". With no selection
        // an empty string is sent; loadNextQuestion and fetchTodayNextSectionName send null in
        // that case instead.
        val ids = localStore.selectedSectionIds.joinToString(",")
        return todayApi.getTrackListOfToday(ids)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchTrack(trackId: Int): Observable<PundaTrack> {
        return trackApi.getTrack(trackId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    // Only questions that already have a locally stored solve status are kept.
    fun fetchTrackQuestions(trackId: Int): Single<List<PundaQuestionStatus>> {
        // Each track question is emitted on its own so the DAO can be checked per question. These
        // lookups come before observeOn, so they run on the io thread, and toList gathers the kept
        // questions into one list.
        return trackApi.getTrackQuestions(trackId)
            .switchMap { Observable.fromIterable(it) }
            .filter { statusStore.findSolveStatus(trackId, it.question.id) != null }
            .map {
                // The status is looked up again because filter cannot pass it along. The fallbacks
                // of 0, false and null apply only if the row is gone by this second lookup.
                val status = statusStore.findSolveStatus(trackId, it.question.id)
                PundaQuestionStatus(
                    it,
                    status?.solveTime ?: 0L,
                    status?.isSolved ?: false,
                    status?.answer,
                )
            }
            .toList()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchTrackQuestionList(trackId: Int): Observable<List<TrackQuestion>> {
        // Same endpoint as fetchTrackQuestions, but returned raw, with no local status attached
        // and no filtering.
        return trackApi.getTrackQuestions(trackId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchTrackList(
        page: Int = 1,
        gradeLevelId: Int? = null,
    ): Observable<Result<List<PundaTrack>>> {
        // The defaults request page 1 with no grade filter.
        return trackApi.getTrackList(page, gradeLevelId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /** The punda track page's recent tracks, written from it: the first page of the user's solved tracks of [type]. */
    fun fetchRecentTracks(type: Int): Observable<Result<List<PundaTrack>>> {
        // The page argument is sent as null.
        return historyApi.getSolvedTrackList(null, type)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchTodayNextSectionName(): Observable<String> {
        val string = localStore.selectedSectionIds
        // An empty selection sends null. Otherwise the comma-joined ids are sent, and ifEmpty
        // still turns a join that yields an empty string into null.
        return if (string.isNotEmpty()) {
            val joinToString = string.joinToString(separator = ",")
            todayApi.getTodayNextSectionName(joinToString.ifEmpty { null })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        } else {
            todayApi.getTodayNextSectionName(null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun fetchTrackMakingQuestions(
        genres: String,
        tags: String,
    ): Observable<Response<List<PundaQuestion>>> {
        // Genre and tag filters are passed through as strings the caller has already formatted.
        return trackApi.getTrackMakingQuestionList(genres, tags)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchTagList(genres: String): Observable<Result<List<PundaTag>>> {
        return trackApi.getTagList(genres)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchQuestionCount(
        genres: String,
        tags: String,
    ): Observable<Result<QuestionCount>> {
        return trackApi.getQuestionCount(genres, tags)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun postTrackMaking(parms: HashMap<String, Any>): Observable<Response<JsonObject>> {
        // The parameter map is sent exactly as the caller built it. The reply body is handed back
        // as an unparsed JsonObject.
        return trackApi.postTrackMaking(parms)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchTagTracks(tagId: Int, typeId: Int): Observable<Result<List<PundaTrack>>> {
        // Non-paged counterpart of getTagTrackStream, taking the same tag and type ids.
        return trackApi.getTagTrackList(tagId, typeId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun likeQuestion(questionId: Int): Observable<Int> {
        // Only the HTTP status code of the reply is emitted, such as 200, so callers judge success
        // by comparing the code themselves.
        return questionApi.likeQuestion(questionId)
            .map { it.code() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getLikePundaQuestionStream(startAt: Int?): Flow<PagingData<PundaQuestion>> {
        // This stream and every stream below use a page size of 10 and a factory lambda, so each
        // invalidation gets a new paging source. startAt is handed to the source unchanged.
        return Pager(PagingConfig(10), pagingSourceFactory = {
            LikePundaQuestionPagingSource(historyApi, startAt)
        }).flow
    }

    fun getWrongAnswerTrackStream(): Flow<PagingData<WrongTrack>> {
        return Pager(PagingConfig(10), pagingSourceFactory = {
            WrongAnswerTrackPagingSource(historyApi)
        }).flow
    }

    fun getOwnTrackStream(): Flow<PagingData<PundaTrack>> {
        return Pager(PagingConfig(10), pagingSourceFactory = {
            MyOwnTrackPundaTrackPagingSource(historyApi)
        }).flow
    }

    fun getSolvedTrackStream(startAt: Int): Flow<PagingData<PundaTrack>> {
        return Pager(PagingConfig(10), pagingSourceFactory = {
            SolvedTrackPagingSource(historyApi, startAt)
        }).flow
    }

    fun getTodayTrackStream(
        index: Int,
        sectionStr: String,
    ): Flow<PagingData<PundaTrack>> {
        // index and sectionStr are passed to the paging source as given.
        return Pager(PagingConfig(10), pagingSourceFactory = {
            TodayTrackPagingSource(todayApi, index, sectionStr)
        }).flow
    }

    fun getPopularTrackStream(startAt: Int?): Flow<PagingData<PundaTrack>> {
        return Pager(PagingConfig(10), pagingSourceFactory = {
            PopularTrackPagingSource(trackApi, startAt)
        }).flow
    }

    fun getTagTrackStream(tagId: Int, typeId: Int): Flow<PagingData<PundaTrack>> {
        return Pager(PagingConfig(10), pagingSourceFactory = {
            TagTrackPagingSource(trackApi, tagId, typeId)
        }).flow
    }

    fun getSolvedQuestionStream(startAt: Int): Flow<PagingData<PundaQuestion>> {
        return Pager(PagingConfig(10), pagingSourceFactory = {
            SolvedQuestionPagingSource(historyApi, startAt)
        }).flow
    }

    fun getQuizHistoryStream(): Flow<PagingData<QuizHistory>> {
        return Pager(PagingConfig(10), pagingSourceFactory = {
            QuizHistoryPagingSource(quizApi)
        }).flow
    }

    fun getFailedQuestionStream(
        trackId: Int,
    ): Flow<PagingData<FailedQuestion>> {
        // Uses the same history API and item type as getUnPassedQuestionStream, but a different
        // paging source decides which questions are listed.
        return Pager(PagingConfig(10), pagingSourceFactory = {
            PundaFailedQuestionPagingSource(historyApi, trackId)
        }).flow
    }

    fun getUnPassedQuestionStream(
        trackId: Int
    ): Flow<PagingData<FailedQuestion>> {
        // Built like getFailedQuestionStream, but with the paging source for questions the user
        // has not passed.
        return Pager(
            PagingConfig(10),
            pagingSourceFactory = {
                PundaUnpassedQuestionPagingSource(historyApi, trackId)
            }
        ).flow
    }

    fun fetchQuestionSolveHistory(questionId: Int): Observable<QuestionSolveHistory> {
        return historyApi.getQuestionSolveHistory(questionId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchTrackQuestionSolveHistories(trackId: Int): Observable<Result<List<QuestionSolveHistory>>> {
        // The Result list is returned raw; fetchSolvedTrackQuestions builds on this same call.
        return trackApi.getTrackQuestionSolveHistories(trackId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    // An empty or missing filter keeps every question.
    fun fetchFilteredTrackQuestions(
        trackId: Int,
        filterList: List<Int>? = null,
    ): Single<List<PundaQuestionStatus>> {
        // Here observeOn comes before filter, so the filtering, mapping and toList run on the main
        // thread while the request still subscribes on io. Every kept question gets a blank
        // status: zero time, unsolved and no answer.
        return trackApi.getTrackQuestions(trackId)
            .switchMap { Observable.fromIterable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .filter { filterList.isNullOrEmpty() || filterList.contains(it.question.id) }
            .map { PundaQuestionStatus(it, 0L, false, null) }
            .toList()
            .subscribeOn(Schedulers.io())
    }

    fun fetchSolvedTrackQuestions(trackId: Int): Single<List<PundaQuestionStatus>> {
        // Results without a response body are dropped rather than raised. This includes network
        // failures, so a failed request yields an empty list instead of an error.
        return trackApi.getTrackQuestionSolveHistories(trackId)
            .filter { it.response()?.body() != null }
            .map { it.response()!!.body()!! }
            .switchMap { Observable.fromIterable(it) }
            .filter { it.result == QuestionSolveResult.PASS }
            .map { TrackQuestion(it.order, it.question) }
            .observeOn(AndroidSchedulers.mainThread())
            .map { PundaQuestionStatus(it, 0L, false, null) }
            .toList()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun reportQuestion(id: Int, reason: String): Completable {
        // Completes on success. The reason string is sent as given.
        return questionApi.reportQuestion(id, reason)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun likeTrack(id: Int): Observable<Int> {
        // Action code 1 is sent for a like.
        return setTrackLikeAction(id, 1)
    }

    fun dislikeTrack(id: Int): Observable<Int> {
        // Action code 2 is sent for a dislike.
        return setTrackLikeAction(id, 2)
    }

    fun setTrackLikeAction(trackId: Int, action: Int): Observable<Int> {
        // Only the HTTP status code of the reply is emitted, as with likeQuestion.
        return trackApi.setTrackLikeAction(trackId, action)
            .map { it.code() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchLocalPushData(
        key: String
    ): Single<LocalPushData> = quizApi.getLocalPushData(key)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun loadQuizPopupTitle(): Single<String> {
        // A JSON-null title makes the filtered Maybe empty, and toSingle then fails with
        // NoSuchElementException instead of emitting a string.
        return quizApi.loadQuizPopupTitle()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .filter { it.get("title").isJsonNull.not() }
            .map { it.get("title").asString }
            .toSingle()
    }

    fun loadQuizExplain(): Single<List<QuizExplain>> {
        return quizApi.loadQuizExplain()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchQuizWinner(
        quizId: Int,
    ): Single<List<QuizWinner>> = quizApi.getQuizWinner(quizId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun fetchQuizResult(
        question_id: Int
    ): Single<QuizHistory> = quizApi.getQuizResult(question_id)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun fetchQuizQuestions(
        questionId: Int
    ): Single<List<QuizQuestion>> = quizApi.getQuizQuestions(questionId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun fetchQuizSolvingUser(quizId: Int): Single<List<QuizSolvingUser>> = quizApi.getQuizSolvingUser(quizId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun fetchReceiveCoin(quizId: Int): Completable {
        return quizApi.getReceiveCoin(quizId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun loadNextQuestion(): Observable<Result<PundaQuestion>> {
        val sectionString = localStore.selectedSectionIds.joinToString(",")
        // A blank joined string becomes null so no section filter is sent. For example, [] gives
        // "" and then null, while [4] gives "4".
        val sectionId = if (sectionString.isBlank()) {
            null
        } else {
            sectionString
        }
        return questionApi.loadNextQuestion(sectionId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun isSolvableGrade(grade: Int): Single<Boolean> {
        // The server's solvable grades are fetched on every call and checked for grade after
        // delivery on the main thread. For example, [1, 2, 3] with grade 2 gives true.
        return quizApi.loadSolvableGrade()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .map { it.contains(grade) }
    }

    fun sendQuizQuestionViewLog(
        trackId: Int,
        body: HashMap<String, String>
    ):Completable {
        // The body map is sent as the view-log payload for the given track id.
        return quizApi.sendQuizQuestionViewLog(trackId, body)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun postPundaQuestionUserSolution(
        questionId: Int,
        image_key: String
    ): Observable<MySolution> {
        // Posts the key of the user's own solution image and emits the MySolution the server
        // returns.
        return questionApi.postPundaQuestionUserSolution(questionId, image_key)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchQuestionUserSolution(
        questionId: Int
    ): Observable<MySolution> {
        return questionApi.getPundaQuestionUserSolution(questionId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchPopularTagList(tagIds: String?): Observable<Response<List<PundaTag>>> {
        // Null and empty tagIds both become null, so the API receives no tag filter rather than an
        // empty string.
        return trackApi.getPopularTagList(if (TextUtils.isEmpty(tagIds)) null else tagIds)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    // Local solve status of the track is cleared once the solves are submitted.
    fun solveTrackQuestions(
        trackId: Int,
        solves: TrackSolveRequest
    ): Observable<Response<TrackSolveResult>> {
        // doOnComplete sits after subscribeOn and before observeOn, so the DAO delete runs on the
        // io thread. It fires only when the stream completes, not on error. Because replies are
        // wrapped in Response, a non-2xx answer still completes and still clears the stored
        // status.
        return trackApi.solveTrackQuestions(trackId, solves)
            .subscribeOn(Schedulers.io())
            .doOnComplete { statusStore.deleteByTrackId(trackId) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchTrackGenres(trackId: Int): Observable<List<PundaQuestionGenre>> {
        return trackApi.getTrackGenres(trackId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchQuestionAverageSolveTime(questionId: Int): Observable<PundaQuestionAverageSolveTime> {
        return questionApi.getPundaQuestionAverageSolveTime(questionId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchMyOwnTracks(): Observable<Result<List<PundaTrack>>> {
        return historyApi.getMyOwnTrackList()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchWrongHistory(): Observable<Result<List<WrongTrack>>> {
        return historyApi.getWrongTrackHistory()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchWrongTrackHistoryStatus(): Observable<Int> {
        // A reply with no status field maps to 0.
        return historyApi.getWrongTrackHistoryStatus()
            .map { if (it.has("status")) it.get("status").asInt else 0 }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchCurrentQuizStatus(): Single<QuizInfo> {
        return quizApi.getCurrentQuizStatus()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchPundaExamTrackCompositionData(trackId: Int): Observable<CompositionData> {
        return trackApi.getPundaExamTrackCompositionData(trackId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchTrackReportWrongQuestions(trackId: Int): Observable<Result<List<TrackWrongQuestion>>> {
        return trackApi.getTrackReportWrongQuestions(trackId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchTrackReportStatistics(trackId: Int): Observable<Result<TrackReportStatistics>> {
        return trackApi.getTrackReportStatistics(trackId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchTrackReportWrongGenres(trackId: Int): Observable<Result<List<PundaQuestionGenre>>> {
        return trackApi.getTrackReportWrongGenres(trackId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchExamTrackGradeGut(gradeGutId: Int): Observable<List<TrackGradeCut>> {
        // The grade-cut id is passed through as given.
        return trackApi.getExamTrackGradeGut(gradeGutId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchGenreDetail(genreId: Int): Observable<Response<PundaQuestionGenre>> {
        return todayApi.getGenreDetail(genreId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchGenreHistory(genreId: Int): Observable<Response<GenreHistory>> {
        return todayApi.getGenreHistory(genreId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchLearningCourse(id: Int, ids: String): Observable<Response<List<LearningCourse>>> {
        // id and the ids string are forwarded to the learning-course endpoint unchanged.
        return todayApi.getLearningCourse(id, ids)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchLearningRange(): Observable<Response<List<ChapterItem>>> {
        return todayApi.getLearningRagne()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    suspend fun fetchTutorialResult(): TutorialProgress {
        // Suspends until the call finishes. await throws on a non-2xx reply or a network failure
        // instead of returning a value.
        return todayApi.getTutorialResult().await()
    }

    fun submitQuizQuestion(questionId: Int, body: QuizSolveRequest): Completable {
        return quizApi.submitQuizQuestion(questionId, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchTrainerSubjectList(trainerId: Int): Observable<Response<TrainerSubjectList>> {
        return trackApi.getTrainerSubjectList(trainerId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchPundaRankMe(): Observable<PundaRankEntry> {
        return todayApi.getPundaRankMe()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchPundaRank(page: Int): Single<PundaRankPage> {
        // The page number goes straight to the ranking endpoint.
        return todayApi.getPundaRank(page)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchWorkbookFetch(): Completable {
        return todayApi.getWorkbookFetch()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchStudyType(): Single<StudyType> {
        // The calls to qLearningApi in this class apply no schedulers, so the caller must
        // subscribe on a background scheduler itself.
        return qLearningApi.getStudyType()
    }

    fun putStudyType(params: HashMap<String, Any>): Completable {
        return qLearningApi.putStudyType(params)
    }

    fun fetchQLearningCurricula(): Single<QLearningCurricula> {
        return qLearningApi.getQLearningCurricula()
    }

    fun fetchOwnQLearningCurricula(): Single<QLearningCurricula> {
        return qLearningApi.getOwnQLearningCurricula()
    }

    /**
     * Emits the curricula the server returns after the ids are set.
     */
    fun setCurriculumIds(params: HashMap<String, Any>): Single<QLearningCurricula> =
        qLearningApi.setCurriculumIds(params)

    fun fetchGenreDifficulty(subSectionId: Int): Single<QLearningGenres> =
        qLearningApi.getGenreDifficulty(subSectionId)

    fun fetchRecentGenre(
        curriculumId: Int
    ): Single<RecentGenre> = qLearningApi.getRecentGenre(curriculumId)

    fun fetchSectionConcepts(curriculumId: Int): Single<QLearningCheeseSection> =
        qLearningApi.getSectionConcepts(curriculumId)

    fun fetchReportReason(): Single<QLearningReasons> =
        qLearningApi.getReportReason()

    /**
     * difficulty is sent as a string and questionNum as given.
     */
    fun fetchQLearningGenreQuestion(
        subSectionId: Int,
        difficulty: String,
        questionNum: Int
    ): Single<QLearningStudyModel> = qLearningApi.getQLearningGenreQuestion(subSectionId, difficulty, questionNum)

    suspend fun archiveGenre(subSectionId: Int):Boolean {
        // Suspends on awaitResponse. Any HTTP status outside 2xx yields false, while a network
        // failure is thrown rather than returned as false.
        val response = qLearningApi.archiveGenre(subSectionId)
        val wrapperedResponse = response.awaitResponse()
        return wrapperedResponse.isSuccessful
    }

    fun solveQLearningQuestion(
        questionId: Int,
        body: SendableQLearningSolve,
    ): Single<QLeaningQuestionSolveAnswerMapper> = qLearningApi.solveQLearningQuestion(questionId, body)

    fun nextDifficulty(id: Int, body: NextSendableQLearningAnswerModel): Single<QLearningGenreDifficultiesModel> =
        qLearningApi.nextDifficulty(id, body)

    /**
     * Runs the scrap request on io, then reads the scrapped flag on the main thread. A JSON-null
     * flag makes the Maybe empty, and toSingle fails with NoSuchElementException.
     */
    fun scrapQLearningQuestion(
        subSectionId: Int,
        parms: HashMap<String, Any>,
    ): Single<Boolean> = questionApi.scrapQLearningQuestion(subSectionId, parms)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .filter { hasScrapped(it) }
        .map { getScrapped(it) }
        .toSingle()

    /**
     * True when the scrapped field is not JSON null; getScrapped is called only after this check
     * passes.
     */
    private fun hasScrapped(it: JsonObject) = it.get("scrapped").isJsonNull.not()

    private fun getScrapped(it: JsonObject) = it.get("scrapped").asBoolean

    /**
     * Unlike the qLearningApi calls, this one goes through questionApi and does get io and
     * main-thread schedulers.
     */
    fun getQLearningExplanations(questionIndex: Int): Single<QLearningAnswer> = questionApi
        .getQLearningExplanations(questionIndex)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * genreIds may be null, in which case null is passed on.
     */
    fun fetchQLearningGenreQuestionInProgress(
        subSectionId: Int,
        genreIds: String?,
    ): Single<QLearningStudyHistoryModel> = qLearningApi.getQLearningGenreQuestionInProgress(subSectionId,genreIds)

    fun finishQLearningQuestionSet(contentId: Int): Single<QLeaningQuestionNextExists>
            = qLearningApi.finishQLearningQuestionSet(contentId)

    fun sendReportReason(
        questionId: Int,
        params: HashMap<String, Any>,
    ): Completable {
        return qLearningApi.sendReportReason(questionId, params)
    }

    /**
     * Logs go through logApi with io and main-thread schedulers applied.
     */
    fun sendLearningScopeSettingLog(body: HashMap<String, Any>): Completable =
        logApi.sendLearningScopeSettingLog(body)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun getQLearningRecommend(subSectionId: Int): Single<QLearningRecommend> =
        questionApi.getQLearningRecommend(subSectionId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun getBestTrainers(): Observable<Response<List<BestTrainer>>> =
        trackApi.getBestTrainer()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun sendTrackLeavingUserLog(body: HashMap<String, Any>): Completable =
        logApi.sendTrackLeavingUserLog(body)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Reads the stored time of the track time log with this id, synchronously on the caller's
     * thread. Returns null when no log exists.
     */
    fun getTimeLogId(id: Long): Long? {
        return statusStore.findTimeLog(id)?.time
    }

    fun observeSolveStatus(trackId: Int): Single<Boolean> {
        // fromCallable defers the DAO query until subscription and adds no scheduler, so the query
        // runs on whichever thread subscribes. The Int id is widened to Long for the DAO.
        return Single.fromCallable { statusStore.hasSolveStatus(trackId.toLong()) }
    }

    fun observeTrackSolved(trackId: Int): Single<Boolean> {
        // Same deferred, scheduler-free pattern as observeSolveStatus, asking the DAO whether the
        // track is marked solved.
        return Single.fromCallable { statusStore.isTrackSolved(trackId.toLong()) }
    }

    fun saveRecentQuestion(pundaQuestion: PundaQuestion) {
        // Stores the question as a recommend entry keyed by its id as a string, with its image
        // URL, the user's grade, the punda content type and two fixed display strings. runBlocking
        // blocks the caller's thread until the insert finishes. A question without an image or
        // image URL throws NullPointerException before anything is inserted.
        runBlocking { eventSink.insert(
            RecommendContentEntity(
                pundaQuestion.id.toString(),
                pundaQuestion.image?.imageUrl!!,
                localStore.userGrade,
                RecommendContent.ContentType.PUNDA.type,
                "\uc774 \ubb38\uc81c\ub97c \ud480\uace0 \uc788\uc5c8\uc5b4\uc694 \u270f\ufe0f",
                "\ubb38\uc81c\ub97c \uacc4\uc18d \ud480\uc5b4\ubcfc\uae4c\uc694?",
                )
        ) }
    }

    fun clearTrackSolveStatus(trackId: Int) {
        // Fire-and-forget delete on io. The returned Disposable is not kept, and errors are only
        // logged through Timber.
        Completable.fromCallable { statusStore.deleteByTrackId(trackId) }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Timber.d(it) })
    }

    fun saveSolveStatuses(
        trackId: Int,
        statuses: List<PundaQuestionStatus>,
        timeLogRequestBody: Long
    ): Completable {
        // Entities are built eagerly on the calling thread, but nothing is written until the
        // Completable is subscribed. No scheduler is applied.
        val entities = statuses.map { PundaQuestionStatus.toEntity(trackId, it) }
        // The time log pairs the track id with the given long value.
        val timeLog = TrackTimeLog(trackId, timeLogRequestBody)
        return Completable.fromCallable { statusStore.insertStatusesWithTimeLog(entities, timeLog) }
    }

    fun saveTrackStatusList(trackId: Int, statusList: List<PundaQuestionStatus>): Completable {
        // Works like saveSolveStatuses without the time log. Statuses are converted now and
        // inserted on subscription, on the subscriber's thread.
        val statuses = statusList.map { PundaQuestionStatus.toEntity(trackId, it) }
        return Completable.fromCallable { statusStore.insertStatuses(statuses) }
    }

}
