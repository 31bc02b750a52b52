/*
 * Logs a click on a feed post through ViewLogger, with the post id, the grade, topic, subject and
 * tab values from the metadata, and the post's index.
 */
package com.tortario.qanda.community.util

import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.logger.CommunityLogMetaData
import com.tortario.qanda.log.screen.ScreenName

class CommunityFeedLogger(
    private val viewLogger: ViewLogger,
) {

    fun logScreenEvent(
        screenName: ScreenName,
        screenComponentName: String,
        data: CommunityLogMetaData?,
        id: String,
        localId: Int,
        page: Int,
        isLiked: Boolean? = null,
    ) {
        // post_index is page minus localId plus 1, so page 5 with localId 2 gives 4. is_like is
        // added only for "post_like" with a non-null isLiked.
        viewLogger.logClick(
            screenName,
            screenComponentName,
            "post_id" to id,
            "grade" to data?.grade?.get(),
            "topic_id" to data?.topicId?.get(),
            "subject_id" to data?.subjectId?.get(),
            "tab_id" to data?.tabId,
            "tab_index" to data?.tabIndex,
            "post_index" to page-localId+1,
            *if (screenComponentName == "post_like" && isLiked != null) arrayOf("is_like" to isLiked) else arrayOf(),
        )
    }

}
