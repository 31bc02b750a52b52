/*
 * Asks the question repository, on the IO dispatcher, whether a question with this content, image
 * count and matching mode may be created, returning the check or any thrown exception as a Result.
 */
package com.tortario.domain.question.usecase

import com.tortario.domain.chat.model.QuestionMatchingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import questionmodel.CreateQuestionCheck
import questionrepository.QuestionRepository

class CheckCreateQuestionUseCase(
    private val repository: QuestionRepository
) {
    suspend operator fun invoke(
        curriculum: Int,
        content: String,
        imageCount: Int,
        questionMatchingMode: QuestionMatchingMode
    ): Result<CreateQuestionCheck> = withContext(Dispatchers.IO) {
        runCatching {
            // The curriculum argument goes in as the type id, and the enum contributes only its
            // mode value.
            repository.checkCreateQuestion(
                typeId = curriculum,
                content = content,
                imageCount = imageCount,
                mode = questionMatchingMode.mode
            )
        }
    }
}
