/*
 * Handles clicks for several unrelated screens in one listener, choosing behaviour by idx and
 * casting target and extra to the types that branch expects. Indices 0 to 6 each run their own
 * branch and return, and any other idx falls through to the note study toggle at the end. A target
 * or extra of the wrong type makes its cast throw ClassCastException, so whoever creates the
 * listener must pair each idx with matching objects.
 */
package com.tortario.premium.content.player

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.tortario.qanda.baseapp.ui.dialog.PlayerSpeedDialog
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.setImageRes
import com.tortario.qanda.community.databinding.FragGalleryDetailBinding
import com.tortario.qanda.community.ui.adapter.GalleryPagerAdapter
import com.tortario.qanda.community.ui.fragment.GalleryDetailFragment
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.domain.membership.model.MembershipModel
import com.tortario.qanda.domain.notification.model.NotificationData
import com.tortario.qanda.domain.teachercontent.model.TeacherItem
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.schoolexam.SchoolExamTabItemView
import com.tortario.qanda.mainV2.mainFeed.teacherContent.model.TeacherContentAction
import com.tortario.qanda.mainV2.mainFeed.teacherContent.ui.TeacherContentRecyclerViewAdapter
import com.tortario.qanda.notification.ui.NotificationAdapter
import com.tortario.qanda.profile.model.toMembershipSettingVO
import com.tortario.qanda.profile.ui.ProfileMembershipAdapter
import com.tortario.qanda.textsearch.conceptinfo.all.ui.ConceptInfoAllAdapter
import com.tortario.scrapnote.R
import com.tortario.scrapnote.ui.widget.EnteredFrom
import com.tortario.scrapnote.ui.widget.NoteStudyView
import com.tortario.scrapnote.ui.widget.NoteViewStatus

class PremiumPlayerClickListener(val idx: Int, val target: Any?, val extra: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (idx == 0) {
            val activity = target as PremiumContentPlayerActivity
            val speedButton = extra as TextView
            // The dialog starts at the stored speed, or 1f when none is saved. A chosen speed goes
            // to changePlayerSpeed together with the button, and the second callback does nothing.
            PlayerSpeedDialog(
                activity.localStore.preferences.getFloat("premium_content_player_speed", 1f),
                { speed -> activity.changePlayerSpeed(speed, speedButton) },
                {}
            ).show(activity.supportFragmentManager, "player_speed_dialog")
            return
        } else if (idx == 1) {
            val binding = target as FragGalleryDetailBinding
            val fragment = extra as GalleryDetailFragment
            val linearLayoutManager =
                binding.recyclerView.layoutManager as LinearLayoutManager
            val pos =
                linearLayoutManager.b1()
            // When pos is -1, nothing is rotated.
            if (pos != -1) {
                val cropImageView = (binding.recyclerView.H(pos) as GalleryPagerAdapter.ViewHolder)
                    .binding.cropImageView
                // Rotate the crop view by 90 degrees counter-clockwise and refit it
                val degree = cropImageView.rotationDegree - 90
                // The scale is computed from the degree before it is reduced by % 360.
                val scale = cropImageView.calculateScale(degree, cropImageView.viewWidth, cropImageView.viewHeight)
                // Kotlin % keeps the sign, so starting from 0 the stored values run -90, -180,
                // -270, then -360 % 360 = 0.
                cropImageView.rotationDegree = degree % 360
                cropImageView.scale = scale
                cropImageView.updateMatrix(cropImageView.viewWidth, cropImageView.viewHeight)

                // The selected image's own degree shifts by the same -90, keeping it in step with
                // the view. A null entry at pos is skipped.
                fragment.selectedImages()[pos]?.let {
                    it.degree = (it.degree - 90) % 360
                }
            }
            return
        } else if (idx == 2) {
            val item = extra as HomeWidgetContents.HomeSchoolExam.Tab.Item
            target as SchoolExamTabItemView
            openDeepLink(target.context, item.deepLink)
            return
        } else if (idx == 3) {
            target as TeacherContentRecyclerViewAdapter.TeacherContentListViewHolder
            extra as TeacherItem.Content
            target.action.invoke(TeacherContentAction.ShowProfileImage(extra))
            return
        } else if (idx == 4) {
            target as NotificationAdapter
            extra as NotificationData
            // The notification is marked as checked under its id before the callback runs.
            target.checkedStates.put(extra.id, true)
            target.notificationCallback.onNotificationClick(extra)
            return
        } else if (idx == 5) {
            val viewModel = target as MembershipModel
            val holder = extra as ProfileMembershipAdapter.ProfileMembershipViewHolder

            // Only a membership whose isCanceled is false reaches the settings callback; otherwise
            // the click does nothing.
            if (viewModel.isCanceled == false) {
                val vo = viewModel.toMembershipSettingVO()
                holder.settingListener.invoke(vo)
            }
            return
        } else if (idx == 6) {
            val holder = target as ConceptInfoAllAdapter.BookHolder
            val channel = extra as ContentPlatformChannel
            holder.clickChannelListener.invoke(channel)
            return
        }

        // Reached for every idx outside 0 to 6.
        val view = target as NoteViewStatus
        val noteStudyView = extra as NoteStudyView
        when (view.enteredPage) {
            // From the note detail page, the click only reports a default study click and leaves
            // hidden unchanged.
            EnteredFrom.NOTE_DETAIL_PAGE -> {
                noteStudyView.listener?.onStudyDefaultClick()
            }
            else -> {
                // Styling and callback follow hidden as it was before the flip below. When it is
                // true, the white default background and icon are set and onHiddenClick fires, and
                // then hidden becomes false.
                if (noteStudyView.hidden) {
                    noteStudyView.layoutHidden.setBackgroundResource(R.drawable.btn_s_default_white)
                    noteStudyView.hiddenImage.setImageRes(R.drawable.ic_invisible_04_34_43)
                    noteStudyView.listener?.onHiddenClick()
                } else {
                    noteStudyView.layoutHidden.setBackgroundResource(R.drawable.btn_p_default)
                    noteStudyView.hiddenImage.setImageRes(R.drawable.ic_invisible_03_white_34_43)
                    noteStudyView.listener?.onStudyDefaultClick()
                }
                // Because the flip happens after the branch, the next click takes the other path.
                noteStudyView.hidden = !noteStudyView.hidden
            }
        }
    }
}
