/*
 * Runs the repository's create-question check on the IO dispatcher, suspends until its Rx result
 * completes, and returns that value or any thrown error wrapped in a Result instead of throwing.
 */
package com.tortario.domain.usecase.question

import com.tortario.domain.entity.chat.QuestionMatchingMode
import com.tortario.domain.repository.question.QuestionAbTestRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

class CheckCreateQuestionUseCase(
    private val repository: QuestionAbTestRepository
) {
    suspend operator fun invoke(
        contentType: Int,
        content: String,
        curriculumId: Int,
        matchingMode: QuestionMatchingMode
    ) = withContext(Dispatchers.IO) {
        runCatching {
            // The matching mode is passed down as its mode value rather than the enum itself.
            repository.checkCreateQuestion(
                contentType = contentType,
                content = content,
                curriculumId = curriculumId,
                matchingMode = matchingMode.mode
            ).await()
        }
    }
}
