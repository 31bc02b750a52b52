/*
 * Posts a content report to the content platform repository and returns the outcome as a Result.
 */
package com.tortario.search.domain.usecase

import javax.inject.Inject
import com.tortario.qanda.domain.contentplatform.repository.ContentPlatformRepository

class SendContentReportUseCase @Inject constructor(
    private val contentPlatformRepository: ContentPlatformRepository
) {
    suspend operator fun invoke(back: SendContentFeedBack) = kotlin.runCatching {
        // A null sourceId is sent as the text "null" because of the string template, and the
        // message is sent under the "reason" key.
        contentPlatformRepository.postContentView(
            source = back.sourceType,
            sourceId = "${back.sourceId}",
            hashMapOf("reason" to back.message)
        )
    }
}
