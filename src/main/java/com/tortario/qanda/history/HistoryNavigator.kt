/*
 * Picks one screen per history by checking its search result, question, formula and translation in
 * that order, so the first one present decides. Question and formula screens go through the result
 * launcher, so only their return can call onChanged. The search result and translation screens are
 * started directly and never call it.
 */
package com.tortario.qanda.history

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.search.model.EntryPoint
import com.tortario.qanda.baseapp.search.model.SearchSource
import com.tortario.qanda.chat.ui.ChatActivity
import com.tortario.qanda.chat.ui.CompletedChatActivity
import com.tortario.qanda.data.englishtranslation.model.EnglishTranslation
import com.tortario.qanda.domain.history.model.History
import com.tortario.qanda.domain.qna.model.ChatFromType
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslationActivity
import com.tortario.qanda.log.tracker.FirebaseTracker
import com.tortario.search.presentation.activity.SearchActivity

/**
 * Opens a history of the user's own album (`customalbum/CustomAlbumActivity`) as the album list
 * `ui/HistoryTagDetailActivity` does: a photo search its result, a question its chat (or the completed
 * question), a typed formula its search, a translation its page. Written from its caller; [onChanged] runs
 * when the opened screen reports a change (RESULT_OK). Made while the caller is created (it registers
 * for results).
 */
class HistoryNavigator(
    private val activity: () -> Activity,
    private val tracker: () -> FirebaseTracker,
    caller: ActivityResultCaller,
    private val onChanged: () -> Unit,
) {
    /**
     * The registration happens while this object is built, which is why it must be made during the
     * caller's creation. Any result other than RESULT_OK, such as a cancel, leaves onChanged
     * uncalled.
     */
    private val launcher = caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) onChanged()
    }

    fun openHistory(history: History) {
        // The activity is fetched on each call rather than held, so the screen that is current at
        // click time is used.
        val context = activity()
        val aiResult = history.ocrSearchResult
        val question = history.question
        val inputFormula = history.inputFormula
        val ocrTranslationResult = history.ocrTranslationRequest
        // A history with none of the four parts set falls through every branch and opens nothing.
        when {
            // Returning from the search result screen never refreshes the list, because this
            // screen is started rather than launched.
            aiResult != null -> context.startActivity(
                SearchActivity.createIntent(context, SearchSource.Result(aiResult.id.toString()), EntryPoint.HISTORY)
            )
            question != null -> {
                // A question that still has a chat room opens the live chat at its websocket
                // address; one without a room opens the completed question by id.
                val chatRoom = question.chatRoom
                launcher.launch(
                    if (chatRoom != null) {
                        Intent(context, ChatActivity::class.java)
                            .putExtra("chatRoomUrl", chatRoom.websocketUrl)
                            .putExtra("from", ChatFromType.MY_PAGE)
                    } else {
                        CompletedChatActivity.createIntent(context, question.id)
                    }
                )
            }
            inputFormula != null -> {
                val searchNavigator = AppNavigatorProvider.searchNavigator
                // Only expressions 0 and 1 open a screen; any other value does nothing.
                // requireNotNull throws IllegalArgumentException when the formula has no id.
                when (inputFormula.expression) {
                    0 -> launcher.launch(searchNavigator.createTagDetailResultIntent(context, requireNotNull(inputFormula.id)))
                    1 -> launcher.launch(searchNavigator.createTagDetailIntent(context, requireNotNull(inputFormula.id)))
                }
            }
            ocrTranslationResult != null -> {
                // Feedback is built only when the translation has like feedback, otherwise it is
                // passed as null.
                val feedback = ocrTranslationResult.likeFeedback?.let { EnglishTranslation.Feedback(it.feedback) }
                val translation = EnglishTranslation(
                    ocrTranslationResult.id,
                    ocrTranslationResult.imageKey,
                    ocrTranslationResult.code,
                    ocrTranslationResult.originalText,
                    ocrTranslationResult.translatedText,
                    feedback
                )
                // The translation opens read-only (editable false), and a change there never
                // reaches onChanged.
                context.startActivity(
                    Intent(context, EnglishTranslationActivity::class.java)
                        .putExtra("translation", translation)
                        .putExtra("editable", false)
                )
            }
        }
    }
}
