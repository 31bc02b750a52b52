/*
 * Sets up the player's controller overlay from one membership content: the speed label, tutor
 * profile, question image, compose controls, bottom sheet behaviour, gestures, time bar and
 * paywall banner. Views are looked up inside controllerView with non-null assertions, so each id
 * must exist in that layout. A bottom sheet callback shows or hides the app bar as the sheet
 * settles, and the view logging runs once per setup. The paywall banner starts hidden and is
 * driven by premium status only when the sneak peek forces a paywall on premium content.
 */
package com.tortario.videoexplanation.presentation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.ui.player.QandaPlayerTimeBar
import com.tortario.qanda.baseapp.util.dp
import com.tortario.qanda.baseapp.util.getThemeResourceId
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.util.payment.PremiumStatusObserver
import com.tortario.qanda.domain.membership.model.MembershipContent
import com.tortario.videoexplanation.R

internal fun VideoExplanationPlayerActivity.setupPaywallContent(membershipContent: MembershipContent) {
    controllerView.apply {
        val overflowMenuView = findViewById<MaterialCardView>(R.id.video_explanation_controller_overflow_menu)!!

        val playbackSpeed = getPlaybackSpeed()
        // The decimal is dropped only for 1 and 2, so 1f gives "1x", 2f gives "2x" and 1.5f gives
        // "1.5x"; the second assignment adds the suffix to the text set just before it.
        val playbackSpeedText = findViewById<TextView>(R.id.spdSpeedText)!!.apply {
            text = if (playbackSpeed != 1f && playbackSpeed != 2f) {
                playbackSpeed.toString()
            } else playbackSpeed.toInt().toString()
            text = "${text}x"
        }

        overflowMenuView.setOnClickListener { showPlayerSpeedDialog(playbackSpeedText) }

        val videoSolution = membershipContent.videoSolution
        val tutorProfile = videoSolution?.tutorProfileData

        // The chevron and the profile click handler appear only when the video has tutor profile
        // data; without it, the profile texts and image are not set here.
        findViewById<ImageView>(R.id.iv_chevron)!!.isVisible = tutorProfile != null
        tutorProfile?.let { profile ->
            val tutorProfileView = findViewById<ConstraintLayout>(R.id.video_explanation_controller_tutor_profile)!!
            findViewById<TextView>(R.id.video_explanation_controller_tutor_profile_username)!!.text = profile.name
            findViewById<ImageView>(R.id.imgProfile)!!.loadImage(profile.profileImageUrl)

            findViewById<TextView>(R.id.video_explanation_controller_tutor_profile_description)!!.text =
                profile.organization

            tutorProfileView.setOnClickListener { showTeacherProfile(profile) }
        }

        val questionImageUrl = videoSolution?.questionImageUrl
        val imgQuestionView = findViewById<ShapeableImageView>(R.id.imageView_question)!!
        // Shown only for a non-null, non-blank URL; a null URL also skips loading and the click
        // listener.
        imgQuestionView.isVisible = questionImageUrl?.isNotBlank() == true

        questionImageUrl?.let { url ->
            imgQuestionView.loadImage(url)
            imgQuestionView.setOnClickListener { showQuestionImage(url) }
        }

        // For the "RQ" solution type, the message is shown and the question image gets 2 dp of
        // padding and a stroke of the same width in the theme's primary color.
        val isVisibleShortText = webViewExplanationVideo?.solutionType == "RQ"
        findViewById<View>(R.id.tv_rq_message)!!.isVisible = isVisibleShortText
        if (isVisibleShortText) {
            val borderWidth = 2.dp
            imgQuestionView.setPadding(borderWidth, borderWidth, borderWidth, borderWidth)
            imgQuestionView.strokeWidth = borderWidth.toFloat()
            imgQuestionView.setStrokeColorResource(getThemeResourceId(androidx.appcompat.R.attr.colorPrimary))
        }

        //compose view
        findViewById<ComposeView>(R.id.video_explanation_controller_compose)!!.apply {
            setContent {
                VideoExplanationPlayerActivityControllerUi(this@setupPaywallContent)()
            }
        }

        // Created here so that the expanded branch below can dismiss it.
        val snackbar = setupBottomSheetSnackbar()

        findViewById<MaterialCardView>(R.id.btnSendQuestion)!!.setOnClickListener { onBackPressed() }

        val appBarView = findViewById<AppBarLayout>(R.id.app_bar)!!

        // Last settled sheet state, captured by the callback; it holds collapsed until the first
        // callback fires.
        var latestState = BottomSheetBehavior.STATE_COLLAPSED

        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Collapsed shows the app bar, and expanded hides it and dismisses the snackbar;
                // dragging and hidden states change nothing.
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        latestState = BottomSheetBehavior.STATE_COLLAPSED
                        appBarView.isVisible = true
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        latestState = BottomSheetBehavior.STATE_EXPANDED
                        appBarView.isVisible = false
                        snackbar.dismiss()
                    }

                    // While the last settled state is collapsed, the early return keeps the app
                    // bar visible until a final state arrives; settling from any other state hides
                    // it at once.
                    BottomSheetBehavior.STATE_SETTLING -> {
                        //느린 애니메이션 처리
                        if (latestState == BottomSheetBehavior.STATE_COLLAPSED) {
                            return
                        }
                        appBarView.isVisible = false
                    }
                }

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        doubleTapOverlay.apply {
            setPlayerDoubleTabListener(
                VideoExplanationPlayerDoubleTapListener(this@setupPaywallContent)
            )
            playerView = binding.playerView
            binding.playerView.attachOverlay(this)
        }

        findViewById<QandaPlayerTimeBar>(R.id.exo_progress)!!.addListener(
            VideoExplanationPlayerActivityTimeBarListener(this@setupPaywallContent)
        )

        // The tutor id goes to the logger as a string or null before player_view is logged with
        // the solution type.
        PremiumFirebaseLogger.setVideoInfo(premiumFirebaseLogger, creatorId = videoSolution?.tutorProfileData?.id?.toString())
        PremiumFirebaseLogger.logEventWithDetails(premiumFirebaseLogger, "player_view", solutionType = webViewExplanationVideo?.solutionType)

        paywallBinding = binding.paywallBinding
        // binding.paywallBinding must be non-null here, or requireNotNull throws.
        val paywall = requireNotNull(paywallBinding)
        paywall.closeButton.setOnClickListener(PaywallBannerCloseListener(this@setupPaywallContent, paywall))
        paywall.purchaseButton.setOnClickListener {
            // The player banner is recorded as the entry point before the paywall purchase flow is
            // launched.
            premiumFirebaseLogger.setEnteredFrom(PremiumFirebaseLogger.EnteredFrom.PLAYER_BANNER)
            premiumResultLauncher.launch(PremiumPurchaseNavigation.Premium.Paywall())
        }
        // Hidden by default; only the status observer below can show it.
        paywall.root.isVisible = false

        val sneakPeekProperties = videoSolution?.sneakPeek

        // A null sneakPeek counts as false, so no status observation starts for it.
        if (sneakPeekProperties?.forcedPaywall == true && membershipContent.isPremium) {
            val freeTrial = premiumManager.userStatus
                ?.findFreeTrial()
                ?.formatPeriod()

            // With no user status or free trial, this is an empty string, so the free-trial button
            // text then begins with a space.
            val freePeriod = freeTrial.orEmpty()

            // Every status emission runs this again, logging the banner view when it is shown and
            // resetting the title and button.
            premiumManager.premiumStatus.observe(
                this@setupPaywallContent,
                PremiumStatusObserver { status ->
                    val visible = status !is PremiumStatus.Using
                    // Any status other than Using shows the banner.
                    if (visible) {
                        PremiumFirebaseLogger.logEventWithDetails(
                            premiumFirebaseLogger,
                            "player_banner_view",
                            solutionType = webViewExplanationVideo?.solutionType
                        )
                    }

                    paywall.root.isVisible = visible

                    // A free-trial-available status gets the trial title and the period before the
                    // button label; every other status gets the subscription wording.
                    when (status) {
                        is PremiumStatus.NotUsing.FreeTrialAvailable -> {
                            paywall.titleView.setText(R.string.video_explanation_paywall_free_trial_paywall_title)
                            paywall.purchaseButton.text =
                                "$freePeriod ${getString(R.string.video_explanation_paywall_button)}"
                        }

                        else -> {
                            paywall.titleView.setText(R.string.video_explanation_paywall_paywall_title)
                            paywall.purchaseButton.setText(R.string.video_explanation_paywall_continue_subscription_button_label)
                        }
                    }
                }
            )
        }
    }
}
