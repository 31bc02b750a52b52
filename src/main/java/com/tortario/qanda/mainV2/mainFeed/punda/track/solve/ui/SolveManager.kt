package com.tortario.qanda.mainV2.mainFeed.punda.track.solve.ui

import android.widget.ProgressBar
import com.tortario.punda.entity.PundaQuestionStatus
import com.tortario.punda.entity.QuestionSolveAnswerHistory
import com.tortario.punda.entity.TrackSolveRequest
import com.tortario.punda.view.track.SolveQuestionDrawerLayout

/**
 * A track's solve in progress (written from its caller, PundaTrackSolveActivity): the questions' statuses in
 * track order and the one shown (its index); the drawer's circles and the progress bar follow them, every answer is
 * handed to the callback for caching on the device, and complete() hands over the answers to submit, asking first
 * what to do with the unsolved questions.
 */
class SolveManager(
    questionList: List<PundaQuestionStatus>,
    private val callback: Callback,
    private val drawer: SolveQuestionDrawerLayout,
    private val progressIndicator: ProgressBar,
) {
    private val statuses = questionList.toMutableList()

    /** 0: the whole track, 1: a part of it (a list of its questions). */
    var solveMode = 0
        private set

    init {
        drawer.trackQuestionStatus = statuses.toList()
        progressIndicator.max = statuses.size
        progressIndicator.progress = getSolvedCount()
        // A solve kept on the device goes on at its first unsolved question.
        val first = statuses.indexOfFirst { !it.isSolved }
        show(if (first < 0) 0 else first, restored = statuses.any { it.isSolved })
    }

    fun setSolveMode(mode: Int) {
        solveMode = mode
    }

    fun isLastQuestion(index: Int) = index == statuses.lastIndex

    fun getSolvedCount() = statuses.count { it.isSolved }

    /** The time spent on a question so far, in milliseconds. */
    fun solveTimeOf(questionId: Int) =
        statuses.firstOrNull { it.trackQuestion.question.id == questionId }?.solveTime?.toInt() ?: 0

    /** The answers given so far, as they are submitted. */
    fun getSolveRequest() = TrackSolveRequest(statuses.filter { it.isSolved }.map(::answerOf))

    /** Keeps the question's answer and time (leaving the screen) without moving on. */
    fun save(index: Int, answer: String?, elapsedTime: Long = 0L) {
        record(index, answer, elapsedTime)
    }

    /**
     * Keeps the question's answer and time; then [finish] completes the track, a question picked in the drawer
     * ([difficultySelection], its order in the track) or else the next question is shown. An answer that is not the
     * user's own step (the last question, the drawer's submit) shows nothing new.
     */
    fun submit(
        index: Int,
        answer: String?,
        finish: Boolean = false,
        elapsedTime: Long = 0L,
        difficultySelection: Int? = null,
        submittedByUser: Boolean = true,
    ) {
        record(index, answer, elapsedTime)
        when {
            finish -> complete()
            !submittedByUser -> {}
            difficultySelection != null -> {
                val picked = statuses.indexOfFirst { it.trackQuestion.order == difficultySelection }
                if (picked >= 0) show(picked)
            }
            index < statuses.lastIndex -> show(index + 1)
        }
    }

    /** Submits the track, or asks first when questions are left unsolved. */
    fun complete() {
        val unsolved = statuses.count { !it.isSolved }
        if (unsolved > 0) callback.showUnsolvedAlert(unsolved) else callback.complete(getSolveRequest(), false)
    }

    /**
     * The unsolved questions go in without an answer (wrong, [markWrong]) or are left out of the submission
     * (skipped: they can be solved again later).
     */
    fun solveUnsolvedQuestions(markWrong: Boolean) {
        if (markWrong) callback.complete(TrackSolveRequest(statuses.map(::answerOf)), false)
        else callback.complete(getSolveRequest(), true)
    }

    /** Starts the track over: no answers, no times, its first question. */
    fun reset() {
        for (i in statuses.indices) statuses[i] = statuses[i].copy(solveTime = 0L, isSolved = false, answer = null)
        drawer.trackQuestionStatus = statuses.toList()
        progressIndicator.progress = 0
        callback.cache(statuses.toList())
        show(0)
    }

    private fun record(index: Int, answer: String?, elapsedTime: Long) {
        val status = statuses.getOrNull(index) ?: return
        // No answer keeps an earlier one.
        val updated = status.copy(
            solveTime = status.solveTime + elapsedTime,
            isSolved = answer != null || status.isSolved,
            answer = answer ?: status.answer,
        )
        statuses[index] = updated
        drawer.changeQuestionStatus(updated.trackQuestion.order, updated)
        progressIndicator.progress = getSolvedCount()
        callback.cache(statuses.toList())
    }

    private fun show(index: Int, restored: Boolean = false) {
        val status = statuses.getOrNull(index) ?: return
        drawer.currentOrder = status.trackQuestion.order
        if (restored) callback.onQuestionRestored(isLastQuestion(index), index, status)
        else callback.onQuestionChanged(isLastQuestion(index), index, status)
    }

    private fun answerOf(status: PundaQuestionStatus) =
        QuestionSolveAnswerHistory(status.trackQuestion.question.id, status.answer, status.answer?.toIntOrNull())

    interface Callback {
        fun complete(result: TrackSolveRequest, isSkipped: Boolean)
        fun showUnsolvedAlert(unsolvedCount: Int)
        fun cache(statusList: List<PundaQuestionStatus>)
        /** A question is shown; [currentQuestion]: it is the track's last. */
        fun onQuestionChanged(currentQuestion: Boolean, index: Int, status: PundaQuestionStatus)
        fun onQuestionRestored(currentQuestion: Boolean, index: Int, status: PundaQuestionStatus)
    }
}
