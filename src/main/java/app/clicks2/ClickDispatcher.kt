/*
 * Routes clicks from many screens through one View.OnClickListener. An integer type code chosen at
 * construction decides how target is cast and which action runs. Each code expects one particular
 * target class. Only code 0 guards its work with CrashShield; the other branches let exceptions
 * propagate to the caller. The dispatcher holds no mutable state of its own, so counters, flags
 * and checkbox state live on the target objects.
 */
package app.clicks2

import android.content.Context
import android.view.View
import androidx.core.view.doOnLayout
import cb.CrashShield
import com.facebook.appevents.l_2
import com.kakao.adfit.common.inappbrowser.widget.IABNavigationBar
import com.tortario.login.ui.AccountSchoolActivity
import com.tortario.login.ui.LoginFragment
import com.tortario.qanda.academy.nfc.ui.DebugNfcWriteActivity
import com.tortario.qanda.academy.nfc.ui.NfcReadViewModel
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.navigator.SettingNavigator
import com.tortario.qanda.baseapp.ui.dialog.ContentsReportDialog
import com.tortario.qanda.baseapp.ui.dialog.VideoExplanationTeacherProfileDialogFragment
import com.tortario.qanda.baseapp.util.focusAndShowKeyboard
import com.tortario.qanda.common.ui.CoinDialog
import com.tortario.qanda.community.ui.fragment.WriteCommunityFragment
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.profile.ui.MemberShipTerminateActivity
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView
import com.tortario.qanda.shop.coinMission.ui.CoinMissionFragment
import com.tortario.scanner.ui.fragment.CropModifyConfirmFragment
import com.tortario.scanner.ui.fragment.UploadFragment
import com.tortario.scrapnote.ui.viewholder.MemoViewHolder
import com.tortario.withDraw.ReasonEditItemViewHolder
import tasks.DispatchRunnable

/**
 * target must be an instance of the class its type branch casts to, otherwise that cast throws
 * ClassCastException on the first click.
 */
class ClickDispatcher(
    val target : Any,
    val type : Int
) : View.OnClickListener
{
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val button = target as ActionButton
                // The whole branch is skipped while CrashShield reports the ActionButton class as
                // crashing. Failures from the listeners are handed to handleThrowable with the
                // class instead of being rethrown.
                if (!CrashShield.isCrashing(ActionButton::class.java)) {
                    try {
                        val context: Context = button.context
                        // Log the tap, then forward the click to the first listener that is set
                        if (!CrashShield.isCrashing(button)) {
                            // Logging has its own try block, so a logging failure still lets the
                            // click reach a listener below.
                            try {
                                val loggerImpl = l_2(context, null)
                                val eventName = button.tapEventName
                                // The tap event name is recorded only when the auto-log setting is
                                // on; otherwise the click is just forwarded.
                                if (EventLogSettings.isAutoLogEnabled()) {
                                    loggerImpl.f(eventName, null)
                                }
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(button, e)
                            }
                        }
                        // fallbackClickListener is consulted only when primaryClickListener is
                        // null; if both are null the click does nothing further.
                        val primaryListener = button.primaryClickListener
                        if (primaryListener != null) {
                            primaryListener.onClick(view)
                        } else {
                            button.fallbackClickListener?.onClick(view)
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(ActionButton::class.java, e)
                    }
                }
            }

            1 ->
                IABNavigationBar.o(target as IABNavigationBar, view)

            2 -> {
                val activity = target as AccountSchoolActivity
                val info = activity.viewModel.schoolInfo.value
                // When schoolInfo has no value yet, the tap is ignored rather than opening the
                // grade screen with missing data.
                if (info != null) {
                    activity.startActivity(
                        AppNavigatorProvider.accountNavigator.getGradeIntent(
                            activity,
                            info.schoolId,
                            info.grade,
                            GradeFrom.ACCOUNT
                        )
                    )
                }
            }

            3 -> {
                val fragment = target as LoginFragment
                // Repeated taps open the settings screen
                if (++fragment.versionClickCount > 10) {
                    val navigator: SettingNavigator = AppNavigatorProvider.settingNavigator
                    val context: Context = fragment.requireContext()
                    fragment.startActivity(navigator.getSettingIntent(context))
                    fragment.versionClickCount = 0
                }
            }

            4 -> {
                val activity = target as DebugNfcWriteActivity
                val viewModel: NfcReadViewModel = activity.viewModel
                // The message is cleared and the mode switched before the runnable with code 7 is
                // handed to runOnUiThread. On the UI thread that call runs it at once, so it sees
                // the updated state.
                viewModel.message = ""
                activity.mode = DebugNfcWriteActivity.Mode.WRITE_DEBUG
                activity.updateWritingState(true)
                activity.runOnUiThread(DispatchRunnable(activity, 7))
            }

            5 ->
                (target as ContentsReportDialog).dismiss()

            6 ->
                (target as VideoExplanationTeacherProfileDialogFragment).dismiss()

            7 ->
                (target as CoinDialog).dismiss()

            8 ->
                WriteCommunityFragment.onImageIconClick(target as WriteCommunityFragment)

            9 ->
                MemberShipTerminateActivity.showTerminateDialog(target as MemberShipTerminateActivity)

            10 ->
                DrawingToolboxView.onToolboxClicked(target as DrawingToolboxView)

            11 -> {
                val fragment = target as CoinMissionFragment
                // Toggles the expanded flag on the fragment. Collapsing sets one header
                // background, rotates to 0 degrees and hides the body; expanding sets the other
                // background, rotates to 180 and shows it.
                if (fragment.isBannerExpanded) {
                    fragment.isBannerExpanded = false
                    fragment.binding.layoutBannerHeader.setBackgroundResource(2131230985)
                    // The rotation targets an absolute angle, so repeated taps alternate between 0
                    // and 180 rather than accumulating.
                    fragment.bannerToggleAnimator.value.rotation(0.0f).start()
                    val layoutBannerBody = fragment.binding.layoutBannerBody
                    // The flag has already been flipped here, so this branch always yields GONE
                    // and the matching line in the else branch always yields VISIBLE.
                    layoutBannerBody.visibility = if (!fragment.isBannerExpanded) View.GONE else View.VISIBLE
                } else {
                    fragment.isBannerExpanded = true
                    fragment.binding.layoutBannerHeader.setBackgroundResource(2131230987)
                    fragment.bannerToggleAnimator.value.rotation(180.0f).start()
                    val layoutBannerBody = fragment.binding.layoutBannerBody
                    layoutBannerBody.visibility = if (!fragment.isBannerExpanded) View.GONE else View.VISIBLE
                }
            }

            12 ->
                (target as CropModifyConfirmFragment).handleBackPressed()

            13 ->
                (target as UploadFragment).tryUpload()

            14 ->
                (target as MemoViewHolder).listener.onMemoClick()

            else -> {
                // Every type outside 0 to 14, including negative values, lands here.
                val holder = target as ReasonEditItemViewHolder
                // The checkbox is flipped from its current state rather than by a checkbox
                // listener, so the same tap also drives the edit container.
                val checked = !holder.binding.checkbox.isChecked
                holder.binding.checkbox.isChecked = checked
                val editContainer = holder.binding.editContainer
                editContainer.visibility = if (!checked) View.GONE else View.VISIBLE
                if (checked) {
                    // doOnLayout defers the caret move and keyboard until the field is laid out,
                    // putting the cursor after the existing text.
                    holder.binding.edit.doOnLayout {
                        val edit = holder.binding.edit
                        edit.setSelection(edit.length())
                        holder.binding.edit.focusAndShowKeyboard()
                    }
                }
                // bindingAdapterPosition can be RecyclerView.NO_POSITION if the holder is no
                // longer bound, and the callback receives it unchanged.
                holder.onCheckedChange(holder.bindingAdapterPosition, checked)
            }
        }
    }
}
