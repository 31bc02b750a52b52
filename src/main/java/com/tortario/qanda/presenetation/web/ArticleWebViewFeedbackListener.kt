package com.tortario.qanda.presenetation.web

/**
 * Callbacks forwarded from page JavaScript through ArticleWebViewInterface.
 */
interface ArticleWebViewFeedbackListener {
    fun feedback_positive()
    fun feedback_negative()
    fun  feedback_negative_popup()
    fun  feedback_negative_complete()
}
