/*
 * Routes a click to one of four actions chosen by an integer code. The receiver and its data
 * arrive as untyped target and payload objects and are cast back only at click time. Code 0 logs a
 * quiz-link view and opens a URL, 1 hands video content to the player screen, 2 runs a callback
 * and dismisses a dialog, and any other code passes book content to the book screen.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.vote

import android.view.View
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriBookContent
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.shop.history.ui.ImageBasicV2Dialog
import com.tortario.qanda.textsearch.kiribook.ui.KiriBookActivity

class ActionClickListener(
    private val action: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Target and payload must have the types the code expects; a mismatch throws
        // ClassCastException only when the view is clicked.
        when (action) {
            0 -> {
                val model = target as HomeQuizModel
                val url = payload as String
                model.homeLogger.logScreenComponentView(
                    "quiz_link",
                    "widget_id" to model.homeWidgetLog.widgetId,
                    "widget_type" to model.homeWidgetLog.widgetType,
                    "widget_index" to model.homeWidgetLog.widgetIndex.toString(),
                    "quiz_id" to model.homeQuiz.quiz.id
                )
                // The log is written before navigating, so a null view throws here after logging
                // has already happened.
                view!!.context.openDeepLink(url)
            }
            1 -> {
                val activity = target as PlayerActivity
                val starredItems = payload as ContentPlatformKiriVideoContent
                activity.reloadAfterUnsubscribe(starredItems)
            }
            2 -> {
                val click = target as () -> Unit
                val dialog = payload as ImageBasicV2Dialog
                // The callback runs before the dialog is dismissed.
                click()
                dialog.dismiss()
            }
            else -> {
                val activity = target as KiriBookActivity
                val starredItems = payload as ContentPlatformKiriBookContent
                activity.onChannelBannerClick(starredItems)
            }
        }
    }
}
