/*
 * Sealed set of events that teacher feed rows pass to the adapter's callback.
 */
package com.tortario.qanda.mainV2.mainFeed.teacherContent.model

import com.tortario.qanda.domain.teachercontent.model.TeacherItem

sealed class TeacherContentAction {
    /**
     * LikeClickListener fills teacherId from the content's user, and flag with the like state
     * after the tap.
     */
    data class Like(
        val teacherId: Long,
        val flag: Boolean
    ) : TeacherContentAction()

    data class ShowFullProfile(
        val teacherId: Long
    ) : TeacherContentAction()

    data class ShowProfileImage(
        val content: TeacherItem.Content
    ) : TeacherContentAction()
}
