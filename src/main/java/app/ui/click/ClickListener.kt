package app.ui.click

import android.app.Activity
import android.content.Intent
import android.view.View
import com.kakao.adfit.ads.media.MediaAdView
import com.tortario.dday.presentation.DdayDetailActivity
import com.tortario.qanda.academy.lectureplayer.LectureVideoPlayerUiController
import com.tortario.qanda.academy.result.ui.AcademyScoreResultActivity
import com.tortario.qanda.academy.sprintpointer.ui.SprintPointerActivity
import com.tortario.qanda.baseapp.camera.QnaQuestionOnboardingBottomSheetDialogFragment
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.dialog.PlayerSpeedDialog
import com.tortario.qanda.chat.ui.ChatActivity
import com.tortario.qanda.community.ui.dialog.PostWriteTopicSubjectSelectionDialog
import com.tortario.qanda.community.ui.fragment.GalleryFragment
import com.tortario.qanda.databinding.FragEnglishTranslationBinding
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslateFragment
import com.tortario.qanda.mainV2.home.ui.MainHomeAdapter
import com.tortario.qanda.problemsolving.omr.keypad.NumberKeypadView
import com.tortario.scanner.ui.fragment.SelectPictureTypeBottomSheetDialog
import com.tortario.scrapnote.ui.fragment.card.ScrapNoteCardEditFragment
import com.tortario.timer.presentation.adapter.StudyGroupRankingAdapter
import com.navercorp.nid.oauth.view.DownloadBanner
import contentutil.ActivityStartCompat

class ClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (this.kind) {
            0 -> MediaAdView.l(target as MediaAdView, view)
            1 -> DdayDetailActivity.deleteDday(target as DdayDetailActivity)
            2 -> {
                target as LectureVideoPlayerUiController
                target.binding.controlsLayout.visibility = if (target.binding.controlsLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                target.binding.controllerBottomSheet.visibility = if (target.binding.controllerBottomSheet.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                target.binding.btnBack.visibility = if (target.binding.btnBack.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            3 -> {
                // Opens the study tab of the main screen with the sprint pointer screen on top of it.
                val activity = target as AcademyScoreResultActivity
                val viewModel = activity.viewModel
                val intentList = ArrayList<Intent>()
                var labIntent = AppNavigatorProvider.appNavigator.mainIntent(activity)
                labIntent.addFlags(603979776)
                labIntent.putExtra("page", "study")
                intentList.add(labIntent)
                val academyId = AcademyParams.parse(viewModel.getResultArgs().academyParams).academyId
                labIntent = Intent(activity, SprintPointerActivity::class.java)
                labIntent.putExtra("academyId", academyId)
                intentList.add(labIntent)
                if (intentList.isEmpty()) {
                    throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
                }
                val intentsArray = intentList.toTypedArray()
                intentsArray[0] = Intent(intentsArray[0]).addFlags(268484608)
                if (!ActivityStartCompat.startActivities(activity, intentsArray, null)) {
                    labIntent = Intent(intentsArray[intentsArray.size - 1])
                    labIntent.addFlags(268435456)
                    activity.startActivity(labIntent)
                }
            }
            4 -> {
                target as QnaQuestionOnboardingBottomSheetDialogFragment
                val currentItem = target.binding.viewPager.currentItem
                val nextPage: Int = if (currentItem - 1 < 0) 0 else currentItem - 1
                target.binding.viewPager.setCurrentItem(nextPage, true)
            }
            5 -> {
                target as PlayerSpeedDialog
                target.onSpeedSelected.invoke(2.0f)
                target.dismiss()
            }
            6 -> (target as ChatActivity).onBackPressed()
            7 -> {
                target as PostWriteTopicSubjectSelectionDialog
                target.binding.submitButton.isEnabled = true
            }
            8 -> {
                target as GalleryFragment
                target.requireActivity().setResult(Activity.RESULT_CANCELED)
                target.requireActivity().finish()
            }
            9 -> {
                target as EnglishTranslateFragment
                if ((target.binding as FragEnglishTranslationBinding).translateButton.isChecked()) {
                    target.translationViewModel.onSwitchChecked()
                } else {
                    target.translationViewModel.onSwitchUnchecked(false)
                }
            }
            10 -> MainHomeAdapter.onTimerClick(target as MainHomeAdapter, view)
            11 -> {
                target as NumberKeypadView
                val numberPadClickListener = target.numberPadClickListener
                if (numberPadClickListener != null) {
                    numberPadClickListener.onOtherClicked()
                }
            }
            12 -> {
                target as SelectPictureTypeBottomSheetDialog
                target.trackSelectedMethod("pdf")
                target.listener.onPdfSelected()
                target.dismissAllowingStateLoss()
            }
            13 -> {
                target as ScrapNoteCardEditFragment
                val cardId = target.args.value.cardId
                val context = target.requireContext()
                target.cardEditViewModel.updateCard(cardId, context)
            }
            14 -> {
                target as StudyGroupRankingAdapter
                target.onGroupInviteClick.invoke()
            }
            else -> {
                target as DownloadBanner
                target.setVisibility(View.GONE)
            }
        }
    }
}
