package com.tortario.qanda.domain.academy.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.academy.model.AssignmentSubmission
import retrofit2.HttpException

class PostSubmissionUseCase @Inject constructor(
    private val createSubmissionUseCase: CreateSubmissionUseCase,
    private val updateSubmissionUseCase: UpdateSubmissionUseCase
) {
    /**
     * When a non-404 failure aborts the call, requests already sent for earlier submissions are
     * not undone.
     */
    suspend operator fun invoke(
        studentID: String,
        submissions: ArrayList<AssignmentSubmission>
    ): Result<List<AssignmentSubmission>> = runCatching {
        // Keeps input order; skipped submissions leave no gap, so the list may be shorter than the
        // input.
        val res = arrayListOf<AssignmentSubmission>()
        for (submission in submissions) {
            // Submissions without a name (the server's id) are new and get created, the others are updated
            val result = if (submission.name.isEmpty()) {
                createSubmissionUseCase(studentID, submission)
            } else {
                updateSubmissionUseCase(studentID, submission)
            }
            // A 404 only skips this submission; any other failure aborts the whole call
            result.getOrElse {
                if (isNotFound(it)) null else throw it
            }?.let {
                res.add(it)
            }
        }
        return@runCatching res
    }

    /**
     * Only a Retrofit HTTP 404 counts; network errors and other status codes do not.
     */
    private fun isNotFound(throwable: Throwable): Boolean =
        throwable is HttpException && throwable.code() == 404
}
