package app.clicks

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.fragment.app.Fragment

import com.applovin.sdk.R
import com.kakao.adfit.ads.media.MediaAdView
import com.linecorp.linesdk.widget.LoginButton
import com.tortario.dday.presentation.DdayActivity
import com.tortario.login.databinding.FragLoginSmsBinding
import com.tortario.login.ui.ParentVerificationActivity
import com.tortario.qanda.academy.lectureplayer.LectureVideoPlayerUiController
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.dialog.BasicImageDialog
import com.tortario.qanda.baseapp.ui.dialog.PlayerSpeedDialog
import com.tortario.qanda.chat.ui.viewholder.LeftMatchedProfileViewHolder
import com.tortario.qanda.community.ui.activity.DetailFeedActivity
import com.tortario.qanda.community.ui.fragment.CommunityMainFragment
import com.tortario.qanda.community.ui.fragment.GalleryFragment
import com.tortario.qanda.databinding.FragEnglishTranslationBinding
import com.tortario.qanda.domain.autocrop.model.CropInputModel
import com.tortario.qanda.domain.autocrop.model.SelectedImage
import com.tortario.qanda.domain.chat.model.ChatTemplate
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslateFragment
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.mainV2.home.ui.MainHomeAdapter
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.qnote.drawing.view.trackheader.TrackHeaderNavigationListener
import com.tortario.qanda.qnote.drawing.view.trackheader.TrackHeaderPaginationView
import com.tortario.scanner.ui.fragment.SelectPictureTypeBottomSheetDialog
import com.tortario.scrapnote.ui.activity.ScrapNoteCreateCardActivity
import com.tortario.timer.presentation.adapter.StudyGroupRankingAdapter
import com.navercorp.nid.oauth.view.DownloadBanner

import kotlinx.serialization.json.JsonObject

import tt.FlowEmitter

import h.ActivityLauncher

// Runs the click action selected by kind on the object passed as target.
class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        val adapter = target as com.google.android.exoplayer2.ui.f_2.a_2
        val player = adapter.`this$0$`.O
        if (player != null) {
          val parameters = player.E()
          adapter.`this$0$`.O.T(parameters.a().b(1).g(1).a())
          val controlView = adapter.`this$0$`
          controlView.g1.i[1] = controlView.resources.getString(R.string.exo_track_selection_auto)
          adapter.`this$0$`.i1.dismiss()
        }
      }
      1 -> MediaAdView.h(target as MediaAdView, v)
      2 -> LoginButton.d(target as LoginButton, v)
      3 -> (target as DdayActivity).selectDday(null)
      4 -> {
        val binding = target as FragLoginSmsBinding
        binding.progressView.setProgress(0.0f)
        binding.inputCode.setText("")
      }
      5 -> {
        val activity = target as ParentVerificationActivity
        activity.startActivity(AppNavigatorProvider.getNavigator().createIntent(activity))
      }
      6 -> {
        val controller = target as LectureVideoPlayerUiController
        controller.binding.controllerBottomSheet.visibility = View.GONE
        controller.binding.btnBack.visibility = View.GONE
        controller.binding.ivPip.visibility = View.GONE
        controller.onPipClick.invoke()
      }
      7 -> {
        val dialog = target as PlayerSpeedDialog
        dialog.onSpeedSelected.invoke(1.75f)
        dialog.dismiss()
      }
      8 -> {
        val dialog: Dialog = target as BasicImageDialog
        dialog.dismiss()
      }
      9 -> {
        val holder = target as LeftMatchedProfileViewHolder
        val info: ChatTemplate.TeacherSolveInfo? = holder.teacherSolveInfo
        if (info != null) {
          if (!info.items.isNullOrEmpty()) {
            val uri = holder.teacherSolveInfo!!.items[0].uri
            val params: JsonObject = holder.teacherSolveInfo!!.items[0].params
            holder.listener.onProfileClick(uri, holder.source, params)
          }
        }
      }
      10 -> DetailFeedActivity.onActionClick(target as DetailFeedActivity)
      11 -> {
        val fragment: Fragment = target as CommunityMainFragment
        fragment.startActivity(
          Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://home/no_popup"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
      }
      12 -> {
        val fragment = target as GalleryFragment
        if (fragment.viewModel.hasSelectedImages.value) {
          val images: List<SelectedImage>? = fragment.viewModel.selectedImages.value
          if (images != null) {
            val launcher: ActivityLauncher<CropInputModel> = fragment.cropLauncher
            val model = CropInputModel(
              images,
              title = if (fragment.viewModel.isSingleSelection()) fragment.getString(2132017854) else null,
              isCropEnabled = !fragment.viewModel.isSingleSelection(),
              isSingleImage = fragment.viewModel.isSingleSelection()
            )
            launcher.launch(model)
          }
        } else {
          fragment.viewModel.notifyNoSelection()
        }
      }
      13 -> {
        @Suppress("UNCHECKED_CAST")
        (target as FlowEmitter<Unit>).tryEmit(Unit)
      }
      14 -> {
        val fragment = target as EnglishTranslateFragment
        if ((fragment.binding as FragEnglishTranslationBinding).translateSwitch.isChecked) {
          fragment.viewModel.disableOption()
        } else {
          fragment.viewModel.enableOption(true)
        }
      }
      15 -> MainHomeAdapter.onItemClick(target as MainHomeAdapter, v)
      16 -> (target as PlayerActivity).setPIPMode()
      17 -> {
        val view = target as TrackHeaderPaginationView
        val listener: TrackHeaderNavigationListener? = view.navigationListener
        listener?.onCloseClick()
      }
      18 -> {
        val dialog = target as SelectPictureTypeBottomSheetDialog
        dialog.sendClickLog("album")
        dialog.listener.onAlbumClick()
        dialog.dismissAllowingStateLoss()
      }
      19 -> {
        val activity = target as ScrapNoteCreateCardActivity
        activity.viewModel.createCard(activity.noteId, activity)
        Tracker.logEvent(activity.screenTracker.tracker, "workbook", kotlin.collections.d_2.d(), 4)
      }
      20 -> (target as StudyGroupRankingAdapter).onMoreClick.invoke()
      else -> (target as DownloadBanner).a()
    }
  }
}
