/*
 * Dispatches a click to one of seven actions selected by kind, casting the untyped first and
 * second values to what that branch needs. Kinds 0 to 5 each have their own branch, and every
 * other value goes to the channel-card handler of KiriBookActivity. first is nullable because the
 * kind 3 branch accepts a missing HomeWidgetLog. All the other branches cast first to a non-null
 * type and throw if it is null.
 */
package com.tortario.login.ui

import android.view.View
import android.widget.RadioButton
import androidx.core.app.ActivityCompat
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.ui.player.videoAdapter.PlayerRelatedVideoAdapter
import com.tortario.qanda.community.ui.dialog.PostWriteTopicSubjectSelectionDialog
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriBookContent
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.domain.teachercontent.model.TeacherItem
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.tutor.HomeTutorTeacherFragment
import com.tortario.qanda.mainV2.mainFeed.teacherContent.model.TeacherContentAction
import com.tortario.qanda.mainV2.mainFeed.teacherContent.ui.TeacherContentRecyclerViewAdapter
import com.tortario.qanda.textsearch.conceptinfo.all.ui.ConceptInfoAllAdapter
import com.tortario.qanda.textsearch.kiribook.ui.KiriBookActivity

class ClickDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val basicDialog = first as BasicDialog
                val activity = second as LoginActivity
                with(LoginActivity) {
                    // Dismisses the dialog, finishes every activity in the task's affinity, and
                    // then ends the process with status 0, so no code after exit runs.
                    basicDialog.dismiss()
                    ActivityCompat.finishAffinity(activity)
                    System.runFinalizersOnExit(true)
                    System.exit(0)
                }
            }
            1 -> {
                val holder = first as PlayerRelatedVideoAdapter.PlayerRelatedViewHolder
                val relatedItem = second as ContentPlatformKiriVideoContent
                holder.onContentClicked(relatedItem)
            }
            2 -> {
                val dialog = first as PostWriteTopicSubjectSelectionDialog
                val onApply = second as (Int) -> Unit
                // Find checked radio button
                for (i in 0 until dialog.binding.radioList.childCount) {
                    val child = dialog.binding.radioList.getChildAt(i)
                    if (child is RadioButton && child.isChecked) {
                        // The index given to onApply is the child's position inside radioList, and
                        // non-RadioButton children count too. For example, a divider at index 0
                        // makes the first button report 1.
                        onApply(i)
                        dialog.dismiss()
                        // Stops at the first checked button. If none is checked, onApply is never
                        // called and the dialog stays open.
                        break
                    }
                }
            }
            3 -> {
                val widgetLog = first as HomeWidgetLog?
                val fragment = second as HomeTutorTeacherFragment
                // Nothing is logged without a widget log. The last argument is vn_class for the
                // Vietnam region and tutor otherwise.
                widgetLog?.let { log ->
                    fragment.homeLogger.logServiceIntroClick(
                        log,
                        "teacher",
                        "content",
                        if (fragment.localStore.isVietnamRegion()) "vn_class" else "tutor",
                    )
                }
            }
            4 -> {
                val holder =
                    first as TeacherContentRecyclerViewAdapter.TeacherContentListViewHolder
                val teacherContent = second as TeacherItem.Content
                // Asks for the full profile of the content's userId through the holder's action
                // handler.
                holder.action(TeacherContentAction.ShowFullProfile(teacherContent.userId))
            }
            5 -> {
                val holder = first as ConceptInfoAllAdapter.VideoHolder
                val channel = second as ContentPlatformChannel
                holder.clickChannelListener.invoke(channel)
            }
            else -> {
                // Any kind other than 0 to 5 casts first to KiriBookActivity, so a null first
                // throws here.
                KiriBookActivity.onChannelCardClick(first as KiriBookActivity, second as ContentPlatformKiriBookContent)
            }
        }
    }
}
