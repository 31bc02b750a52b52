package com.tortario.qanda.teacher.ui

/**
 * The outcome of a like or unlike request of a teacher list (written from its callers, the recent and liked teacher
 * lists and their view models).
 */
interface LikeCallback {
    fun onSuccess()
    fun onError()
}
