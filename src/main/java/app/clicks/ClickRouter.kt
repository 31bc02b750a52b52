/*
 * Dispatches a view click to one of many unrelated screen actions, chosen by the integer `action`
 * given at construction, with `target` cast to the type that action expects. The listener keeps no
 * state of its own beyond these two fields; each branch works directly on its target's views, view
 * models, listeners or activity lifecycle. The most involved branch crops the current image of a
 * multi-image crop screen, appends the result to that screen's list, and either moves to the next
 * image or returns every cropped image to the caller. A listener must be built with a target whose
 * type matches its action.
 */
package app.clicks

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import com.igaworks.ssp.R
import com.kakao.adfit.ads.media.MediaAdView
import com.tortario.camera.ui.activity.CameraActivity
import com.tortario.crop.data.model.toCroppedRectRatio
import com.tortario.crop.data.model.toSelectedImageParcels
import com.tortario.crop.presentation.CropActivity
import com.tortario.login.ui.LoginOtherBottomSheetFragment
import com.tortario.qanda.academy.lectureplayer.LectureVideoPlayerUiController
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.ui.camera.CroppedRectRatioParcel
import com.tortario.qanda.baseapp.ui.dialog.PlayerSpeedDialog
import com.tortario.qanda.baseapp.util.permission.PermissionDialogClickListener
import com.tortario.qanda.chat.ui.ChatActivity
import com.tortario.qanda.chat.ui.ChatReportFragment
import com.tortario.qanda.community.ui.fragment.CommentListFragment
import com.tortario.qanda.community.ui.fragment.GalleryDetailFragment
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.data.common.util.saveBitmapToTempFile
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslateFragment
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.qnote.drawing.view.trackheader.TrackHeaderPaginationView
import com.tortario.qanda.setting.help.HelpOrigin
import com.tortario.scrapnote.ui.fragment.setting.ScrapNoteOrderFragment
import com.tortario.scrapnote.ui.widget.NoteStudyView
import com.tortario.service.presentation.ServiceFragment
import com.tortario.setting.help.HelpActivity
import com.tortario.terms.TermsActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import dialog.AlertDialogBuilder
import logging.Logger

// Shared click listener for several screens; `action` selects what a click on `target` does.
class ClickRouter(val target: Any, val action: Int) : View.OnClickListener {
    /**
     * Each branch casts `target` without checking, so a target of the wrong type for its action
     * throws ClassCastException on the first click; `view` is only read by the chat report branch,
     * for its context.
     */
    override fun onClick(view: View) {
        // Any action value other than 0 to 14 reaches the final else branch, which treats the
        // target as a TermsActivity.
        when (action) {
            ACTION_EXO_PLAYER -> com.google.android.exoplayer2.ui.f_2.a(target as com.google.android.exoplayer2.ui.f_2)
            ACTION_MEDIA_AD -> MediaAdView.n(target as MediaAdView, view)
            // The crop finishes in two stages: cut the shown image to the overlay rectangle and
            // save it to a temp file, then record it against the current selected image and
            // advance or finish.
            ACTION_OPERATION_CROP_CROP -> {
                val cropActivity = target as CropActivity
                val cropView = cropActivity.binding.cropView
                // While the overlay animation is still running, no crop is taken and the user only
                // sees a toast, so a click during the animation has no other effect.
                val cropUri: Uri? = if (cropView.binding.cropOverlay.animator.isRunning) {
                    null
                } else {
                    val cropRatioRectF = cropView.binding.cropOverlay.getCropRatioRectF()
                    val context = cropView.context
                    val cropImageView = cropView.binding.cropImageView
                    val rectF = RectF(
                        cropRatioRectF.left,
                        cropRatioRectF.top,
                        cropRatioRectF.right,
                        cropRatioRectF.bottom
                    )
                    // Rotate the shown image, then cut out the crop rectangle given as ratios of its size
                    val bitmap = runCatching {
                        // With no drawable the block yields null without logging, which takes the
                        // same path as a failed crop.
                        val drawable = cropImageView.drawable ?: return@runCatching null
                        val source = drawable.toBitmap()
                        val matrix = Matrix().apply {
                            // The remainder keeps the angle between -359 and 359 degrees, for
                            // example 450 becomes 90, which gives the same rotation.
                            setRotate((cropImageView.rotateDegrees % 360).toFloat())
                        }
                        val rotated = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, false)
                        // Ratios scale by the rotated size, not the source, because rotating 90
                        // degrees swaps width and height: for a 1000 by 800 rotated bitmap and
                        // ratios left 0.1, right 0.6, top 0.25, bottom 0.75, the cut starts at x
                        // 100, y 200 and is 500 wide and 400 high.
                        val left = (rotated.width * rectF.left).coerceAtLeast(0f)
                        // Clamping right to at least left, and bottom to at least top, keeps the
                        // width and height passed to createBitmap from going negative.
                        val right = (rotated.width * rectF.right).coerceAtLeast(left)
                        val top = (rotated.height * rectF.top).coerceAtLeast(0f)
                        val bottom = (rotated.height * rectF.bottom).coerceAtLeast(top)
                        Bitmap.createBitmap(
                            rotated,
                            left.toInt(),
                            top.toInt(),
                            (right - left).toInt(),
                            (bottom - top).toInt(),
                            null,
                            false
                        )
                    }.onFailure { Logger.instance.error(it) }.getOrNull()
                    // The bitmap here is null when the crop failed or there was no drawable; the
                    // returned Uri becomes cropUri.
                    saveBitmapToTempFile(context, bitmap)
                }
                if (cropUri == null) {
                    cropActivity.showToast(2132017944)
                } else {
                    // The auto-crop rectangle is optional and is carried along only when the view
                    // model currently holds one.
                    val autoCropRatio = cropActivity.viewModel.autoCropLocation.value?.content?.rect?.let { rect ->
                        CroppedRectRatioParcel(rect.left, rect.top, rect.right, rect.bottom).toCroppedRectRatio()
                    }
                    val image = cropActivity.selectedImages[cropActivity.currentIndex]
                    val croppedUri = cropUri.toString()
                    val cropRatio = cropActivity.binding.cropView.getRotatedCropRectRatio().toCroppedRectRatio()
                    // The entry is appended before the index check, so on the last image the
                    // result list already includes it.
                    cropActivity.croppedImages.add(
                        image.copy(croppedUri = croppedUri, cropRatio = cropRatio, autoCropRatio = autoCropRatio)
                    )
                    // On the last selected image every cropped image is returned under "crop_uri"
                    // and the activity closes; otherwise the index moves on and the next image is
                    // loaded for the next click.
                    if (cropActivity.currentIndex == cropActivity.selectedImages.size - 1) {
                        val intent = Intent().apply {
                            putParcelableArrayListExtra(
                                "crop_uri",
                                ArrayList(cropActivity.croppedImages.toSelectedImageParcels())
                            )
                        }
                        cropActivity.setResult(Activity.RESULT_OK, intent)
                        cropActivity.finish()
                    } else {
                        cropActivity.currentIndex++
                        cropActivity.loadCurrentImage()
                    }
                }
            }
            ACTION_SIGN_IN_LINE_LOGIN -> {
                val fragment = target as LoginOtherBottomSheetFragment
                // The chosen login type is reported before the sheet closes;
                // dismissAllowingStateLoss lets it close even after its state has been saved.
                fragment.onLoginTypeSelected.invoke(LoginOtherBottomSheetFragment.LoginType.LINE)
                fragment.dismissAllowingStateLoss()
            }
            ACTION_VIDEO_SPEED_CHANGE -> {
                val controller = target as LectureVideoPlayerUiController
                // Each click steps the speed up one level: 0.25 to 0.5 to 1 to 1.5 to 2. Any other
                // rate, 2 included, maps to null and the click changes nothing, so the speed does
                // not wrap around.
                val rate = when (controller.playbackRate) {
                    PlaybackRate.RATE_0_5 -> PlaybackRate.RATE_1
                    PlaybackRate.RATE_1 -> PlaybackRate.RATE_1_5
                    PlaybackRate.RATE_1_5 -> PlaybackRate.RATE_2
                    PlaybackRate.RATE_0_25 -> PlaybackRate.RATE_0_5
                    else -> null
                }
                if (rate != null) {
                    controller.player.setPlaybackRate(rate)
                    // The stored rate is updated only after the player is told, so the next click
                    // steps on from the rate actually applied.
                    controller.playbackRate = rate
                }
            }
            ACTION_VIDEO_SPEED_1_25 -> {
                val dialog = target as PlayerSpeedDialog
                dialog.onSpeedSelected.invoke(1.25f)
                dialog.dismiss()
            }
            ACTION_CHAT_OPEN_HELP -> {
                val chatActivity = target as ChatActivity
                // The more-menu dialog may be absent, so it is dismissed only when present before
                // help opens.
                chatActivity.moreMenuDialog?.dismiss()
                chatActivity.startActivity(HelpActivity.createIntent(chatActivity, HelpOrigin.CHATROOM))
            }
            ACTION_CHAT_REPORT_REPORT_BUTTON_CLICKED -> {
                val fragment = target as ChatReportFragment
                val builder = AlertDialogBuilder(view.context, 0)
                builder.setTitle(2132019011)
                builder.setMessage(2132019010)
                // Confirming hands off to PermissionDialogClickListener with the fragment and 1;
                // the negative button has no listener, so it only closes the dialog.
                builder.setPositiveButton(2132019005, PermissionDialogClickListener(fragment, 1))
                builder.setNegativeButton(R.string.no, null)
                builder.show()
            }
            ACTION_SOCIAL_COMMENT_LIST_TO_COMMUNITY -> {
                val fragment = target as CommentListFragment
                // The click is logged with its source before navigation, since the hosting
                // activity is finished right after.
                CommunityLog.MY_ACTIVITY_COMMUNITY_CLICK.putExtra("from", "comment_tab").logBy(fragment.tracker)
                fragment.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://home/community/"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                // The new task carries the community screen, and the activity hosting the comment
                // list is then closed.
                fragment.requireActivity().finish()
            }
            ACTION_SOCIAL_GALLERY_DETAIL_BACK -> (target as GalleryDetailFragment).viewModel.onBackClicked()
            ACTION_TRANSLATION_ACCESS_TRANSLATION_CAMERA -> {
                val fragment = target as EnglishTranslateFragment
                val context = fragment.requireContext()
                val request = CameraRequest.create(CameraMode.TRANSLATION, CameraEntryPoint.Translation)
                fragment.startActivity(CameraActivity.createIntent(context, request))
                // The camera is opened in translation mode, then the hosting activity, if still
                // attached, is closed so the translate screen is not left behind it.
                fragment.activity?.finish()
            }
            ACTION_QNOTE_LIFT_DRAWING_PAGINATION_DELETE ->
                (target as TrackHeaderPaginationView).navigationListener?.onDeletePage()
            ACTION_SCRAP_NOTE_UPDATE_ORDER -> {
                val fragment = target as ScrapNoteOrderFragment
                val viewModel = fragment.viewModel
                // requireNotNull throws IllegalArgumentException when the adapter or its current
                // list is null, so no order update is sent without a list.
                val list = requireNotNull(fragment.oderAdapter?.currentList)
                viewModel.updateNoteOrder(list)
            }
            ACTION_PROBLEM_ADD_STUDY_COUNT -> {
                val studyView = target as NoteStudyView
                // The add button is hidden and the count view shown at once, so the add button is
                // removed after the first tap.
                studyView.addCountButton.visibility = View.GONE
                studyView.addedCountView.visibility = View.VISIBLE
                val status = studyView.status
                // With a status the count becomes its study count plus one, for example 3 gives 4,
                // and is stored back; without a status the count shown and reported is 0 and
                // nothing is stored.
                val count = if (status != null) status.studyCount + 1 else 0
                status?.studyCount = count
                studyView.setStudyCount(count)
                studyView.studyViewEvent?.onStudyCountAdded(count)
            }
            // The key is passed as it stands to openTerms.
            ACTION_SERVICE_OPERATION_POLICY -> (target as ServiceFragment).openTerms("OPEARATION_POLICY")
            else -> {
                val termsActivity = target as TermsActivity
                // The page address ends with the locale code read from the local store, so it
                // follows the app's current locale.
                termsActivity.loadUrl("https://terms.example/marketing_ads/" + termsActivity.localStore.getLocaleCode())
            }
        }
    }

    /**
     * Each constant is the value a caller passes as `action` to pick a branch in onClick; the
     * numbers must stay in step with those callers, and any value not listed here falls through to
     * the terms branch.
     */
    companion object {
        private const val ACTION_EXO_PLAYER = 0
        private const val ACTION_MEDIA_AD = 1
        private const val ACTION_OPERATION_CROP_CROP = 2
        private const val ACTION_SIGN_IN_LINE_LOGIN = 3
        private const val ACTION_VIDEO_SPEED_CHANGE = 4
        private const val ACTION_VIDEO_SPEED_1_25 = 5
        private const val ACTION_CHAT_OPEN_HELP = 6
        private const val ACTION_CHAT_REPORT_REPORT_BUTTON_CLICKED = 7
        private const val ACTION_SOCIAL_COMMENT_LIST_TO_COMMUNITY = 8
        private const val ACTION_SOCIAL_GALLERY_DETAIL_BACK = 9
        private const val ACTION_TRANSLATION_ACCESS_TRANSLATION_CAMERA = 10
        private const val ACTION_QNOTE_LIFT_DRAWING_PAGINATION_DELETE = 11
        private const val ACTION_SCRAP_NOTE_UPDATE_ORDER = 12
        private const val ACTION_PROBLEM_ADD_STUDY_COUNT = 13
        private const val ACTION_SERVICE_OPERATION_POLICY = 14
    }
}
