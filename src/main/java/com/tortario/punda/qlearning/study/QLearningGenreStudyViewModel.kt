/*
 * Runs one genre study session: it loads a question set into a single LiveData model, either by
 * resuming ids kept in the local store or by fetching a fresh set. From the current index it
 * derives the current question, button label, icon and the number-item list. Answers are written
 * into the current question in place, then sent for scoring one at a time or as a batch, and the
 * results are attached as scoredAnswer. Finishing a set first sends any unscored answers, then
 * either fetches next difficulties or clears the stored progress. Values are set with .value, so
 * every mutating call must run on the main thread.
 */
package com.tortario.punda.qlearning.study

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.tortario.punda.data.usecase.CompletedGenreQuestionSet
import com.tortario.punda.data.usecase.GenreQuestionParams
import com.tortario.punda.data.usecase.SolveGenreQuestionParams
import com.tortario.punda.entity.NextSendableQLearningAnswerModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.tortario.punda.data.usecase.GetGenreQuestionInProgressUseCase
import com.tortario.punda.data.usecase.GetGenreQuestionUseCase
import com.tortario.punda.data.usecase.GetNextGenreQuestionSet
import com.tortario.punda.data.usecase.GetReportListUseCase
import com.tortario.punda.data.usecase.PutStudyTypeUseCase
import com.tortario.punda.data.usecase.SolveGenreQuestionUseCase
import com.tortario.punda.entity.NextSendableQLearningAnswer
import com.tortario.punda.entity.QLeaningQuestionSolveAnswer
import com.tortario.punda.entity.QLearningGenreDifficultiesModel
import com.tortario.punda.entity.QLearningGenreLevelCount
import com.tortario.punda.entity.QLearningQuestion
import com.tortario.punda.entity.QLearningStudyModel
import com.tortario.punda.entity.QLearningStudyStatus
import com.tortario.punda.entity.QuestionSolveResult
import com.tortario.punda.entity.SendableQLearningAnswer
import com.tortario.punda.entity.SendableQLearningSolve
import com.tortario.qanda.baseapp.model.NetworkStatus
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import livedata.toLiveData

import localstore.QLearningLocalStore

import questionitem.QuestionNumberItem

import com.tortario.punda.R

import usecase.GetGenreQuestionDone
import usecase.SaveGenreQuestionDone
import usecase.SendReportUseCase

/**
 * The use cases run inside withContext(Dispatchers.IO), except checkNextExists and the done-status
 * calls. Some local store reads and writes, in emitStudyModel and saveDifficulty, also run on the
 * calling thread.
 */
@HiltViewModel
class QLearningGenreStudyViewModel @Inject constructor(
    private val genreListUseCase: GetGenreQuestionUseCase,
    private val solveGenreQuestionUseCase: SolveGenreQuestionUseCase,
    private val getGenreQuestionInProgressUseCase: GetGenreQuestionInProgressUseCase,
    private val completedGenreQuestionSet: CompletedGenreQuestionSet,
    private val getNextGenreQuestionSet: GetNextGenreQuestionSet,
    private val getReportListUseCase: GetReportListUseCase,
    private val sendReportUseCase: SendReportUseCase,
    private val putStudyTypeUseCase: PutStudyTypeUseCase,
    private val getGenreQuestionDone: GetGenreQuestionDone,
    private val saveGenreQuestionDone: SaveGenreQuestionDone,
    private val localStore: QLearningLocalStore
): BaseViewModelV2() {

    /**
     * Most methods change the question objects inside this model in place and then assign the same
     * model back.
     */
    private val _studyModel = MutableLiveData<QLearningStudyModel?>()
    val studyModelLiveData = _studyModel.toLiveData().distinctUntilChanged()

    /**
     * Every sent answer takes this as its category, and falls back to 26 while it is unset.
     */
    private val _timeLimit = MutableLiveData<Int>()
    private val timeLimitLiveData = _timeLimit.toLiveData().distinctUntilChanged()

    private val _reasonsList = MutableLiveData<List<String>?>()
    val reasonsLiveData = _reasonsList.toLiveData()

    /**
     * Drives the current question, button text, button icon and previous-button colour;
     * setCurrentIndex is the only writer.
     */
    private val _currentIndex = MutableLiveData<Int>()
    val currentIndexLiveData = _currentIndex.toLiveData()

    private val _questionItems = MutableLiveData<List<QuestionNumberItem>?>()
    val questionItemsLiveData = _questionItems.toLiveData()

    private val _studySolve = MutableLiveData<SendableQLearningSolve>()
    private val solveLiveData = _studySolve.toLiveData()

    private val _isSolving = MutableLiveData(false)
    private val solvingLiveData = _isSolving.toLiveData().distinctUntilChanged()

    private val _difficulties = MutableLiveData<QLearningGenreDifficultiesModel?>()
    val difficultiesLiveData = _difficulties.toLiveData()

    private val _difficulty = MutableLiveData<String?>()
    val difficultyLiveData = _difficulty.toLiveData()

    private val _networkStatus = MutableLiveData<NetworkStatus>()
    val networkStatusLiveData = _networkStatus.toLiveData()

    /**
     * Reads the model at the moment the index changes, so a new model alone does not re-emit.
     * List.get throws if the index is past the end.
     */
    val currentQuestionLiveData = _currentIndex.map {
        _studyModel.value?.questions?.get(it)
    }

    /**
     * The label is recomputed only when the index changes, using the first label when
     * isLastQuestionSolved holds.
     */
    val buttonTextLiveData = _currentIndex.map {
        if (isLastQuestionSolved()) "채점하기" else "다음 문제"
    }

    /**
     * Recomputed only when the index changes.
     */
    val buttonIconLiveData = currentIndexLiveData.map {
        if (isFirstUnsolvedIndex) R.drawable.ic_first_unsolved else R.drawable.ic_not_first_unsolved
    }

    /**
     * Decides how isLastQuestionSolved finds its target index and whether emitStudyModel keeps
     * only unscored questions.
     */
    private val _solveMode = MutableLiveData<SolveMode>()
    val solveModeLiveData = _solveMode.toLiveData().distinctUntilChanged()

    // Answers of unscored questions that already carry a skip type
    private val sendableAnswers: List<SendableQLearningAnswer>?
        get() = _studyModel.value?.questions?.mapNotNull { question ->
            if(question.scoredAnswer == null && question.skipType != null) {
                // skipType is never null here because of the filter. Example: questions that are
                // scored, unscored with skip type 2, and unscored with no skip type give one
                // answer.
                SendableQLearningAnswer(
                    id = question.id,
                    answer = question.answer,
                    elapsed = question.elapsed ?: 0L,
                    skipType = question.skipType ?: 1,
                    category = _timeLimit.value ?: 26
                )
            } else null
        }

    /**
     * Every unscored question, in question order, with a missing skip type sent as 1.
     * applySolveAnswers relies on this order.
     */
    private val pendingAnswers: List<SendableQLearningAnswer>?
        get() = _studyModel.value?.questions?.filter { question ->
            question.scoredAnswer == null
        }?.map { question ->
            SendableQLearningAnswer(
                id = question.id,
                answer = question.answer,
                elapsed = question.elapsed ?: 0L,
                skipType = question.skipType ?: 1,
                category = _timeLimit.value ?: 26
            )
        }

    val isFirstUnsolvedIndex: Boolean
        get() {
            // Example: scored flags [yes, no, no] give 1. If every question is scored, the result
            // is -1 and isCurrentIndex compares against 0.
            val index = _studyModel.value?.questions?.indexOfFirst { it.scoredAnswer == null } ?: -1
            return isCurrentIndex(index)
        }

    // True when the current index is the last question still to be answered
    fun isLastQuestionSolved(): Boolean {
        // SINGLE targets the final index. MULTIPLE walks back from the end, and nextIndex() after
        // previous() is the index just returned. Example: scored [no, yes, no, yes] stops at 2.
        val index = if(_solveMode.value == SolveMode.SINGLE)  {
            (_studyModel.value?.questions?.size ?: 0) - 1
        } else {
            // No unscored question, or no model, gives -1, so isLastQuestion falls back to the
            // final index.
            _studyModel.value?.questions?.listIterator(_studyModel.value?.questions?.size ?: 0)
                ?.run {
                    while(hasPrevious()) if(previous().scoredAnswer == null) {
                        return@run nextIndex()
                    }
                    -1
                } ?: -1
        }

        return isLastQuestion(index)
    }

    /**
     * An empty or missing model gives -1, and setCurrentIndex never stores a negative index, so
     * this is false then.
     */
    fun isLastIndex(): Boolean {
        return (_studyModel.value?.questions?.size ?: 0) - 1 == _currentIndex.value
    }

    /**
     * -1 means no target, so the final index is checked instead.
     */
    fun isLastQuestion(index: Int): Boolean {
        if(index == -1) {
            if((_studyModel.value?.questions?.size ?: 0) - 1 == _currentIndex.value) {
                return true
            }
        }
        else {
            if(index == _currentIndex.value) {
                return true
            }
        }

        return false
    }

    /**
     * -1 means no target, so index 0 counts as the match.
     */
    fun isCurrentIndex(index: Int): Boolean {
        if(index == -1) {
            if(0 == _currentIndex.value) {
                return true
            }
        }
        else {
            if(index == _currentIndex.value) {
                return true
            }
        }

        return false
    }

    fun moveToNextQuestion() {
        // Elvis binds tighter than >, so the unset index counts as 0 here, but let on a null index
        // still makes this a no-op. Going through setCurrentIndex refreshes the items.
        if((_studyModel.value?.questions?.size ?: 0) - 1 > _currentIndex.value ?: 0)
            _currentIndex.value?.let { setCurrentIndex(it.plus(1)) }
    }
    fun moveToPreviousQuestion() {
        // Stops at 0, and does nothing while the index is unset.
        if(0 < _currentIndex.value ?: 0)
            _currentIndex.value?.let { setCurrentIndex(it.minus(1)) }
    }

    fun setTimeLimit(timeLimit: Int) {
        _timeLimit.value = timeLimit
    }

    /**
     * Writes only when nothing is stored for this genre and difficulty, so a resumed set keeps its
     * first ids. Example: ids 5, 9, 12 are stored as "5,9,12".
     */
    suspend fun saveIds(genre: Int, difficulty: String, studyModel: QLearningStudyModel) {
        withContext(Dispatchers.IO) {
            if(localStore.getStudyIds(genre, difficulty) == null)
                localStore.saveStudyIds(
                    genre = genre,
                    difficulty = difficulty,
                    ids = studyModel.questions?.map { it.id }
                        ?.joinToString(",")
                )
        }
    }

    /**
     * difficulty may be null, as passed from checkGenreQuestionSet.
     */
    suspend fun removeIds(genre: Int, difficulty: String?) {
        withContext(Dispatchers.IO) {
            localStore.removeStudyIds(genre, difficulty)
        }
    }

    suspend fun removeRecentGenreData(genre: Int) {
        withContext(Dispatchers.IO) {
            localStore.removeRecentGenre(genre)
        }
    }

    suspend fun removeLottieData() {
        withContext(Dispatchers.IO) {
            // Uses the ids of the set currently held, which may be the filtered list in MULTIPLE
            // mode.
            val list = _studyModel.value?.questions?.map { q -> q.id }
            localStore.removeLottieCountCase(list)
        }
    }

    fun sendReport(msg: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Reports against the current question's id, or 0 without one. runCatching
                // discards any failure.
                runCatching { sendReportUseCase.suspendExecute((currentQuestionLiveData.value?.id ?: 0) to msg) }
            }
        }
    }

    fun setCurrentIndex(index: Int) {
        // Only negatives are rejected. A too-large index still reaches currentQuestionLiveData's
        // get.
        if(index < 0)
            return

        // Items are rebuilt before the index is published, so index observers see fresh items.
        updateQuestionItems()
        _currentIndex.value = index
    }

    fun saveDifficulty(difficulty: String, genre: Int) {
        _difficulty.value = difficulty
        // Persists the difficulty that was just stored in _difficulty.
        localStore.saveGenreIds(genre, _difficulty.value)
    }

    fun setQuestions(questions: List<QLearningQuestion>) {
        // With no model loaded, also runs on null and nothing changes.
        _studyModel.value = _studyModel.value.also {
            it?.questions = questions
        }
    }

    fun setSolveMode(mode: SolveMode) {
        _solveMode.value = mode
    }

    fun solveSingleQuestion(
        genre: Int,
        solve: SendableQLearningSolve
    ) {
        // The result is applied to whatever index is current when the response arrives, not when
        // the call began.
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                solveGenreQuestionUseCase.suspendExecute(SolveGenreQuestionParams(genre, solve))
            }

            // A null or empty result list leaves the answer and the index untouched.
            if(data?.results.isNullOrEmpty()) return@launch

            setCurrentAnswer(data?.results?.first())

            // A passed question moves on, anything else stays on the current index
            if(data?.results?.first()?.result != QuestionSolveResult.PASS) {
                // Re-setting the same index only refreshes the number items, so the result mark
                // appears.
                setCurrentIndex(_currentIndex.value ?: 0)
            } else {
                moveToNextQuestion()
            }
        }
    }

    fun solveMultiQuestion(genre: Int, submittable: Boolean) {
        viewModelScope.launch {
            // submittable sends every unscored question. Otherwise only those with a skip type are
            // sent.
            val answers = if (submittable) pendingAnswers else sendableAnswers
            if(answers.isNullOrEmpty()) return@launch

            val data = withContext(Dispatchers.IO) {
                solveGenreQuestionUseCase.suspendExecute(SolveGenreQuestionParams(genre, SendableQLearningSolve(answers)))
            }

            // The flag must match the filter at the previous branch so that results line up with
            // the same questions.
            applySolveAnswers(data?.results, submittable)
            // Back to the first question once the answers are applied (its items refreshed).
            setCurrentIndex(0)
        }
    }

    // Hands the scored answers out in order to the unscored questions
    private fun applySolveAnswers(results: List<QLeaningQuestionSolveAnswer>?, isContinuable: Boolean) {
        // Results are used front to back, each matching question taking the first remaining one.
        // Example: [scored, unscored, unscored] with [r1, r2] gives r1 to index 1 and r2 to index
        // 2. Fewer results leave the rest unscored.
        val studyModel =_studyModel.value
        val mNewAnswers = results?.toMutableList()
        studyModel?.questions?.forEachIndexed { i, question ->
            when {
                isContinuable -> {
                    if (question.scoredAnswer == null)
                        mNewAnswers?.firstOrNull()?.apply {
                            studyModel.questions!![i].scoredAnswer = this
                            // Removes the first element equal to this, which is the head just
                            // used.
                            mNewAnswers.remove(this)
                        }
                }
                else -> {
                    if(question.scoredAnswer == null && question.skipType != null)
                        mNewAnswers?.firstOrNull()?.apply {
                            studyModel.questions!![i].scoredAnswer = this
                            mNewAnswers.remove(this)
                        }
                }
            }
        }

        if (studyModel != null) {
            _studyModel.value = studyModel
        }
    }

    /**
     * Numbers are 1-based. A question counts as solved by a non-blank answer, not by scoring. An
     * unscored question is marked GIVE_UP only for skip type 3.
     */
    fun updateQuestionItems() {
        _questionItems.value = _studyModel.value?.questions?.mapIndexed { i, question ->
            QuestionNumberItem(
                number = i + 1,
                isSolved = !question.answer.isNullOrBlank(),
                answer = question.answer,
                result = if(question.scoredAnswer != null)  {
                    question.scoredAnswer?.result
                }
                else {
                    if(question.skipType == 3) {
                        QuestionSolveResult.GIVE_UP
                    }
                    else null
                }
            )
        }
    }

    fun updateCurrentQuestion(
        answer: String?,
        timeSpent: Long?,
        skipType: Int?
    ) {
        // Skips the write when the index is past the end. An unset index counts as 0.
        if((_studyModel.value?.questions?.size ?: 0) - 1 >= _currentIndex.value ?: 0) {
            _studyModel.value = _studyModel.value.also {
                it?.questions?.get(_currentIndex.value ?: 0)?.apply {
                    this.answer = answer
                    // Time spent adds up across visits, so 4000 plus 2500 gives 6500. answer and
                    // skipType are overwritten, even with null.
                    this.elapsed = (this.elapsed ?: 0L) + (timeSpent ?: 0L)
                    this.skipType = skipType
                }
            }
        }
    }

    fun setCurrentAnswer(result: QLeaningQuestionSolveAnswer?) {
        _studyModel.value = _studyModel.value.also {
            // Writes to the index current at call time. An index past the end makes get throw.
            it?.questions?.get(_currentIndex.value ?: 0)?.apply {
                this.scoredAnswer = result
            }
        }
    }

    fun updateSolveType(solveType: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A failed request is ignored and the local mode stays set.
                runCatching { putStudyTypeUseCase.suspendExecute(solveType) }
            }
        }
    }

    private fun checkGenreQuestionSet(genre: Int) {
        viewModelScope.launch {
            val nextExists = completedGenreQuestionSet.checkNextExists(genre)

            // A null response or a true flag both fetch the next set; only an explicit false ends
            // the genre.
            if(nextExists?.nextSetExists != false) {
                val results = _studyModel.value?.questions?.map {
                    NextSendableQLearningAnswer(
                        id = it.id,
                        result = (it.scoredAnswer?.resultCode ?: 3)
                    )
                }

                val difficulties = withContext(Dispatchers.IO) {
                    getNextGenreQuestionSet.fetchNextDifficulties(genre to NextSendableQLearningAnswerModel(results))
                }

                // A null response keeps the previous difficulties.
                difficulties?.let {
                    _difficulties.value = it
                }
            } else {
                // The genre is finished: clear the stored progress
                saveGenreQuestionDone(QLearningStudyStatus.GENRE_DONE.type)
                // These suspend calls run in order before the level counts change.
                removeIds(genre, difficultyLiveData.value)
                removeRecentGenreData(genre)
                removeLottieData()

                // Sets each level's history count to its total in place. If no difficulties are
                // loaded, nothing changes.
                _difficulties.value = _difficulties.value?.also {
                    it.difficulties?.easy?.let { level -> applyLevelCount(level) }
                    it.difficulties?.normal?.let { level -> applyLevelCount(level) }
                    it.difficulties?.hard?.let { level -> applyLevelCount(level) }
                }
            }
        }
    }

    private fun applyLevelCount(level: QLearningGenreLevelCount): QLearningGenreLevelCount {
        level.historyCount = level.totalCount
        return level
    }

    fun completeGenreQuestionSet(genre: Int) {
        viewModelScope.launch {
            // Pending answers are scored first so the results sent by checkGenreQuestionSet
            // include them. Both reads of pendingAnswers happen with no suspension between them.
            if(!pendingAnswers.isNullOrEmpty()) {
                val solve = SendableQLearningSolve(pendingAnswers)
                if(solve.solves != null) {
                    val data = withContext(Dispatchers.IO) {
                        solveGenreQuestionUseCase.suspendExecute(SolveGenreQuestionParams(genre, solve))
                    }
                    applySolveAnswers(data?.results, true)
                }
            }

            // Launches its own coroutine, but only after applySolveAnswers has already updated the
            // model.
            checkGenreQuestionSet(genre)
        }
    }

    fun emitReportList() {
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                getReportListUseCase.suspendExecute(Unit)
            }

            // A null response or null reasons keep the previous list. Null entries are dropped.
            if(data == null) return@launch

            data.reasons?.let { reasons ->
                _reasonsList.value = reasons.filterNotNull()
            }
        }
    }

    fun emitStudyModel(
        genre: Int,
        difficulty: String,
        solveMode: Int
    ) {

        // These run at once, before loading starts.
        saveDifficulty(difficulty, genre)
        saveGenreQuestionDone(QLearningStudyStatus.GENRE_STUDYING.type)

        viewModelScope.launch {
            _networkStatus.value = NetworkStatus.LOADING

            // Resume the stored question set if there is one, otherwise load a new one
            val localIds = localStore.getStudyIds(genre, difficulty)
            // Stored ids mean a set is in progress, so it is resumed instead of replaced.
            val studyModel = if (localIds == null) {
                withContext(Dispatchers.IO) {
                    genreListUseCase.fetchGenreQuestion(GenreQuestionParams(genre, difficulty, solveMode))
                }
            } else {
                withContext(Dispatchers.IO) {
                    getGenreQuestionInProgressUseCase.fetchInProgress(genre to localIds)
                }
            }

            // An unknown solveMode leaves the previous mode in place.
            when(solveMode) {
                SolveMode.SINGLE.type -> setSolveMode(SolveMode.SINGLE)
                SolveMode.MULTIPLE.type -> setSolveMode(SolveMode.MULTIPLE)
            }

            // A missing set ends loading as SUCCESS and keeps any earlier model.
            if (studyModel == null) {
                _networkStatus.value = NetworkStatus.SUCCESS
                return@launch
            }

            // Saved before filtering, so the stored ids cover the full set.
            saveIds(genre, difficulty, studyModel)

            if(solveMode == SolveMode.MULTIPLE.type) {
                // Only unscored questions are shown unless every question is already scored
                val isResolved = studyModel.questions?.all { it.scoredAnswer != null } == true
                // Example: scored [yes, no, no] keeps the last two, while all scored keeps all
                // three.
                studyModel.questions =
                    if (isResolved) {
                        studyModel.questions
                    } else {
                        studyModel.questions?.filter { it.scoredAnswer == null }
                    }
                _studyModel.value = studyModel
            } else {
                _studyModel.value = studyModel
            }

            _networkStatus.value = NetworkStatus.SUCCESS
        }
    }

    fun changeSolveMode(genre: Int, mode: SolveMode) {
        setSolveMode(mode)
        updateSolveType(mode.type)
        when(mode) {
            // Switching to SINGLE first submits only answers that carry a skip type;
            // solveMultiQuestion then resets the index to 0.
            SolveMode.SINGLE -> solveMultiQuestion(genre, false)
            SolveMode.MULTIPLE -> {}
        }
    }

    // Written from QLearningGenreStudyActivity's calls, which this view model lacked: the previous button's colour (dim
    // on the first question), and the hint button (the genre's hint served with the set; the hints asked are counted
    // and handed to the solve call, which sends no count).
    val previousButtonColor = _currentIndex.map { if (it > 0) R.color.qlearning_previous_enabled else R.color.qlearning_previous_disabled }
    /**
     * Kept in memory only, so it starts at 0 for each view model.
     */
    private var hintCount = 0
    fun getHint() = _studyModel.value?.genre?.hint
    fun decreaseTemporaryHintCount() { hintCount++ }
    fun getHintCount() = hintCount

    /**
     * type is the integer sent through updateSolveType and matched against emitStudyModel's
     * solveMode.
     */
    enum class SolveMode(val type: Int) {
        SINGLE(1),
        MULTIPLE(2)
    }
}
