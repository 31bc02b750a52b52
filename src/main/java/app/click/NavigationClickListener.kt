/*
 * Routes one view click to screen-specific handling selected by the integer kind, casting target
 * accordingly. Kinds 0 to 11 each have a branch, and every other value reaches the checkbox branch
 * at the end. A target of the wrong type throws ClassCastException when clicked. The branches
 * share no state, so each click reads and writes only its own target's fields.
 */
package app.click

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.kakao.adfit.common.inappbrowser.widget.IABNavigationBar
import com.tortario.login.ui.LoginFragment
import com.tortario.qanda.academy.home.ui.AcademyHomeLessonAdapter
import com.tortario.qanda.academy.nfc.ui.DebugNfcWriteActivity
import com.tortario.qanda.baseapp.ui.dialog.ContentsReportDialog
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.community.ui.fragment.FeedListFragment
import com.tortario.qanda.myscore.ui.MyScoreWebActivity
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.withDraw.ReasonItemViewHolder
import tasks.UiRunnable

/** Shared click listener; [kind] selects which screen's click handling runs on [target]. */
class NavigationClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (kind) {
            0 -> IABNavigationBar.p(target as IABNavigationBar, view)
            1 -> {
                val fragment = target as LoginFragment
                val loginBanner = fragment.viewModel.loginBanner
                // The deep link opens only when both the banner and its student link exist. The
                // banner click event is logged in every case, even when nothing opens.
                if (loginBanner != null) {
                    val studentLinkUri = loginBanner.studentLinkUri
                    if (studentLinkUri != null) {
                        val activity = fragment.requireActivity()
                        val context = fragment.requireActivity()
                        // The ANDROID_ID value from Settings.Secure is appended as device_id with
                        // '&'. For example, "…?a=1" becomes "…?a=1&device_id=<id>", so the link is
                        // expected to already carry a query string.
                        val androidId: String = Settings.Secure.getString(context.contentResolver, "android_id")
                        openDeepLink(activity, studentLinkUri + "&device_id=" + androidId)
                    }
                }
                fragment.logBannerEvent("click")
            }
            2 -> {
                val holder = target as AcademyHomeLessonAdapter.ViewHolder
                holder.onClick(holder.bindingAdapterPosition)
            }
            3 -> {
                val activity = target as DebugNfcWriteActivity
                // The log is emptied and the mode switched to READ before updateWriteState(false)
                // runs. After that, a UiRunnable built with 7 is posted to the UI thread.
                activity.viewModel.writeLogText = ""
                activity.writeMode = DebugNfcWriteActivity.Mode.READ
                activity.updateWriteState(false)
                activity.runOnUiThread(UiRunnable(activity, 7))
            }
            4 -> {
                val dialog = target as ContentsReportDialog
                // In custom-reason mode the edit text is read through binding!!, which throws if
                // the binding is already null. Empty text reports nothing. In preset mode, an
                // empty selectedReason means no reason was chosen.
                if (dialog.isCustomReason) {
                    val reason = dialog.binding!!.reportEditText.text.toString()
                    if (reason.length > 0) {
                        dialog.report(reason)
                    }
                } else if (dialog.selectedReason.length > 0) {
                    dialog.report(dialog.selectedReason)
                }
            }
            5 -> {
                val fragment = target as FeedListFragment
                // The home deep link is started with FLAG_ACTIVITY_NEW_TASK.
                fragment.startActivity(
                    Intent("android.intent.action.VIEW", Uri.parse("qanda://home/no_popup"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            6 -> {
                val activity = target as MyScoreWebActivity
                // The flag is cleared before reloading, so each pending state triggers at most one
                // reload. Further clicks do nothing until the flag is set again.
                if (activity.isReloadPending) {
                    activity.isReloadPending = false
                    activity.binding.webView.reload()
                }
            }
            7 -> {
                val activity = target as PlayerActivity
                val controller = activity.binding.playerView.j
                // d() runs only when j is non-null and h() returns true. Otherwise, including when
                // j is null, i() runs.
                if (controller != null && controller.h()) {
                    activity.binding.playerView.d()
                } else {
                    activity.binding.playerView.i()
                }
            }
            8 -> (target as com.tortario.qanda.shop.coinMission.ui.CoinMissionWarningBottomSheetDialog).dismiss()
            9 -> (target as com.tortario.qanda.teacher.ui.TeacherProfileDialog).dismiss()
            10 -> (target as com.tortario.scanner.ui.fragment.FailFragment).handleBackPressed()
            11 -> (target as com.tortario.timer.presentation.subscreens.study_room.StudyRoomFragment).viewModel.clickExitStudyRoom()
            else -> {
                // The checkbox is toggled first, so onItemChecked receives the new state. For
                // example, an unchecked box reports true at the holder's current binding position.
                val holder = target as ReasonItemViewHolder
                holder.binding.checkBox.toggle()
                holder.onItemChecked(holder.bindingAdapterPosition, holder.binding.checkBox.isChecked)
            }
        }
    }
}
