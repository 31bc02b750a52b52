package com.tortario.premium.content.player

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.premium.R
import com.tortario.premium.content.PremiumContentFirebaseLogger
import com.tortario.premium.databinding.ActvPremiumContentPlayerBinding
import com.tortario.premium.databinding.ViewPremiumContentPlayerControllerBinding
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.PlayerSpeedDialog
import com.tortario.qanda.baseapp.ui.player.PlayerLifecycleObserver
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.player.createExoPlayer
import com.tortario.qanda.baseapp.util.player.setPlaybackSpeed
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The premium content video player (the content page's "playContentVideo" message and the premium content deep
 * link open it with the content's id, "contentId"). Written from its pieces in this package: it loads the
 * membership content, plays its video (or, for a locked premium content, its sneak peek) through ExoPlayer,
 * shows the paywall banner to a user without premium (PaywallClickListener opens the paywall), and has the
 * controller with play/pause, 10-second skips (ForwardingPlayerWrapper, the double-tap overlay) and the speed
 * sheet (PlaybackSpeedListener).
 */
@AndroidEntryPoint(BaseActivity::class)
class PremiumContentPlayerActivity : Hilt_PremiumContentPlayerActivity() {

    internal val binding: ActvPremiumContentPlayerBinding by lazy(
        LazyThreadSafetyMode.NONE,
        PremiumContentPlayerBindingInflater(this)
    )

    val viewModel: PremiumContentPlayerActivityViewModel by viewModels()

    @Inject
    lateinit var premiumManager: PremiumManager

    @Inject
    lateinit var premiumFirebaseLogger: PremiumFirebaseLogger

    @Inject
    lateinit var premiumContentFirebaseLogger: PremiumContentFirebaseLogger

    override val isContactActivity = true

    /** The content page and the deep link pass the id as a string; -1 when it is missing. */
    internal val contentId: Long by lazy { intent.getStringExtra("contentId")?.toLongOrNull() ?: -1L }

    /** Whether the user had premium when the content was last loaded (checkMembershipChange compares it). */
    internal var isPremium = false

    internal var isReplay = false

    internal val controllerView: FrameLayout by lazy {
        ViewPremiumContentPlayerControllerBinding.bind(binding.playerView.findViewById<View>(R.id.controller)!!).root
    }

    /** A purchase made on the paywall is handed to the caller, and the content loads again as premium. */
    internal val purchaseResultLauncher = registerForActivityResult(PremiumPurchaseResultContract()) {
        if (it == 1) {
            setResult(it)
        }
    }

    private var autoDismissJob: Job? = null

    private var orientationListener: OrientationListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        lifecycle.addObserver(PlayerLifecycleObserver(binding.playerView, null))

        binding.playerView.attachOverlay(binding.doubleTapOverlay)
        binding.doubleTapOverlay.setPlayerDoubleTabListener(SetupPlayerDoubleTapListener(this, controllerView))
        controllerView.viewTreeObserver.addOnGlobalLayoutListener(ControllerVisibilityListener(this, controllerView))
        binding.containerPaywallBanner.setOnClickListener(PaywallClickListener(Ref.LongRef(), this))
        controllerView.findViewById<TextView>(R.id.speedText)!!.apply {
            setOnClickListener {
                PlayerSpeedDialog(
                    localStore.preferences.getFloat("premium_content_player_speed", 1f),
                    PlaybackSpeedListener(this@PremiumContentPlayerActivity, this),
                    PlaybackSpeedResetAction
                ).show(supportFragmentManager, "player_speed_dialog")
            }
        }
        orientationListener = OrientationListener(this).apply { enable() }

        viewModel.playerContentFlow.filterNotNull().onEach { content ->
            if (content.videoUrl.isNotEmpty()) {
                play(content.videoUrl)
            }
        }.launchIn(lifecycleScope)

        // The paywall banner shows over a premium content while the user has no premium.
        OnCreateFilterFlow(viewModel.membershipResponse.filterNotNull().map { it.data?.isPremium == true }, this)
            .onEach { binding.containerPaywallBanner.isVisible = it }
            .launchIn(lifecycleScope)

        isPremium = premiumManager.isPremiumUsing
        viewModel.loadVideoContent(contentId)
    }

    override fun onResume() {
        super.onResume()
        checkMembershipChange()
        isPremium = premiumManager.isPremiumUsing
    }

    override fun onDestroy() {
        orientationListener?.disable()
        super.onDestroy()
    }

    private fun play(url: String) {
        val current = binding.playerView.player
        if (current != null) {
            // A reload (premium bought) keeps the position.
            val position = current.currentPosition
            current.setMediaItem(MediaItem.fromUri(url), position)
            current.prepare()
            return
        }
        val player: ExoPlayer = createExoPlayer().apply {
            setMediaItem(MediaItem.fromUri(url))
            addListener(LoadPlayerUrlListener(this@PremiumContentPlayerActivity))
            prepare()
        }
        binding.doubleTapOverlay.actPlayer = player
        binding.playerView.player = ForwardingPlayerWrapper(player, this)
        binding.playerView.setPlaybackSpeed(localStore.preferences.getFloat("premium_content_player_speed", 1f))
        player.playWhenReady = true
    }

    internal fun setPlaybackSpeed(speed: Float, speedTextView: TextView) {
        binding.playerView.setPlaybackSpeed(speed)
        speedTextView.text = "${speed}x"
    }

    internal fun showController() {
        controllerView.visibility = View.VISIBLE
        viewModel.setPlayerControllerVisibility(true)
        startAutoDismissTimer()
    }

    internal fun hideController() {
        autoDismissJob?.cancel()
        controllerView.visibility = View.GONE
        viewModel.setPlayerControllerVisibility(false)
    }

    /** Hides the controller 3 seconds after it was last used. */
    internal fun startAutoDismissTimer() {
        autoDismissJob?.cancel()
        autoDismissJob = lifecycleScope.launch {
            delay(3000L)
            hideController()
        }
    }
}
