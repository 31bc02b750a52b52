/*
 * Defines the two sides of the chat search screen: a view that opens screens, dialogs and
 * messages, and a presenter that owns the search web socket and sends postbacks over it.
 * QandaChatPresenter implements the presenter and calls back into the baseView it is given, so
 * each socket message it handles turns into one of the view calls listed here.
 */
package com.tortario.qanda.presenetation.qandaSearch

import com.tortario.domain.entity.chatSearch.ChatActionBase
import com.tortario.domain.entity.chatSearch.ReceiveInstantCommand
import com.tortario.domain.entity.chatSearch.ReceivePostBackCommand
import com.tortario.domain.entity.chatSearch.SearchedQuestion
import com.tortario.qanda.data.model.AskQuestionInfo

interface QandaChatContract {
    /**
     * Every method is a one-way request from the presenter; none returns a value, so the presenter
     * cannot learn from these calls whether the view acted.
     */
    interface baseView {
        fun showToastMessage(message: String)
        fun startNewQuestion()
        fun startDeepLink(deepLinkUriString: String)
        fun showQandaChatFragment()
        fun showQandaTextDetectorFragment()
        fun showConceptArticle(articleId: Int, ocrSearchRequestId: Int, articleUrl: String)
        fun showOcrExpressionDetail(ocrExpressionId: Int)
        fun showQandaEditorFragment(command: ReceiveInstantCommand)
        fun showInsufficientQuestionCreditDialog()
        fun showTeacherProfileDialog(teacherId: Int)
        fun showSimpleImageDialog(command: ReceiveInstantCommand)
        fun closeWindow()
        fun showOcrAccuracyFeedbackDialog(backButtonCommand: ReceivePostBackCommand)
        fun startSourceFeedbackActivity(command: ReceiveInstantCommand)
        fun startAskQuestionActivity(postBackCommand: ReceivePostBackCommand, askQuestionInfo: AskQuestionInfo)
        fun showCancelSearchDialog()
    }

    interface presenter {
        fun initializeSearchWebSocket(imageKey: String)
        fun fetchSearchWebSocket(websocketUrl: String)
        /**
         * In QandaChatPresenter the Boolean results of the send methods are passed straight
         * through from the chat repository.
         */
        fun sendPostBack(action: ChatActionBase): Boolean
        fun sendSearchResultPostback(searchedQuestion: SearchedQuestion)
        fun sendChatActionPostback(chatAction: ChatActionBase)

        fun sendAskQuestionPostBack(postBackCommand: ReceivePostBackCommand, askQuestionInfo: AskQuestionInfo): Boolean
        fun sendReceivePostBack(postBackCommand: ReceivePostBackCommand): Boolean
        fun onDestroy()
        /**
         * Returns true when the presenter consumed the back press by showing a dialog, so the
         * caller should skip its default back handling.
         */
        fun interruptBackPressed(): Boolean
    }
}
