/*
 * Shows a video ad in a dialog, played either from the material's cached URI or through a VAST
 * player built from the covi loader's state. Both paths are wrapped in a BasePlayer held in
 * currentPlayer, which the view lifecycle plays, pauses and releases. On each move into READY, the
 * player starts the view model's timer with the minimum viewing time. Two view-model flows decide
 * when the close button and button row appear. Clicks, CTA events and loading changes are logged
 * on the activity-scoped SearchAdsViewModel.
 */
package com.tortario.qanda.advertisement.search.ui

import android.app.Dialog
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.getSystemService
import androidx.core.os.bundleOf
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.tortario.ads.R
import com.tortario.ads.databinding.SearchLoadingVideoFragmentBinding
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.qanda.advertisement.common.ui.BaseAdDialogFragment
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.model.VideoCtaMaterialParcel
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.util.bindImageResource
import com.tortario.qanda.baseapp.util.getDataOrNull
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.player.CacheOkHttpDataSourceFactory
import com.tortario.qanda.baseapp.util.player.createPlayerWithCache
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import dagger.hilt.android.AndroidEntryPoint
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kr.co.dorlaro.covivast.CoviAdPlayer
import net.gotev.cookiestore.SharedPreferencesCookieStore

@AndroidEntryPoint(BaseAdDialogFragment::class)
class SearchLoadingVideoFragment : Hilt_SearchLoadingVideoFragment<SearchLoadingVideoFragmentBinding>(R.layout.search_loading_video_fragment) {

    /**
     * Scoped to the activity, so it is shared with the activity and its other fragments;
     * videoViewModel below lives only as long as this fragment.
     */
    internal val adsViewModel: SearchAdsViewModel by activityViewModels()
    internal val videoViewModel: SearchVideoViewModel by viewModels()

    /**
     * Filled in by Hilt before onViewCreated. It is read only on the non-covi path to build a
     * cached player.
     */
    @Inject
    lateinit var cacheOkHttpDataSourceFactory: CacheOkHttpDataSourceFactory

    internal val digitalCampLoader by lazy {
        videoViewModel.digitalCampLoader
    }

    private val adType by lazy {
        videoViewModel.adType
    }

    /**
     * Nullable, but every use goes through checkNotNull. A missing material therefore throws on
     * the non-covi player path, in minimumViewingMillis and on any CTA event.
     */
    internal val videoCtaMaterial: VideoCtaMaterialParcel? by lazy {
        videoViewModel.videoCtaMaterial
    }

    internal val adScreen: AdScreen by lazy {
        videoViewModel.adScreen
    }

    // Falls back to the maximum volume when the current one can't be read
    private val volume by lazy {
        // requireNotNull throws if the system returns no AudioManager. requireContext needs the
        // fragment to be attached, which holds once the sound observer first reads this.
        val audioManager = requireNotNull(requireContext().getSystemService<AudioManager>())
        try {
            // The stream's current level as a share of its maximum; for example, level 5 of 15
            // gives 0.333.
            audioManager.getStreamVolume(AUDIO_STREAM_TYPE).toFloat() / audioManager.getStreamMaxVolume(AUDIO_STREAM_TYPE)
        } catch (e: RuntimeException) {
            timber.log.Timber.e("Could not retrieve stream volume for stream type $AUDIO_STREAM_TYPE")
            1f
        }
    }

    /**
     * Called only when the purchase launcher returns result code 1.
     */
    var onPurchaseSuccess: (() -> Unit)? = null
    /**
     * Called at the start of onDestroy, before the superclass tears down.
     */
    var onDestroyCallback: (() -> Unit)? = null

    var countdownJob: Job? = null
    var progressJob: Job? = null

    /**
     * Assigned in every branch of onViewCreated, so the lifecycle observer there always has a
     * player to drive.
     */
    private var currentPlayer: BasePlayer? = null

    /**
     * The result button is enabled while no video plays yet, and once one plays, only after its minimum viewing time
     * (or its end, or its failure).
     */
    private val enabledButton by lazy {
        // combine emits only after both flows have emitted once. The first lambda argument
        // receives videoReady, so videoReady false with adReady true gives false and keeps the
        // button disabled.
        combine(
            videoViewModel.videoReady,
            videoViewModel.adReady,
        ) { videoEnded, adReady -> videoEnded || !adReady }
    }

    fun setOnPurchasedListener(listener: () -> Unit) {
        onPurchaseSuccess = listener
    }

    fun setOnDestroyListener(listener: () -> Unit) {
        onDestroyCallback = listener
    }

    /**
     * Computed once, at the first READY state, so the duration is known by then. It converts
     * seconds to milliseconds and caps the result at the video's length. For example, 15 s becomes
     * 15000 ms, and with a 10000 ms video the result is 10000. A missing duration setting gives 0.
     */
    internal val minimumViewingMillis: Long by lazy {
        TimeUnit.SECONDS.toMillis(
            checkNotNull(videoCtaMaterial).minimumViewingDuration
                ?: 0
        ).coerceAtMost(binding.videoPlayer.player?.duration ?: 0)
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is started. Null and any code other than 1 are ignored.
     */
    internal val premiumPurchaseLauncher =
        registerForActivityResult(PremiumPurchaseResultContract()) { resultCode: Int? ->
            if (resultCode == 1) {
                onPurchaseSuccess?.invoke()
            }
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Key presses on the dialog, including back, go to VideoBackKeyListener.
            setOnKeyListener(VideoBackKeyListener())
        }
    }

    override fun onDestroy() {
        onDestroyCallback?.invoke()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Replaces the process-wide default cookie handler, so later java.net HTTP connections
        // anywhere in the process use this store. The store is persisted in shared preferences and
        // accepts all cookies.
        super.onViewCreated(view, savedInstanceState)
        // Set cookie persistent manager
        CookieHandler.setDefault(
            CookieManager(
                SharedPreferencesCookieStore(
                    requireContext().applicationContext,
                    "key_search_loading_video"
                ), CookiePolicy.ACCEPT_ALL
            )
        )

        // Binding
        val bannerLogoRes = when (adsViewModel.premiumManager.mode) {
            PremiumManager.Mode.AD_FREE -> R.drawable.img_ad_free_logo
            PremiumManager.Mode.PREMIUM -> R.drawable.ic_premium_logo
        }
        binding.premiumBanner.logo.bindImageResource(bannerLogoRes)

        binding.setViewModel(videoViewModel)

        // Initialize exoplayer
        val exoPlayer = if (videoViewModel.isCovi()) {
            ExoPlayer.Builder(requireContext()).build()
        } else {
            requireContext().createPlayerWithCache(
                checkNotNull(videoCtaMaterial).videoUri,
                cacheOkHttpDataSourceFactory
            )
        }
        if (videoViewModel.isCovi()) {
            // Reads the loader's state once at view creation. If the ad is not loaded yet, the
            // page falls to the error path below.
            val vastAd = videoViewModel.coviLoader.uiState.value.getDataOrNull()
            // Without a VAST ad, currentPlayer wraps the bare player, so the lifecycle observer
            // still releases it.
            if (vastAd == null) {
                showToast(R.string.common_error_message)
                currentPlayer = ExoWrapper(exoPlayer)
            } else {
                CoviAdPlayer(exoPlayer).apply {
                    context = requireContext()
                    this.vastAd = vastAd
                    // Falls back to "atp" when the loader has no ad or the ad has no play type.
                    vendor = videoViewModel.coviLoader.vastAd?.playType ?: "atp"
                    adListener = null
                    firstLoad = false
                    startPlayback()
                }.also {
                    currentPlayer = CoviVast(it)
                }
            }
        } else {
            ExoWrapper(exoPlayer).also {
                currentPlayer = it
            }
        }
        binding.videoPlayer.player = exoPlayer
        // Playback starts by itself once the media is buffered.
        binding.videoPlayer.player?.playWhenReady = true
        binding.videoPlayer.player?.addListener(
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY) {
                        // Runs on every transition into READY, which can include the return to
                        // READY after rebuffering.
                        videoViewModel.startTimer(minimumViewingMillis)
                    }
                }
            }
        )
        // The countdown, the loading bar, the video's end or failure and the ad's tracking events.
        binding.videoPlayer.player?.addListener(PlayerEventListener(this, binding, exoPlayer))

        // Tied to the view lifecycle, so the player is released when the view is destroyed, even
        // if the fragment itself is kept. An observer added late still receives onResume if the
        // view is already resumed.
        viewLifecycleOwner.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    currentPlayer?.play()
                }

                override fun onPause(owner: LifecycleOwner) {
                    currentPlayer?.pause()
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    currentPlayer?.release()
                }
            }
        )

        // mute (ignored once the video counts as played, or while the sound holds no value)
        binding.muteButton.setOnClickListener {
            SoundToggleTask4(this).run()
        }
        // The video always starts silent; the sound observer below sets the real volume whenever
        // the sound state emits.
        binding.videoPlayer.player?.volume = 0f

        // Set click listeners
        binding.videoPlayer.videoSurfaceView?.throttleSingleClick {
            adsViewModel.logContentClick(adScreen)
        }
        binding.playerContainer.throttleSingleClick {
            adsViewModel.logContentClick(adScreen)
        }
        // The skip is logged with the video's length and how much of it played, then the page closes.
        binding.closeButton.throttleSingleClick {
            CloseAdTask(this).run()
        }
        // The paywall, or for an ad-free user the ad-free sheet, whose purchase closes the page.
        binding.premiumBanner.root.throttleSingleClick {
            PremiumPurchaseTask(this).run()
        }

        // A tap on the call to action is logged and opens the ad's link (the covi player reports its click too).
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // collect handles each CTA event in order, logging it, opening the click URI and then
            // notifying the player.
            videoViewModel.ctaEvents.collect { ctaType ->
                if (ctaType == SearchVideoViewModel.CtaType.POPUP) adsViewModel.logPopupClick(adScreen)
                else adsViewModel.logContentClick(adScreen)
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(checkNotNull(videoCtaMaterial).clickUri)))
                currentPlayer?.click()
            }
        }

        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // collectLatest drops an unfinished update if a newer enabled state arrives.
            enabledButton.collectLatest { isEnabled ->
                binding.closeButton.isEnabled = isEnabled
                // The button row goes while the way to the result is closed and slides in from below once it opens.
                if (!isEnabled) {
                    binding.buttonRow.visibility = View.GONE
                } else if (binding.buttonRow.visibility != View.VISIBLE) {
                    // INVISIBLE keeps the row in layout so it is measured before the pre-draw
                    // runnable animates it.
                    binding.buttonRow.visibility = View.INVISIBLE
                    OneShotPreDrawListener.add(binding.buttonRow, ButtonBarPreDrawRunnable(binding.buttonRow, this@SearchLoadingVideoFragment))
                    binding.loadingAnimation.addLottieOnCompositionLoadedListener(LottieExitListener(binding.loadingAnimation, this@SearchLoadingVideoFragment))
                }
            }
        }

        // observe loading state
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // Collection stops when the view drops below STARTED and starts again on each return
            // to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeLoadingState()
            }
        }

        // Observed with the view's lifecycle owner, so updates stop once the view is destroyed. A
        // null value counts as sound off.
        videoViewModel.soundLiveData.observe(viewLifecycleOwner) { isSoundOn ->
            binding.muteButton.isSelected = isSoundOn == true
            // When sound is on, the player takes the current music stream volume as a share of its
            // maximum, read once and then kept.
            binding.videoPlayer.player?.volume = if (isSoundOn == true) volume else 0f
        }
    }

    private suspend fun observeLoadingState() {
        // On each true value, this logs the player's duration (0 without a player) and then the
        // impression for this screen.
        videoViewModel.loading.collectLatest { isLoading ->
            if (isLoading) {
                adsViewModel.logAdDuration(adScreen, binding.videoPlayer.player?.duration ?: 0)
                adsViewModel.logging(adScreen, true)
            }
        }
    }

    companion object {
        /**
         * The music stream is the one whose level sets the sound-on volume.
         */
        private const val AUDIO_STREAM_TYPE = AudioManager.STREAM_MUSIC

        /** The page for the in-house landscape video ad (the view model reads it as "extra_ads_unit"). */
        fun newInstance(adType: AdType) = SearchLoadingVideoFragment().apply {
            // The ad type travels as a fragment argument, so it survives the fragment being
            // recreated.
            arguments = bundleOf("extra_ads_unit" to adType)
        }
    }

}
