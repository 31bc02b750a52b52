/*
 * Turns one View click into one of fifteen numbered actions plus a fallback. Each action works on
 * the object passed as target: rotating a crop view, restyling or closing a login sheet, finishing
 * a lecture player, picking a speed, opening a deep link or a question screen, logging a review
 * click, and more. The listener keeps only its two constructor values, so whoever builds it must
 * pair type and target correctly. Each branch casts target to the one class it expects, so a
 * mismatched pair throws ClassCastException on click, not when the listener is built.
 */
package app.ui.click

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.widget.l_2
import com.kakao.adfit.ads.media.MediaAdView
import com.tortario.crop.presentation.CropActivity
import com.tortario.login.ui.LoginOtherBottomSheetFragment
import com.tortario.qanda.academy.lectureplayer.LectureVideoPlayerUiController
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.dialog.PlayerSpeedDialog
import com.tortario.qanda.baseapp.util.getThemeColorStateList
import com.tortario.qanda.baseapp.util.getThemeValue
import com.tortario.qanda.community.ui.activity.DetailFeedActivity
import com.tortario.qanda.community.ui.dialog.PostWriteTopicSubjectSelectionDialog
import com.tortario.qanda.community.ui.fragment.CommentListFragment
import com.tortario.qanda.community.ui.fragment.GalleryDetailFragment
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.databinding.ItemRecommendTeacherPickBinding
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslateFragment
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.tutor.HomeTutorReviewFragment
import com.tortario.qanda.profile.ui.ProfileMembershipAdapter
import com.tortario.scanner.ui.fragment.SelectPictureTypeBottomSheetDialog
import com.tortario.service.presentation.ServiceFragment
import com.navercorp.nid.oauth.view.DownloadBanner
import d6.d_2
import k.a_2
import yq.c_2

/** Click listener that runs one of several actions on [target], chosen by [type]. */
class ActionClickListener(val target: Any, val type: Int) : View.OnClickListener {
  /**
   * Any type outside 0 to 14, including negative values, reaches the else branch, which expects a
   * DownloadBanner. Only branch 0 uses the clicked view.
   */
  override fun onClick(view: View) {
    when (type) {
      0 -> MediaAdView.m(target as MediaAdView, view)
      1 -> {
        val activity = target as CropActivity
        // Each click passes -90, so four clicks add up to -360, a full turn.
        activity.binding.cropView.rotate(-90f)
      }
      2 -> {
        val fragment = target as LoginOtherBottomSheetFragment
        // The first click only restyles the button; a later click picks SMS login
        if (fragment.showFullList) {
          // Clearing the flag sends the next click on this button to the SMS branch.
          fragment.showFullList = false
          fragment.binding.button?.apply {
            backgroundTintList = context?.getThemeColorStateList(2130968699)
            icon = context?.let { a_2.a(it, 2131231869) }
            iconSize = c_2.b(dipIntToPx(16))
            iconGravity = 2
            text = context?.getString(2132018371)
            l_2.e(this, context.getThemeValue(2130970050))
            setTextColor(context.getThemeColorStateList(2130969223))
          }
        } else {
          // The listener hears SMS before the sheet closes. dismissAllowingStateLoss still
          // dismisses after the host has saved its state.
          fragment.onLoginListener(LoginOtherBottomSheetFragment.LoginType.SMS)
          fragment.dismissAllowingStateLoss()
        }
      }
      3 -> {
        val controller = target as LectureVideoPlayerUiController
        controller.onFinish()
      }
      4 -> {
        val dialog = target as PlayerSpeedDialog
        dialog.onSpeedSelected(1.5f)
        dialog.dismiss()
      }
      // Opens the home deep link as a new task. Branch 7 builds the same intent but starts it from
      // a fragment.
      5 -> (target as DetailFeedActivity).startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://home/no_popup")).addFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK
        )
      )
      6 -> {
        val dialog = target as PostWriteTopicSubjectSelectionDialog
        dialog.dismiss()
      }
      7 -> (target as CommentListFragment).startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://home/no_popup")).addFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK
        )
      )
      8 -> {
        val fragment = target as GalleryDetailFragment
        d_2.a(fragment).q()
      }
      9 -> {
        val fragment = target as EnglishTranslateFragment
        val res = fragment.translationViewModel.sourceText.value
        // A null source text opens nothing. Otherwise the text and the translation id go into the
        // question intent.
        res?.let {
          fragment.startActivity(
            AppNavigatorProvider.qnaNavigator.createQnaIntent(
              fragment.requireContext(), res, fragment.translationViewModel.translationId
            )
          )
        }
      }
      10 -> {
        val viewHolder = target as HomeTutorReviewFragment.HomeTutorReviewPagerAdapter.ViewHolder
        // Nothing is logged when the view holder has no log value. The last label is vn_class when
        // the local store reports Vietnam and tutor otherwise.
        viewHolder.log?.let {
          viewHolder.firebaseLogger.logClick(
            it, "review", "content", if (viewHolder.localStore.isVietnam()) {
              "vn_class"
            } else {
              "tutor"
            }
          )
        }
      }
      11 -> {
        val binding = target as ItemRecommendTeacherPickBinding
        // Forwards the click to the pick button, so that button's own listener does the work.
        binding.pickButton.performClick()
      }
      12 -> {
        val viewHolder = target as ProfileMembershipAdapter.ProfileNoMembershipViewHolder
        viewHolder.goShopListener()
      }
      13 -> {
        val dialog = target as SelectPictureTypeBottomSheetDialog
        // The camera choice is tracked before the listener is told, and the sheet closes last.
        dialog.trackSelectedMethod("camera")
        dialog.listener.onSelected()
        dialog.dismissAllowingStateLoss()
      }
      14 -> {
        val fragment = target as ServiceFragment
        fragment.openWebPage("COMMUNITY_POLICY")
      }
      else -> {
        val banner = target as DownloadBanner
        banner.a()
      }
    }
  }
}
