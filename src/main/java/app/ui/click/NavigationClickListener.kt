/*
 * Turns one View click into one of fifteen numbered actions plus a fallback, applied to the target
 * object. The actions include resending a verification email after a cooldown, choosing the ZALO
 * login type, toggling player orientation, seeking a lecture video, picking 0.75x speed, opening
 * links and web pages, and closing screens. As in ActionClickListener, only type and target are
 * kept. Each branch casts target to its expected class, so a mismatched pair fails with
 * ClassCastException at click time.
 */
package app.ui.click

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.SystemClock
import android.view.View
import com.kakao.adfit.ads.media.MediaAdView
import com.tortario.login.ui.EmailVerificationFragment
import com.tortario.login.ui.LoginOtherBottomSheetFragment
import com.tortario.premium.content.player.PremiumContentPlayerActivity
import com.tortario.premium.content.player.PremiumPlayerOrientation
import com.tortario.qanda.academy.lectureplayer.LectureVideoPlayerUiController
import com.tortario.qanda.baseapp.ui.dialog.PlayerSpeedDialog
import com.tortario.qanda.community.ui.fragment.AcceptedCommentListFragment
import com.tortario.qanda.community.ui.widget.CommentImageView
import com.tortario.qanda.domain.teachercontent.model.TeacherItem
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslateFragment
import com.tortario.qanda.schoolexam.drawing.ui.SchoolExamNoteActivity
import com.tortario.qanda.shop.gifticon.ui.ShopCouponDetailActivity
import com.tortario.scanner.ui.fragment.PdfUploadFragment
import com.tortario.scrapnote.ui.fragment.ScrapNoteSearchDialogFragment
import com.tortario.service.presentation.ServiceFragment
import com.tortario.terms.TermsActivity

/** Click listener that runs one of several actions on [target], chosen by [type]. */
class NavigationClickListener(val target: Any, val type: Int) : View.OnClickListener {
  /**
   * Any type outside 0 to 14 goes to the else branch, which needs a TermsActivity target. The
   * clicked view is used only by branch 0, and by branch 9 for its context.
   */
  override fun onClick(view: View) {
    when (type) {
      0 -> MediaAdView.j(target as MediaAdView, view)
      1 -> {
        val fragment = target as EmailVerificationFragment
        val viewModel = fragment.viewModel
        // Resend only when more than five seconds passed since the last send
        if (SystemClock.elapsedRealtime() - viewModel.lastSendTime > 5000L) {
          fragment.binding.emailEdit.setText("")
          fragment.viewModel.sendEmail(fragment.args.email, true)
        }
      }
      2 -> {
        val fragment = target as LoginOtherBottomSheetFragment
        fragment.onLoginListener(
          LoginOtherBottomSheetFragment.LoginType.ZALO
        )
        fragment.dismissAllowingStateLoss()
      }
      3 -> {
        val activity = target as PremiumContentPlayerActivity
        // Every orientation other than LANDSCAPE, including unspecified or sensor values, switches
        // to landscape. In both paths the view model is set to match the requested orientation.
        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
          activity.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
          activity.viewModel.setOrientation(PremiumPlayerOrientation.Portrait)
        } else {
          activity.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
          activity.viewModel.setOrientation(PremiumPlayerOrientation.Landscape)
        }
      }
      4 -> {
        val controller = target as LectureVideoPlayerUiController
        // Seeks to the bar's progress plus 10, so a bar at 42 seeks to 52.0, in whatever units the
        // progress holds.
        controller.youTubePlayer.seekTo((controller.binding.seekBar.progress + 10).toFloat())
      }
      5 -> {
        val dialog = target as PlayerSpeedDialog
        dialog.onSpeedSelected(0.75f)
        dialog.dismiss()
      }
      6 -> (target as AcceptedCommentListFragment).startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://home/no_popup")).addFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK
        )
      )
      7 -> {
        // This local view shadows the clicked view parameter for the rest of the branch.
        val view = target as CommentImageView
        val imageClickListener = view.imageClickListener
        val images = view.images
        // Both the listener and the images must be non-null. The click reports index 0, the first
        // image.
        if (imageClickListener != null && images != null) {
          imageClickListener.onImageClick(0, view.tagText, view.logFromId, images)
        }
      }
      8 -> {
        val fragment = target as EnglishTranslateFragment
        // activity is null once the fragment is detached, and then the click does nothing.
        fragment.activity?.finish()
      }
      9 -> {
        val banner = target as TeacherItem.Banner
        // The target is a data item with no context of its own, so the clicked view's context
        // starts the link.
        view.context.startActivity(
          Intent(
            Intent.ACTION_VIEW,
            Uri.parse(banner.link)
          )
        )
      }
      10 -> {
        val activity = target as SchoolExamNoteActivity
        activity.launchScoreResult(false)
      }
      11 -> {
        val activity = target as ShopCouponDetailActivity
        activity.useCoupon()
      }
      12 -> {
        val fragment = target as PdfUploadFragment
        fragment.handleBackPressed()
      }
      13 -> {
        val dialog = target as ScrapNoteSearchDialogFragment
        dialog.dismiss()
      }
      14 -> {
        val fragment = target as ServiceFragment
        fragment.openWebPage("USE_TERM")
      }
      else -> {
        val activity = target as TermsActivity
        // The URL is built at click time, so it always ends with the token the local store holds
        // at that moment.
        activity.openInBrowser("https://terms.example/terms/use_term/${activity.localStore.token()}")
      }
    }
  }
}
