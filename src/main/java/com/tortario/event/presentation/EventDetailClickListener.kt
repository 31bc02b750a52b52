/*
 * Routes a click to one of three unrelated actions, chosen by the integer clickHandlerId, and
 * casts the untyped clickHandler and view to the types that branch expects. Id 0 starts the apply
 * flow for an event notice based on its apply condition. Id 1 either reloads or refreshes a
 * community feed fragment. Any other id opens a zoom viewer with a teacher's profile images. If
 * the id and argument types don't match, the cast throws when the user clicks, not when the
 * listener is built.
 */
package com.tortario.event.presentation

import android.content.Intent
import android.view.View
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.getThumbnailUrl
import com.tortario.qanda.community.databinding.FragMainCommunityBinding
import com.tortario.qanda.community.ui.fragment.FeedListFragment
import com.tortario.qanda.domain.notice.model.EventApplyCondition
import com.tortario.qanda.domain.notice.model.EventNotice
import com.tortario.qanda.domain.teacher.model.Teacher
import com.tortario.qanda.teacher.ui.TeacherProfileActivity
import com.tortario.qanda.zoom.ui.ZoomableImageActivity

/**
 * Shared click listener; [clickHandlerId] selects which screen's click action runs.
 */
class EventDetailClickListener(
    private val clickHandlerId: Int,
    private val clickHandler: Any,
    private val view: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickHandlerId) {
            0 -> {
                // The bare casts smart-cast the private vals, so the rest of the branch uses them
                // as ViewEventActivity and EventNotice.
                clickHandler as ViewEventActivity
                view as EventNotice

                // A null applyInfo gives a null condition, which falls through to the else branch.
                when (view.applyInfo?.applyCondition) {
                    EventApplyCondition.APPLICABLE_COMPONENT -> {
                        // The !! holds because matching APPLICABLE_COMPONENT means applyInfo was
                        // non-null when the condition was read.
                        clickHandler.startActivity(
                            AppNavigatorProvider.appNavigator.createUrlIntent(
                                clickHandler, view.applyInfo!!.applicableUrl, true
                            )
                        )
                    }

                    EventApplyCondition.APPLIED -> {
                        // An APPLIED notice goes back to the activity's requestApply along with
                        // the whole notice.
                        clickHandler.requestApply(view)
                    }

                    else -> {
                        // All other conditions, including null, open ViewEventApplyActivity keyed
                        // by "notice_id", launched through applyResultLauncher so its result comes
                        // back to the activity.
                        val intent = Intent(clickHandler, ViewEventApplyActivity::class.java)
                        intent.putExtra("notice_id", view.id)
                        clickHandler.applyResultLauncher.launch(intent)
                    }
                }
            }

            1 -> {
                clickHandler as FragMainCommunityBinding
                view as FeedListFragment

                // Comparing to true treats a null needsReload the same as false, so the fragment
                // gets onRefresh.
                if (clickHandler.needsReload == true) {
                    view.reloadFeed()
                } else {
                    view.onRefresh()
                }
            }

            else -> {
                clickHandler as TeacherProfileActivity
                view as Teacher
                // The main profile image always comes first, followed by the other images in key
                // order, all captioned with the nickname.
                val images = arrayListOf(
                    ZoomableImage(
                        view.profileImageUrl,
                        view.nickname
                    )
                )
                images.addAll(
                    view.otherProfileImageKeys.mapNotNull {
                        if (!it.isNullOrBlank()) {
                            ZoomableImage(
                                clickHandler.getThumbnailUrl(it),
                                view.nickname
                            )
                        } else {
                            null
                        }
                    }
                )
                clickHandler.startActivity(
                    ZoomableImageActivity.createIntent(clickHandler, images)
                )
            }
        }
    }
}
