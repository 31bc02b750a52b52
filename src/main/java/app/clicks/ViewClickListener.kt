/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance pairs a target
 * object with an integer type, and onClick uses the type to cast the target and run one fixed
 * action on it. Actions include dismissing a dialog, forwarding to a listener, stepping a player
 * speed and launching a screen. Nothing changes after construction, and the type must agree with
 * the target, since each branch casts without checking.
 */
package app.clicks

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.adfit.ads.media.MediaAdView
import com.tortario.crop.presentation.CropActivity
import com.tortario.login.ui.EmailVerificationFragment
import com.tortario.login.ui.LoginOtherBottomSheetFragment
import com.tortario.qanda.R
import com.tortario.qanda.academy.lectureplayer.LectureVideoPlayerUiController
import com.tortario.qanda.advertisement.search.ui.SearchLoadingAdsDialogFragment
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.ui.dialog.PlayerSpeedDialog
import com.tortario.qanda.baseapp.util.permission.PermissionDialogButtonListener
import com.tortario.qanda.chat.ui.ChatReportFragment
import com.tortario.qanda.chat.ui.DialogDismissClickListener2
import com.tortario.qanda.community.ui.adapter.GalleryImageAdapter
import com.tortario.qanda.community.ui.dialog.DetailImageDialog
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.qanda.databinding.ActvTextSearchBinding
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.domain.school.model.UpdateGrade
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslateFragment
import com.tortario.qanda.mainV2.home.ui.HomeOnboardingBottomSheetDialogFragment
import com.tortario.scanner.ui.fragment.ProblemInformationFragment
import com.tortario.schoolsetting.ui.SchoolSettingActivity
import com.tortario.service.presentation.ServiceFragment
import com.tortario.terms.TermsActivity
import com.tortario.timer.presentation.TimerNewFeatureInviteDialog
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import dialog.AlertDialogBuilder

/** Shared click listener; [type] selects which action runs on [target]. */
class ViewClickListener(@JvmField val target: Any, @JvmField val type: Int) : View.OnClickListener {
    /**
     * Every branch casts target to its expected class, so a mismatched type and target throws
     * ClassCastException at click time; any type outside 0 to 19 falls through to the last branch.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> com.google.android.exoplayer2.ui.f_2.a(target as com.google.android.exoplayer2.ui.f_2)
            1 -> MediaAdView.o(target as MediaAdView, v)
            2 -> (target as CropActivity).finish()
            3 -> {
                (target as EmailVerificationFragment).run {
                    // Sends the password carried in the fragment's argument together with the
                    // email currently typed into the edit field.
                    viewModel.verify(
                        argument.password,
                        binding.emailEdit.text.toString()
                    )
                }
            }
            4 -> {
                val bottomSheet = target as LoginOtherBottomSheetFragment
                // The listener receives the fixed login type before the sheet is dismissed; the
                // state-loss-allowing dismissal still runs after the host has saved its state.
                bottomSheet.onLoginListener.invoke(LoginOtherBottomSheetFragment.LoginType.NAVER)
                bottomSheet.dismissAllowingStateLoss()
            }
            5 -> {
                val videoController = target as LectureVideoPlayerUiController
                // Steps the speed down one notch, for example 1.5 to 1 or 0.5 to 0.25; any other
                // current rate, including 0.25, maps to null and the click does nothing.
                val nextPlaybackRate = when (videoController.playbackRate) {
                    PlaybackRate.RATE_0_5 -> PlaybackRate.RATE_0_25
                    PlaybackRate.RATE_1 -> PlaybackRate.RATE_0_5
                    PlaybackRate.RATE_1_5 -> PlaybackRate.RATE_1
                    PlaybackRate.RATE_2 -> PlaybackRate.RATE_1_5
                    else -> null
                }
                if (nextPlaybackRate != null) {
                    videoController.youTubePlayer.setPlaybackRate(nextPlaybackRate)
                    // The stored rate is updated after the player, so the next click steps down
                    // from the new value.
                    videoController.playbackRate = nextPlaybackRate
                }
            }
            6 -> {
                val bottomSheet = target as SearchLoadingAdsDialogFragment
                // Requests an ad for the lazily created screen with the two remaining arguments
                // null, then closes the sheet.
                bottomSheet.adSSPAdapter.loadAd(
                    bottomSheet.adScreenLazy.value,
                    null,
                    null
                )
                bottomSheet.dismiss()
            }
            7 -> {
                val playerSpeedDialog = target as PlayerSpeedDialog
                // Resets the speed to 1 through the callback before closing.
                playerSpeedDialog.onSpeedChange.invoke(1f)
                playerSpeedDialog.dismiss()
            }
            8 -> {
                (target as BottomSheetDialog).dismiss()
            }
            9 -> {
                val fragment = target as ChatReportFragment
                // Builds the confirmation dialog from the clicked view's context, so v must be
                // non-null for this type.
                val builder = AlertDialogBuilder(v!!.context, 0)
                builder.setTitle(R.string.delete_reason_submit_title)
                builder.setMessage(R.string.dialog_in_progress)
                builder.setPositiveButton(R.string.label_yes, PermissionDialogButtonListener(fragment, 1))
                builder.setNegativeButton(R.string.label_no, DialogDismissClickListener2(fragment, 0))
                builder.show()
                // The keyboard is hidden right after the dialog is shown, before either button is
                // pressed.
                hideKeyboard(fragment)
            }
            10 -> {
                (target as GalleryImageAdapter).run {
                    clickListener.onClick()
                }
            }
            11 -> {
                (target as DetailImageDialog).dismissAllowingStateLoss()
            }
            12 -> {
                (target as EnglishTranslateFragment).navigateToTranslateEdit()
            }
            13 -> {
                val host = target as HomeOnboardingBottomSheetDialogFragment
                // The last page index is itemCount - 1: with 3 pages, a click on page 2 dismisses
                // the sheet, and the pager is still asked to move forward with smooth scrolling.
                if (host.binding.vpOnboarding.currentItem == host.pagerAdapter.itemCount - 1) {
                    host.dismissAllowingStateLoss()
                }
                val nextItem = host.binding.vpOnboarding.currentItem + 1
                val itemCount = host.pagerAdapter.itemCount
                host.binding.vpOnboarding.setCurrentItem(if (nextItem > itemCount) itemCount else nextItem, true)
            }
            14 -> {
                (target as BasicDialog).dismiss()
            }
            15 -> {
                (target as ActvTextSearchBinding).setEditText.setText("")
            }
            16 -> {
                val fragment = target as ProblemInformationFragment
                fragment.launchBirthDatePicker()
            }
            17 -> {
                val activity = target as SchoolSettingActivity
                // Opened from settings, the click is logged as complete and the form is submitted
                // in place; any other origin, including null, logs next and moves on to the grade
                // step.
                when (activity.gradeFrom) {
                    GradeFrom.SETTINGS -> {
                        activity.viewLogger.logClick(activity.screenLog, "complete")
                        activity.viewModel.submit()
                    }
                    else -> {
                        activity.viewLogger.logClick(activity.screenLog, "next")
                        // Nothing launches while schoolInfo holds no value, and a null gradeFrom
                        // is passed on as OTHERS.
                        activity.viewModel.schoolInfo.value?.run {
                            activity.resultLauncher.launch(
                                UpdateGrade(
                                    activity.gradeFrom ?: GradeFrom.OTHERS,
                                    this.educationLevel,
                                    this.schoolType
                                )
                            )
                        }
                    }
                }
            }
            18 -> {
                (target as ServiceFragment).openWebPage("INFO_TERM")
            }
            19 -> {
                (target as TermsActivity).let {
                    if (it.localStore.isKoreanLocale())
                        it.openInBrowser("https://service.example/ko/terms/privateinfo_agree/${it.localStore.getLocaleCode()}")
                    else
                        it.openInBrowser("https://service.example/terms/info_term/${it.localStore.getLocaleCode()}")
                }
            }
            else -> {
                (target as TimerNewFeatureInviteDialog).run {
                    listener()
                    dismiss()
                }
            }
        }
    }
}
