/*
 * Like, reject and their cancellations as teacher actions, each carrying an enabled flag; the
 * variants are plain classes, so they compare by identity.
 */
package com.tortario.qanda.teacher.model

sealed class TeacherActionEvent(val enabled: Boolean) {
    class Like(enabled: Boolean) : TeacherActionEvent(enabled)
    class LikeCancelled(enabled: Boolean) : TeacherActionEvent(enabled)
    class Reject(enabled: Boolean) : TeacherActionEvent(enabled)
    class RejectCancelled(enabled: Boolean) : TeacherActionEvent(enabled)
}
