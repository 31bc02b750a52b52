/*
 * Routes one view click to screen-specific handling chosen by the integer kind fixed at
 * construction, casting target to the type that branch expects. Each kind from 0 to 12 has its own
 * branch, and any other value falls to the last branch. A target whose type doesn't match its kind
 * throws ClassCastException at click time, so callers must pair kind and target consistently. The
 * listener keeps no state between clicks beyond its two fields.
 */
package app.click

import android.content.Intent
import android.net.Uri
import android.os.Build
import com.kakao.adfit.common.inappbrowser.widget.IABLayout
import com.tortario.event.presentation.ViewEventAcceptActivity
import com.tortario.login.ui.LoginFragment
import com.tortario.qanda.academy.home.ui.AcademyHomeFragment
import com.tortario.qanda.baseapp.ui.SearchView
import com.tortario.qanda.baseapp.ui.dialog.ContentsReportDialog
import com.tortario.qanda.baseapp.ui.dialog.ReportItemView
import com.tortario.qanda.baseapp.util.focusAndShowKeyboard
import com.tortario.qanda.community.ui.fragment.SearchResultFragment
import com.tortario.qanda.data.community.model.SearchOrder
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView
import com.tortario.setting.notification.SystemNotificationPreference

/** Shared click listener; [kind] selects which screen's click handling runs on [target]. */
class ActionClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : android.view.View.OnClickListener {
    /**
     * The view may be null. Branch 5 uses it through a safe cast, and branch 0 passes it on
     * unchanged.
     */
    override fun onClick(view: android.view.View?) {
        when (kind) {
            0 -> IABLayout.b(target as IABLayout, view)
            1 -> ViewEventAcceptActivity.validateAndSubmit(target as ViewEventAcceptActivity)
            2 -> LoginFragment.handleHiddenTap(target as LoginFragment)
            3 -> {
                val fragment = target as AcademyHomeFragment
                // getString on a fragment needs an attached context, so this branch assumes the
                // fragment is still added when the click arrives. The resource text is opened as a
                // URI by whichever activity handles ACTION_VIEW.
                fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse(fragment.getString(2132020038))))
            }
            4 -> {
                val searchView = target as SearchView
                // The flag is set before updateViews so the redraw shows the expanded state. The
                // listener is told afterwards, and keyboard focus comes last.
                searchView.isExpanded = true
                searchView.updateViews()
                searchView.onExpandedListener?.onExpanded(true)
                searchView.editText.focusAndShowKeyboard()
            }
            5 -> {
                val dialog = target as ContentsReportDialog
                // Earlier selections are cleared first, so only the clicked custom-reason item
                // stays selected. Emptying selectedReason and setting isCustomReason makes the
                // report action use the typed text instead of a preset reason.
                dialog.clearSelection()
                (view as? ReportItemView)?.setItemSelected(true)
                dialog.selectedReason = ""
                dialog.binding?.reportEditText?.isEnabled = true
                dialog.isCustomReason = true
                val reason = dialog.binding?.reportEditText?.text.toString().trim()
                // The button is enabled only for non-blank text. For example, "  " trims to "" and
                // leaves it disabled, while " ab " trims to "ab" (length 2) and enables it.
                dialog.binding?.reportButton?.isEnabled = reason.length > 0
            }
            6 -> {
                val fragment = target as SearchResultFragment
                // This branch acts only when the order isn't RECENTLY, and then the inner check
                // always yields RECENTLY. For example, SCORE becomes RECENTLY and results reload,
                // while a click when the order is already RECENTLY does nothing.
                if (fragment.viewModel.searchOrder != SearchOrder.RECENTLY) {
                    val model = fragment.viewModel
                    model.searchOrder = if (model.searchOrder == SearchOrder.RECENTLY) SearchOrder.SCORE else SearchOrder.RECENTLY
                    fragment.refreshResults()
                }
            }
            // Any current value other than 0 goes to 0. For example, an unspecified -1 becomes
            // landscape on the first click.
            7 -> {
                val activity = target as PlayerActivity
                // Switches between landscape (0) and portrait (1).
                activity.requestedOrientation = if (activity.requestedOrientation != 0) 0 else 1
            }
            8 -> DrawingToolboxView.handleClick(target as DrawingToolboxView)
            9 -> (target as com.tortario.qanda.textsearch.conceptinfo.ui.ConceptInfoActivity).gotoComment(2)
            10 -> (target as com.tortario.scanner.ui.fragment.CropFragment).goBack()
            11 -> (target as com.tortario.scrapnote.ui.viewholder.MemoViewHolder).memoClickListener.onMemoClick()
            12 -> {
                val preference = target as SystemNotificationPreference
                val context = preference.context
                val intent = Intent(SystemNotificationPreference.SETTINGS_ACTION)
                // On API 26 and later, the package travels in the standard APP_PACKAGE extra.
                // Older releases get the app_package and app_uid pair instead, both read from the
                // preference's context.
                if (Build.VERSION.SDK_INT >= 26) {
                    intent.putExtra("android.provider.extra.APP_PACKAGE", preference.context.packageName)
                } else {
                    intent.putExtra("app_package", preference.context.packageName)
                    intent.putExtra("app_uid", preference.context.applicationInfo.uid)
                }
                context.startActivity(intent)
            }
            else -> (target as com.tortario.videoexplanation.presentation.VideoExplanationPlayerQuestionDialogFragment).dismiss()
        }
    }
}
