/*
 * Routes View clicks to many different screen actions from one listener class. Each instance holds
 * a target object and an integer action id, and onClick switches on the id, casts the target to
 * the type that branch expects and calls into it. The id and the target's type must be paired
 * correctly when the listener is built, because a mismatched pair throws ClassCastException only
 * when the click happens. Ids 0 through 19 have their own branches, and any other id falls through
 * to the ServiceFragment branch, which opens the open-source licenses screen.
 */
package app.clicks

import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.kakao.adfit.common.inappbrowser.widget.IABNavigationBar
import com.tortario.feedback.presentation.FeedbackFragment
import com.tortario.login.databinding.FragmentLoginBinding
import com.tortario.login.ui.EmailLoginFragment
import com.tortario.premium.ad.PremiumAdDialogFragment
import com.tortario.premium.ad.PremiumAdPurchaseCallback
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.chat.ui.ChatActivity
import com.tortario.qanda.chat.ui.ContactActivity
import com.tortario.qanda.community.model.GuideType
import com.tortario.qanda.community.ui.dialog.SearchFilterDialog
import com.tortario.qanda.community.ui.fragment.FeedListFragment
import com.tortario.qanda.community.ui.fragment.WriteCommunityFragment
import com.tortario.qanda.design.textfield.TextInputLayout
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.history.ui.HistoryTagDetailActivity
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.log.screen.MyProfileScreenName
import com.tortario.qanda.notification.ui.NotificationActivity
import com.tortario.qanda.profile.ui.ProfileFixFragment
import com.tortario.qanda.shop.gifticon.ui.CoinMissionBottomSheetDialog
import com.tortario.scanner.ui.fragment.ModifyFragment
import com.tortario.scrapnote.ui.adapter.ScrapNoteUserImageAdapter
import com.tortario.scrapnote.ui.fragment.ScrapNoteMainFragment
import com.tortario.scrapnote.ui.viewholder.UserSolveImageViewHolder
import com.tortario.service.presentation.ServiceFragment

/** Shared click listener; [actionId] selects which screen action runs on [target]. */
class DelegatingClickListener(
    @JvmField val target: Any,
    @JvmField val actionId: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The when has no failure branch, so negative or out-of-range ids are not rejected; they
        // take the final else branch and cast target to ServiceFragment.
        when (actionId) {
            0 -> AnimatedProgressHolder.handleClick(target as AnimatedProgressHolder, view)
            1 -> IABNavigationBar.l(target as IABNavigationBar, view)
            // The argument 1000 is the only difference from the matching branch in
            // ScreenActionClickListener, which passes 1001 to the same method.
            2 -> (target as FeedbackFragment).launchCamera(1000)
            3 -> EmailLoginFragment.navigateToSignUpEmailCheck(target as EmailLoginFragment)
            // Forwards the tap to the binding's loginFacebook view by calling performClick, so
            // that view's own click handling runs.
            4 -> (target as FragmentLoginBinding).loginFacebook.performClick()
            5 -> (target as PremiumAdDialogFragment).run {
                // Product codes come from the current user status through a safe call, so a null
                // status passes null rather than failing here; the purchase callback receives this
                // dialog fragment.
                this.premiumManager.launchBillingFlow(
                    requireActivity(),
                    this.premiumManager.userStatus?.membershipProductCodes,
                    callback = PremiumAdPurchaseCallback(this@run),
                )
            }

            6 -> (target as ChatActivity).run {
                // Passes the index of the last adapter item, for example 4 when there are 5
                // messages; an empty adapter yields -1.
                binding.rvChat.k0(messageAdapter.itemCount - 1)
            }

            7 -> (target as ContactActivity).run {
                cameraLauncher.launch(CameraRequest.create(CameraMode.NORMAL, CameraEntryPoint.Settings, 0))
            }

            8 -> (target as SearchFilterDialog).initView(true)
            9 -> FeedListFragment.showSubjectSelectionDialog(target as FeedListFragment)
            10 -> (target as WriteCommunityFragment).run {
                // The safe call followed by toString sends the literal text "null" as topic_name
                // when no topic is selected.
                CommunityLog.GUIDE_ACTION_CLICK.putExtra("topic_name", communityViewModel.selectedTopic.value?.name.toString()).logBy(communityLog)
                // A null guide type or any type other than TOPIC and QUESTION falls to else, so
                // the click is logged but nothing is opened.
                when (communityViewModel.guideType.value) {
                    GuideType.TOPIC -> startActivity(AppNavigatorProvider.communityNavigator.newIntent(requireContext()))

                    GuideType.QUESTION -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://camera.example/search")))
                    else -> Unit
                }
            }

            // The text is cleared before the optional clearButtonListener runs, so that listener
            // sees an empty field; the clicked view is passed on to it.
            11 -> (target as TextInputLayout).run { editText.setText(""); clearButtonListener?.onClick(view) }
            12 -> (target as HistoryTagDetailActivity).run {
                startActivity(
                    AppNavigatorProvider.cameraNavigator.createCameraIntent(
                        this,
                        CameraRequest.build(CameraMode.SEARCH, CameraEntryPoint.Search),
                    ),
                )
            }

            // The adapter is updated to match the all-items checkbox before updateButtonStates
            // runs, so the button states are computed from the new selection.
            13 -> (target as NotificationActivity).run {
                notificationAdapter.setAllChecked(binding.checkboxAll.isChecked())
                updateButtonStates()
            }

            14 -> (target as ProfileFixFragment).run {
                viewLogger.logClick(MyProfileScreenName, "school")
                schoolLauncher.launch(GradeFrom.PROFILE)
            }

            // The target here is a plain function, which lets a caller attach any no-argument
            // action without adding a new branch.
            15 -> (target as () -> Unit).invoke()
            16 -> (target as CoinMissionBottomSheetDialog).run {
                onCancel.invoke()
            }

            17 -> (target as ModifyFragment).handleBackPressed()
            18 -> (target as ScrapNoteMainFragment).run {
                // Any load that is still running is cancelled before the shimmer is shown, the
                // error view is hidden (8 is View.GONE) and initData starts loading again.
                loadJob?.cancel(null)
                setShimmerVisible(true)
                binding.errorView.root.setVisibility(8)
                initData()
            }

            19 -> (target as UserSolveImageViewHolder).itemClickListener.onEvent(ScrapNoteUserImageAdapter.Event.Add)
            else -> (target as ServiceFragment).run {
                startActivity(Intent(requireActivity(), OssLicensesMenuActivity::class.java))
            }
        }
    }
}
