/*
 * Routes one view click to screen-specific handling selected by the integer kind, casting target
 * to the type that kind expects. Kinds 0 to 12 have their own branches, and any other value
 * reaches the final branch. A mismatched target type throws ClassCastException when the click
 * happens. Most branches only dismiss a dialog or delegate one call to the target.
 */
package app.click

import com.kakao.adfit.common.inappbrowser.widget.IABNavigationBar
import com.tortario.login.ui.LoginFragment
import com.tortario.qanda.advertisement.premium.ui.PremiumAdsDialog
import com.tortario.qanda.advertisement.premium.ui.PremiumAdsEnterType
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.community.ui.fragment.FeedListFragment
import com.tortario.qanda.design.textfield.OldTextInputLayout
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.profile.ui.ProfileFixFragment
import com.tortario.schoolsetting.ui.ClassSettingActivity
import com.tortario.scrapnote.ui.adapter.CardSolutionImageViewHolder

/** Shared click listener; [kind] selects which screen's click handling runs on [target]. */
class DialogClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (kind) {
            0 -> IABNavigationBar.k(target as IABNavigationBar, view)
            1 -> (target as LoginFragment).signInLauncher.a(Unit)
            2 -> (target as com.tortario.premium.ad.PremiumAdDialogFragment).dismiss()
            3 -> (target as com.tortario.qanda.academy.home.ui.AcademyReviewNoteSubmissionDialog).dismissAllowingStateLoss()
            4 -> {
                val dialog = target as PremiumAdsDialog
                // Only the HOME and RECENT_SEARCH enter types log a close event, and they log it
                // before dismissing. Other enter types dismiss without tracking.
                when (dialog.enterType) {
                    PremiumAdsEnterType.HOME -> dialog.tracker.trackEvent("home_popup_ad_remove_close")
                    PremiumAdsEnterType.RECENT_SEARCH -> dialog.tracker.trackEvent("recent_search_popup_ad_remove_close")
                    else -> {}
                }
                dialog.dismiss()
            }
            5 -> (target as com.tortario.qanda.chat.ui.AcceptAnswerDialog).dismiss()
            // The target is any no-argument function, and its result is discarded.
            6 -> (target as kotlin.jvm.functions.Function0<*>).invoke()
            7 -> FeedListFragment.showGradePicker(target as FeedListFragment)
            8 -> {
                val layout = target as OldTextInputLayout
                // The text is cleared before the optional callback runs, so that callback sees an
                // empty field. It receives the same clicked view, and a null callback is skipped.
                layout.editText.setText("")
                layout.onClearClickListener?.onClick(view)
            }
            9 -> {
                val fragment = target as ProfileFixFragment
                // This requests a FACE-mode camera launch tagged with the Profile entry point.
                fragment.cameraLauncher.a(CameraRequest.create(CameraMode.FACE, CameraEntryPoint.Profile))
            }
            10 -> (target as com.tortario.qanda.reviewnote.note.ui.popup.ProblemInfoDialog).dismiss()
            11 -> ClassSettingActivity.showPopup(target as ClassSettingActivity)
            12 -> {
                val holder = target as CardSolutionImageViewHolder
                // The position is read at click time, so it can be RecyclerView.NO_POSITION (-1)
                // while the holder is being removed. It is passed through unchanged.
                holder.onClick(holder.bindingAdapterPosition)
            }
            else -> d6.d_2.a(target as com.tortario.withDraw.UserWithdrawalStep1Fragment).l(com.tortario.qanda.account.R.id.action_global_to_main, null, null, null)
        }
    }
}
