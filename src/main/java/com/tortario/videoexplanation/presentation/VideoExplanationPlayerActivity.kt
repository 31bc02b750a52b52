/*
 * Plays an HLS video explanation in a secure window and puts a paywall over premium content once
 * its sneak peek ends. onCreate works out the solution id from the intent, asks the view model to
 * load it, and starts collectors. Each player content builds or reuses the ExoPlayer, each content
 * response fills the controller views, and the premium status together with sneakPeekEnded pauses
 * playback and opens the purchase screen. A progress listener feeds the watch position and the
 * sneak-peek mark, onResume reloads content when the premium state has changed, and onStop logs
 * exit stats.
 */
package com.tortario.videoexplanation.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.premium.utils.QandaPlayerState
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.ui.dialog.PlayerSpeedDialog
import com.tortario.qanda.baseapp.ui.dialog.VideoExplanationTeacherProfileDialogFragment
import com.tortario.qanda.baseapp.ui.player.PlayerLifecycleObserver
import com.tortario.qanda.baseapp.ui.player.QandaPlayerTimeBar
import com.tortario.qanda.baseapp.ui.player.doubleTap.PlayerDoubleTapOverlayView
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.util.player.createExoPlayer
import com.tortario.qanda.baseapp.util.player.createHlsMediaSource
import com.tortario.qanda.baseapp.util.player.formatDuration
import com.tortario.qanda.baseapp.util.player.setPlaybackSpeed
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.coroutines.throttleFist
import com.tortario.qanda.core.properties.serializableExtra
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.membership.model.MembershipVideoSolutionTutorProfile
import com.tortario.videoexplanation.R
import com.tortario.videoexplanation.databinding.ActvVideoExplanationPlayerBinding
import com.tortario.videoexplanation.databinding.ViewVideoExplanationPlayerPaywallBinding
import net.gotev.cookiestore.SharedPreferencesCookieStore
import dagger.hilt.android.AndroidEntryPoint
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlin.math.roundToLong
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector

@AndroidEntryPoint(BaseMVVMActivity::class)
class VideoExplanationPlayerActivity : Hilt_VideoExplanationPlayerActivity<ActvVideoExplanationPlayerBinding, VideoExplanationPlayerActivityViewModel>() {
    /**
     * Read from the intent extras; it supplies the solution id when the intent gives none above
     * zero, and it supplies the solutionType sent with each logged event.
     */
    val webViewExplanationVideo: WebViewExplanationVideo? by serializableExtra(null)

    /**
     * Copied into the logger's entry point on every onResume, so an earlier value set elsewhere is
     * overwritten each time the screen returns.
     */
    private val from: String? by stringExtraDefault()

    @Inject
    lateinit var viewModelFactory: VideoExplanationPlayerActivityViewModel.Factory

    @Inject
    internal lateinit var premiumManager: PremiumManager

    @Inject
    internal lateinit var premiumFirebaseLogger: PremiumFirebaseLogger

    /**
     * Only a result equal to 1 is passed on through setResult; a null or any other value leaves
     * this activity's result as it was.
     */
    internal val premiumResultLauncher = registerForActivityResult(PremiumPurchaseResultContract()) {
        if (it != null && it == 1) {
            setResult(it)
        }
    }

    /**
     * Set at the end of onCreate and never reset, so each player_exit logs wall time since
     * creation, including time spent in the background.
     */
    private var startTimeMillis: Long = 0
    /**
     * Holds the furthest position reported by the progress listener, not the total time watched:
     * seeking to 90,000 ms and then leaving logs 90 seconds.
     */
    private var watchedMillis: Long = 0

    internal var initialized: Boolean = false

    override val viewModel: VideoExplanationPlayerActivityViewModel by viewModels { viewModelFactory }
    @get:LayoutRes
    override val layoutResId: Int = R.layout.actv_video_explanation_player
    /**
     * Created in onCreate before setupPlayerContent runs; the player setup dereferences it with !!
     * and depends on that order.
     */
    internal var mediaSession: MediaSessionCompat? = null

    /**
     * Assigned inside a launched coroutine in setupPaywall rather than synchronously, so it can
     * still be null right after onCreate returns.
     */
    internal var paywallBinding: ViewVideoExplanationPlayerPaywallBinding? = null
    /**
     * Filled only by setupBottomSheetSnackbar; it stays null until that is called.
     */
    var bottomSheetBehavior: BottomSheetBehavior<ViewGroup>? = null

    /**
     * Lazy lookup of the player's controller; the !! throws if the layout has no such view, so the
     * first access must come after the binding is inflated.
     */
    internal val controllerView by lazy {
        binding.playerView.findViewById<ViewGroup>(R.id.controller)!!
    }

    /**
     * Premium state captured at the end of onCreate; onResume compares against it to detect a
     * purchase or expiry made while away.
     */
    private var lastPremium: Boolean = false
    internal val doubleTapOverlay by lazy {
        controllerView.findViewById<PlayerDoubleTapOverlayView>(R.id.doubleTapOverlay)!!
    }

    /**
     * With no pending state and premium content whose sneak peek forces a paywall, the stored seek
     * position is reset to 0 before leaving.
     */
    override fun onBackPressed() {
        if (viewModel.pendingStateFlow.value == null) {
            val sneakPeek = viewModel.membershipContent?.videoSolution?.sneakPeek
            if (viewModel.membershipContent?.isPremium == true && sneakPeek != null && sneakPeek.forcedPaywall) {
                viewModel.seekPosition.value = 0L
            }
        }
        super.onBackPressed()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = binding
        // creates the view model before the bindings run
        viewModel
        binding.executePendingBindings()

        // FLAG_SECURE keeps the video out of screenshots and the recent-apps preview.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        mediaSession = MediaSessionCompat(this, "VideoExplanationPlayerActivity")
        lifecycle.addObserver(PlayerLifecycleObserver(binding.playerView, mediaSession))
        setupPlayerContent()
        // Paused or ended playback opens the controls sheet.
        lifecycleScope.launchCoroutine { collectPlayerState() }

        // If the controller is not found, no listener is attached, watchedMillis stays 0, and
        // player_exit reports 0 seconds. Each tick refreshes the time bar and marks the sneak
        // peek's end once playback reaches its length (seconds, rounded to ms: 30.5 s is 30500).
        binding.playerView.findViewById<StyledPlayerControlView>(R.id.exo_controller)?.setProgressUpdateListener { position, _ ->
            refreshPlayerUi()
            if (position > watchedMillis) watchedMillis = position
            val sneakPeek = viewModel.membershipContent?.videoSolution?.sneakPeek ?: return@setProgressUpdateListener
            // Fires on every tick past the limit, not once; the throttled pipeline in the
            // CoroutineScope.setupPaywall extension collapses the repeats.
            if (position >= (sneakPeek.showPaywallAfterSeconds * 1000).roundToLong()) viewModel.setSneakPeekEnded(position)
        }

        setupPaywall()

        // Deep links carry the id as a string: "123" becomes 123, and an unparseable or missing
        // value becomes -1. Normal launches carry it as a long.
        var solutionId: Long = -1

        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            // Deep-link entry passes null for all three web view values to the logger.
            premiumFirebaseLogger.applyWebViewData(null, null, null)
            solutionId = intent.extras?.getString("videoSolutionId")?.toLongOrNull() ?: -1
        } else {
            solutionId = intent.getLongExtra("videoSolutionId", -1)
        }

        // Any id of zero or below falls back to the web view video's id, and to 0 when that extra
        // is absent too.
        if (solutionId <= 0) {
            solutionId = webViewExplanationVideo?.videoSolutionId ?: 0
        }

        PremiumFirebaseLogger.setVideoInfo(premiumFirebaseLogger, solutionId)
        viewModel.loadVideoContent(solutionId)

        // Taken after loading is started, so duration in player_exit excludes the setup above.
        startTimeMillis = System.currentTimeMillis()
        lastPremium = premiumManager.isPremiumUsing
    }

    /**
     * Builds a back stack of the home screen followed by this player, so leaving a deep-linked
     * player lands on home instead of closing the app.
     */
    object DeepLinkTaskBuilder {
        @JvmStatic
        @AppDeepLink
        fun intentForDeeplink(context: Context): TaskStackBuilder {
            return context.createTaskStack(
                arrayOf(
                    AppNavigatorProvider.appNavigator.createHomeIntent(context),
                    Intent(context, VideoExplanationPlayerActivity::class.java)
                )
            )
        }
    }

    /**
     * Every non-null content emission goes through player setup again, which swaps the media
     * source on an existing player, then refreshes the controller.
     */
    private fun setupPlayerContent() {
        lifecycleScope.launchCoroutine {
            viewModel.playerContentFlow.filterNotNull().collect { content ->
                setupPlayerContent(content)
                refreshPlayerUi()
            }
        }
    }

    private fun setupPaywall() {
        lifecycleScope.launchCoroutine {
            paywallBinding = binding.paywallBinding
        }
        // The end of a sneak peek (the progress listener marks it) opens the paywall.
        lifecycleScope.setupPaywall(this)
        // The banner follows the premium state read at each emission: hidden for premium users,
        // shown for everyone else.
        viewModel.playerContentFlow
            .filterNotNull()
            .onEach {
                binding.paywallBinding.root.visibility =
                    if (premiumManager.isPremiumUsing) View.GONE else View.VISIBLE
            }
            .launchIn(lifecycleScope)

        viewModel.contentResponse
            .map { it?.data }
            .filterNotNull()
            .onEach {
                // The controller's views (menu, tutor, question image, tooltip, banner) follow the content.
                setupPaywallContent(it)
                refreshPlayerUi()
            }.launchIn(lifecycleScope)
    }

    /**
     * Logs the bottom sheet view, then shows the tutor dialog; expanding it pauses playback.
     */
    internal fun showTeacherProfile(item: MembershipVideoSolutionTutorProfile) {
        PremiumFirebaseLogger.logEventWithDetails(
            premiumFirebaseLogger,
            "player_creator_bottomsheet_view",
            solutionType = webViewExplanationVideo?.solutionType
        )

        VideoExplanationTeacherProfileDialogFragment.newInstance(item).apply {
            onExpanded = { binding.playerView.player?.pause() }
        }.show(
            supportFragmentManager,
            "VideoExplanationTeacherProfileDialogFragment"
        )
    }

    /**
     * Hides the question-image tooltip through the view model, logs the open, and shows the image;
     * dismissing calls play() whatever the earlier playback state was.
     */
    internal fun showQuestionImage(imgUrl: String) {
        viewModel.disableQuestionImageTooltip()
        PremiumFirebaseLogger.logEventWithDetails(
            premiumFirebaseLogger,
            "player_open_question",
            solutionType = webViewExplanationVideo?.solutionType
        )
        VideoExplanationPlayerQuestionDialogFragment().apply {
            arguments = bundleOf("questionImageUrl" to imgUrl)
            onDismissListener = { binding.playerView.player?.play() }
        }.show(
            supportFragmentManager,
            ""
        )
    }

    /**
     * The dialog starts from the stored speed, and the listener gets the speed label so it can
     * update it.
     */
    internal fun showPlayerSpeedDialog(speedTextView: TextView) {
        PlayerSpeedDialog.newInstance(getPlaybackSpeed(), VideoExplanationPlayerActivitySpeedListener(this, speedTextView))
            .show(supportFragmentManager, "PlayerSpeedDialog")
    }

    /**
     * Stored speed, 1x when nothing has been saved; the player setup reads the same key when it
     * first applies a speed.
     */
    internal fun getPlaybackSpeed(): Float {
        return localStore.preferences.getFloat(PLAYER_SPEED, 1f)
    }

    /**
     * The time bar takes the duration in ms, and the label takes whole seconds: 95,400 ms gives 95
     * before formatting. With no content the bar gets 0 and the label gets null.
     */
    private fun refreshPlayerUi() {
        val progress = controllerView.findViewById<QandaPlayerTimeBar>(R.id.exo_progress)!!
        progress.setDuration(viewModel.playerContentFlow.value?.duration ?: 0L)
        val duration =
            controllerView.findViewById<TextView>(R.id.exo_duration)!!
        duration.text = formatDuration(viewModel.playerContentFlow.value
            ?.let { content ->
                content.duration / 1000
            })

        binding.playerView.player?.let { player ->
            updatePlayPauseIcon(player.isPlaying)
        }
    }

    /**
     * The icon change is posted to the player view's queue, so it is applied on a later pass of
     * the main loop rather than immediately.
     */
    internal fun updatePlayPauseIcon(isPlaying: Boolean) {
        val imageButton =
            controllerView.findViewById<ImageView>(R.id.exo_play_pause)!!
        val iconRes = if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play_arrow
        binding.playerView.post { imageButton.setImageResource(iconRes) }
    }

    /**
     * Stores the sheet's behavior in the field and returns a snackbar anchored to that sheet, with
     * a 2,500 ms duration that replaces LENGTH_SHORT.
     */
    internal fun setupBottomSheetSnackbar(): Snackbar {
        val bottomSheetView = controllerView.findViewById<ViewGroup>(R.id.bottomSheetSnackbar)!!
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView)
        // 스낵바를 위한 스와이프 비활성모드
        bottomSheetBehavior.isDraggable = false
        this.bottomSheetBehavior = bottomSheetBehavior

        return Snackbar.make(controllerView, "", Snackbar.LENGTH_SHORT).apply {
            duration = 2500
            setAnchorView(bottomSheetView)
        }
    }

    /**
     * A buy made on the paywall shows up here: with lastPremium false and newPremium true, the
     * banner is hidden and the content reloaded by its id.
     */
    override fun onResume() {
        super.onResume()
        premiumFirebaseLogger.params.entryPoint = from

        val newPremium = premiumManager.isPremiumUsing
        if (lastPremium != newPremium) {
            binding.paywallBinding.root.visibility = if (newPremium) View.GONE else View.VISIBLE
            viewModel.membershipContent?.videoSolution?.let {
                viewModel.loadVideoContent(it.id)
            }
            lastPremium = newPremium
        }
    }

    /**
     * elapsed is the furthest position and duration is wall time, both in truncated seconds:
     * 65,900 ms logs 65.
     */
    override fun onStop() {
        PremiumFirebaseLogger.logEventWithDetails(
            premiumFirebaseLogger,
            "player_exit",
            elapsed = TimeUnit.MILLISECONDS.toSeconds(watchedMillis),
            duration = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTimeMillis),
            solutionType = webViewExplanationVideo?.solutionType
        )
        super.onStop()
    }

    /**
     * At the end of a sneak peek the paywall banner is shown again, whatever the premium state.
     */
    internal fun onSneakPeekEnd() {
        // Forces the banner visible even where content emissions had hidden it for a premium user.
        binding.paywallBinding.root.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Preference key for the saved playback speed.
         */
        private const val PLAYER_SPEED = "video_explanation_player_speed"
    }
}

/**
 * Each premium status other than Using restarts collection of sneakPeekEnded through
 * flatMapLatest. Each non-null end mark passes throttleFist with a 500 ms window, then pauses
 * playback, shows the banner and opens the paywall.
 */
private fun CoroutineScope.setupPaywall(
    activity: VideoExplanationPlayerActivity
) {
    // Asks for a fresh status before the flow is collected.
    activity.premiumManager.refreshPremiumStatus()

    activity.premiumManager.premiumStatus.asFlow()
        .filter { it !is PremiumStatus.Using }
        .flatMapLatest { activity.viewModel.sneakPeekEnded }
        .filterNotNull()
        .throttleFist(500L)
        .onEach {
            activity.binding.playerView.player?.pause()
            // Pins playback to the sneak peek boundary, truncated to ms (30.5 s gives 30500), or
            // to 0 when there is no sneak peek.
            activity.binding.playerView.player?.seekTo(
                activity.viewModel.currentMembershipContent()?.videoSolution?.sneakPeek?.let { (it.showPaywallAfterSeconds * 1000).toLong() }
                    ?: 0L
            )
            activity.onSneakPeekEnd()
            activity.binding.playerView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)

            // Marks the player as the source before the purchase screen opens, so the paywall's
            // events are attributed to it.
            activity.premiumFirebaseLogger.setEnteredFrom(PremiumFirebaseLogger.EnteredFrom.PLAYER)

            activity.premiumResultLauncher.launch(PremiumPurchaseNavigation.Premium.Paywall())
        }
        .launchIn(this)
}

private suspend fun VideoExplanationPlayerActivity.setupPlayerContent(
    playerContent: VideoExplanationPlayerActivityViewModel.PlayerContentVO
) {
    val url = playerContent.videoUrl

    // Cookies are kept in SharedPreferences so HLS segment requests can reuse them across
    // sessions.
    val cookieStorage = SharedPreferencesCookieStore(this.applicationContext, "video-explanation-player-cookie")
    // Replaces the process-wide default cookie handler on each content emission and accepts every
    // cookie.
    CookieHandler.setDefault(CookieManager(cookieStorage, CookiePolicy.ACCEPT_ALL))

    // The view holds the ForwardingPlayer wrapper, so the ExoPlayer is taken from inside it; this
    // is null on the first emission.
    val currentPlayer = (this.binding.playerView.player as ForwardingPlayer?)?.wrappedPlayer as? ExoPlayer

    // An existing player only gets the new source at its current position
    if (currentPlayer != null) {
        // The position is read before stop(), so the new source resumes where the old one was.
        val playerPosition: Long = currentPlayer.currentPosition
        currentPlayer.apply {
            stop()
            setMediaSource(this@setupPlayerContent.createHlsMediaSource(url), playerPosition)
            prepare()
        }
        // The view model's state is set back to Idle because the player was stopped and prepared
        // again.
        viewModel.setPlayerState(QandaPlayerState.Idle)
        binding.playerView.player?.playWhenReady = true
    } else {
        val player =
            createExoPlayer().apply {
                setMediaSource(this@setupPlayerContent.createHlsMediaSource(url))
                prepare()
            }
        // The media session is connected to the ExoPlayer itself rather than to the forwarding
        // wrapper.
        MediaSessionConnector(mediaSession!!).setPlayer(player)
        // Movie content type; false means the player does not manage audio focus itself.
        player.setAudioAttributes(AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build(), false)
        // Playback pauses when headphones are unplugged.
        player.setHandleAudioBecomingNoisy(true)
        // Keeps the last frame on screen while the player is reset.
        binding.playerView.setKeepContentOnPlayerReset(true)
        val forwardingPlayer =
            doubleTapOverlay.run {
                // The double-tap overlay drives the ExoPlayer directly, while the view gets the
                // wrapper built with this activity.
                actPlayer = player
                VideoExplanationPlayerActivityForwardingPlayer(player, this@setupPlayerContent)
            }
        forwardingPlayer.addListener(PlayerEventListener(this))

        binding.playerView.setPlayer(forwardingPlayer)
        binding.playerView.player?.playWhenReady = true
        // Applies the saved speed once, when the player is first created.
        binding.playerView.setPlaybackSpeed(localStore.preferences.getFloat("video_explanation_player_speed", 1f))
    }
}
