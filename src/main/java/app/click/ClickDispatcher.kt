/*
 * Routes a view click to one of many screens or widgets, chosen by the integer actionType given at
 * construction. The target is stored as Any? and is cast inside onClick to the type that branch
 * expects, so each actionType value works only when paired with a target of the matching class; a
 * mismatch or a null target throws when the view is clicked, not when the dispatcher is built.
 * Each branch then calls that target's own methods to log, launch screens, show dialogs or update
 * views. Values 0 through 15 have their own branches, and every other value falls through to the
 * study group ranking case.
 */
package app.click

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.PopupMenu
import com.google.android.material.snackbar.Snackbar
import com.kakao.adfit.common.inappbrowser.widget.IABNavigationBar
import com.tortario.feedback.presentation.FeedbackFragment
import com.tortario.login.ui.EmailLoginFragment
import com.tortario.premium.completed.AdFreePurchaseCompletedActivity
import com.tortario.qanda.academy.lectureplayer.LectureVideoPlayerUiController
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.ui.dialog.PlayerSettingDialog
import com.tortario.qanda.chat.ui.ChatDialogActionListener
import com.tortario.qanda.community.databinding.FragWriteCommunityBinding
import com.tortario.qanda.community.ui.fragment.WriteCommunityFragment
import com.tortario.qanda.community.ui.widget.CommunityEmptyView
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.databinding.FragConceptWebviewBinding
import com.tortario.qanda.history.HistoryListAdapter
import com.tortario.qanda.history.ui.HistoryTagDetailActivity
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.notification.ui.NotificationActivity
import com.tortario.qanda.notification.ui.NotificationAdapter
import com.tortario.qanda.notification.ui.TaggedClickListener
import com.tortario.qanda.profile.ui.ProfileFixFragment
import com.tortario.qanda.setting.help.HelpOrigin
import com.tortario.qanda.textsearch.detailwebview.ui.ConceptWebViewFragment
import com.tortario.scanner.ui.fragment.MultiImageCropFragment
import com.tortario.scrapnote.ui.fragment.ScrapNoteModeDialogFragment
import com.tortario.service.presentation.ServiceFragment
import com.tortario.setting.help.HelpActivity
import com.tortario.timer.presentation.subscreens.study_room.viewpager.StudyGroupRankingPageFragment
import app.camera.support.MultiListener
import dialog.AlertDialogBuilder
import kotlin.collections.c_2

/**
 * One listener class serves every case: the pair of target and actionType fixed at construction
 * decides what each later click does, and neither value can change afterwards because both are
 * read-only.
 */
public class ClickDispatcher(
	public val target: Any?,
	public val actionType: Int,
) : View.OnClickListener {
	override fun onClick(view: View) {
		// Dispatch depends on actionType alone; the clicked view is passed on only in case 0.
		when (actionType) {
			0 -> {
				IABNavigationBar.m(target as IABNavigationBar, view)
			}
			1 -> {
				val feedbackFragment: FeedbackFragment = target as FeedbackFragment
				val launcher = feedbackFragment.pickImageLauncher
				val requestCode: Int = 1002
				// Asks the fragment to start the camera, tagging the request with code 1002.
				feedbackFragment.launchCamera(requestCode)
			}
			2 -> {
				val emailLoginFragment: EmailLoginFragment = target as EmailLoginFragment
				emailLoginFragment.getViewModel().onLoginClick()
			}
			3 -> {
				val adFreePurchaseCompletedActivity: AdFreePurchaseCompletedActivity =
					target as AdFreePurchaseCompletedActivity
				adFreePurchaseCompletedActivity.finish()
			}
			4 -> {
				val lectureVideoPlayerUiController: LectureVideoPlayerUiController =
					target as LectureVideoPlayerUiController
				// Starts playback on the player first, then records the playing state on the
				// controller by passing true.
				lectureVideoPlayerUiController.getYouTubePlayer().play()
				lectureVideoPlayerUiController.updatePlaybackState(true)
			}
			5 -> {
				val playerSettingDialog: PlayerSettingDialog =
					target as PlayerSettingDialog
				// The dialog is dismissed before the speed callback runs, so anything the callback
				// shows appears with this dialog already closed.
				playerSettingDialog.dismiss()
				val speed: Function0<Unit> =
					playerSettingDialog.getOnSpeedClick()
				speed.invoke()
			}
			6 -> {
				val basicDialog: BasicDialog = target as BasicDialog
				basicDialog.dismiss()
			}
			7 -> {
				val communityEmptyView: CommunityEmptyView =
					target as CommunityEmptyView
				val uri: Uri = Uri.parse("qanda://home/community/")
				val intent: Intent = Intent("android.intent.action.VIEW", uri)
				// The flag lets startActivity succeed when the view's context is not an Activity,
				// which the platform otherwise rejects.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				val qAPPcontext: Context = communityEmptyView.getContext()
				qAPPcontext.startActivity(intent)
			}
			8 -> {
				val writeCommunityFragment: WriteCommunityFragment =
					target as WriteCommunityFragment
				val writeCategoryClick: CommunityLog =
					CommunityLog.WRITE_CATEGORY_CLICK
				val log = writeCommunityFragment.getTracker()
				// The category click is logged through the fragment's tracker before any UI work,
				// so it is recorded even if a later step throws.
				writeCategoryClick.logBy(log)
				val scrollContainer =
					(writeCommunityFragment.getBinding() as FragWriteCommunityBinding).scrollContainer
				val viewTreeObserver: ViewTreeObserver = scrollContainer.getViewTreeObserver()
				val layoutListener =
					writeCommunityFragment.getLayoutListener()
				// Detaching the fragment's layout listener from the scroll container's tree
				// observer stops it from being called on later layout passes, including those
				// caused by the bottom sheet opened next.
				viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
				writeCommunityFragment.showTopicSubjectSelectionBottomSheet()
			}
			9 -> {
				val historyTagDetailActivity: HistoryTagDetailActivity =
					target as HistoryTagDetailActivity
				val adapter: HistoryListAdapter =
					historyTagDetailActivity.adapter
				// With an empty list the click does nothing at all: no snackbar and no dialog.
				if (adapter.getItemCount() != 0) {
					val listAdapter: HistoryListAdapter =
						historyTagDetailActivity.adapter
					val list = c_2.s0(listAdapter.selectedItems)
					// An empty selection only shows a short message; a non-empty one asks for
					// confirmation in a dialog.
					if (list.isEmpty()) {
						// Duration -1 is Snackbar.LENGTH_SHORT.
						val snackbar: Snackbar =
							Snackbar.make(historyTagDetailActivity.getBinding().root, 2132019496, -1)
						snackbar.o()
					} else {
						val alertDialogBuilder: AlertDialogBuilder =
							AlertDialogBuilder(historyTagDetailActivity, 0)
						val tags: Int = 2132018339
						alertDialogBuilder.setTitle(tags)
						val tagdelet: Int = 2132018246
						alertDialogBuilder.setMessage(tagdelet)
						val confirmText: Int = 2132018245
						val chatDialogActionListener: ChatDialogActionListener =
							ChatDialogActionListener(historyTagDetailActivity, 1)
						// The positive button gets a ChatDialogActionListener built from the
						// activity and 1; the negative button is given no listener.
						val positiveBuilder: AlertDialogBuilder =
							alertDialogBuilder.setPositiveButton(confirmText, chatDialogActionListener)
						val cancelBtn: Int = 2132018244
						positiveBuilder.setNegativeButton(cancelBtn, null).show()
					}
				}
			}
			10 -> {
				val notificationActivity: NotificationActivity =
					target as NotificationActivity
				val notificationAdapter: NotificationAdapter =
					notificationActivity.notificationAdapter
				// A list that is empty or holds a single ad counts as nothing to act on, so only a
				// toast is shown.
				if (notificationAdapter.isEmptyOrSingleAd()) {
					val text: Int = 2132017873
					showToast(notificationActivity, text)
				} else {
					val bottomToolbar =
						notificationActivity.getBinding().bottomToolbar
					// When the bottom toolbar is checked the action waits for confirmation in a
					// dialog; when it is unchecked the current selection is submitted at once with
					// false.
					if (bottomToolbar.isChecked()) {
						val basicDialog: BasicDialog =
							BasicDialog(notificationActivity)
						val notificationTagdelet: Int = 2132017362
						val message: String = notificationActivity.getString(notificationTagdelet)
						basicDialog.setTitleText(message)
						val confirm: Int = 2132017450
						val confirmText: String = notificationActivity.getString(confirm)
						val taggedClickListener: TaggedClickListener =
							TaggedClickListener(0, basicDialog, notificationActivity)
						basicDialog.setPositiveButton(confirmText, taggedClickListener)
						val cancel: Int = 2132017425
						val cancelText: String = notificationActivity.getString(cancel)
						basicDialog.setNegativeButton(cancelText, null)
						basicDialog.show()
					} else {
						val selection =
							notificationActivity.getSelection()
						notificationActivity.getViewModel().submitSelection(selection, false)
					}
				}
			}
			11 -> {
				val profileFixFragment: ProfileFixFragment = target as ProfileFixFragment
				val sendableProfile =
					profileFixFragment.getSendableProfile()
				val phoneNumber = sendableProfile.phoneNumber
				// The phone launcher is started with the profile's current phone number as its
				// input.
				profileFixFragment.getPhoneLauncher().launch(phoneNumber)
			}
			12 -> {
				val conceptWebViewFragment: ConceptWebViewFragment =
					target as ConceptWebViewFragment
				val context: Context = conceptWebViewFragment.requireContext()
				val binding: FragConceptWebviewBinding =
					conceptWebViewFragment.binding
				val anchor: View = binding.menuAnchor
				// The popup is anchored to the binding's menuAnchor view and filled from a menu
				// resource; item clicks go to a MultiListener built with the fragment and 3.
				val popupMenu: PopupMenu = PopupMenu(context, anchor)
				popupMenu.menuInflater.inflate(2131689480, popupMenu.menu)
				val listener: PopupMenu.OnMenuItemClickListener = MultiListener(conceptWebViewFragment, 3)
				popupMenu.setOnMenuItemClickListener(listener)
				// Throws IllegalStateException when the popup has no anchor view
				popupMenu.show()
			}
			13 -> {
				val multiImageCropFragment: MultiImageCropFragment =
					target as MultiImageCropFragment
				multiImageCropFragment.handleBackPressed()
			}
			14 -> {
				val scrapNoteModeDialogFragment: ScrapNoteModeDialogFragment =
					target as ScrapNoteModeDialogFragment
				val mode: ScrapNoteModeDialogFragment.Mode = ScrapNoteModeDialogFragment.Mode.RANDOM
				// The random mode is stored on the fragment first, then the confirm button is
				// enabled and the icons and backgrounds are switched to match this choice.
				scrapNoteModeDialogFragment.setMode(mode)
				val root: View = scrapNoteModeDialogFragment.getBinding().confirmButton
				root.setEnabled(true)
				val ivSelectRandom = scrapNoteModeDialogFragment.getBinding().ivSelectRandom
				ivSelectRandom.setBackgroundResource(2131231068)
				val ivSelectComplete = scrapNoteModeDialogFragment.getBinding().ivSelectComplete
				ivSelectComplete.setBackgroundResource(2131231069)
				val settingsIcon = scrapNoteModeDialogFragment.getBinding().settingsIcon
				settingsIcon.setImageResource(2131231707)
				val sortIcon = scrapNoteModeDialogFragment.getBinding().sortIcon
				sortIcon.setImageResource(2131231816)
				val isCheckedIcon: View = scrapNoteModeDialogFragment.getBinding().isCheckedIcon
				val fullAlpha: Float = 1.0F
				isCheckedIcon.setAlpha(fullAlpha)
				val completeContainer: View = scrapNoteModeDialogFragment.getBinding().completeContainer
				val dimmedAlpha: Float = 0.3F
				// Alpha 0.3 draws the complete option at 30 percent opacity while the check icon
				// stays at full opacity 1.0, so the two options are shown with different emphasis.
				completeContainer.setAlpha(dimmedAlpha)
			}
			15 -> {
				val serviceFragment: ServiceFragment = target as ServiceFragment
				val oneAndOneSupport: HelpOrigin = HelpOrigin.ONE_AND_ONE_SUPPORT
				val companion: HelpActivity.Companion = HelpActivity.Companion
				// requireContext throws IllegalStateException if the fragment is not attached at
				// click time.
				val requireContext: Context = serviceFragment.requireContext()
				// HelpActivity's companion builds the intent from the fragment's context with the
				// one-and-one support origin, and the fragment itself starts it.
				val startActivity: Intent = companion.createIntent(requireContext, oneAndOneSupport)
				serviceFragment.startActivity(startActivity)
			}
			else -> {
				// Every actionType outside 0 to 15 lands here, for example 16 or -1, so the target
				// must then be a StudyGroupRankingPageFragment.
				val studyGroupRankingPageFragment: StudyGroupRankingPageFragment =
					target as StudyGroupRankingPageFragment
				val intent: Intent? = studyGroupRankingPageFragment.getTargetIntent()
				// A null target intent makes the click do nothing.
				if (intent != null) {
					studyGroupRankingPageFragment.startActivity(intent)
				}
			}
		}
	}
}
