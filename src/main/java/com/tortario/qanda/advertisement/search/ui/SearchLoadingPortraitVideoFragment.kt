/*
 * Shows a dialog that slides up and plays either a Melsadex ad in a frame or a video in an
 * ExoPlayer view, then offers a button to move on. onViewCreated picks the branch from the view
 * model's mediation key. Each branch ends in onVideoDone: five seconds after a Melsadex
 * impression, or when the video ends or fails. onVideoDone marks the video ready and asks the view
 * model for the popup. A combined ready-and-visible flow slides the button in once both are true
 * and hides it otherwise. Screen state lives in the fragment-scoped SearchVideoViewModel, while
 * view and click logging go to the activity-scoped SearchAdsViewModel.
 */
package com.tortario.qanda.advertisement.search.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.content.getSystemService
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.tortario.ads.R
import com.tortario.ads.databinding.SearchLoadingPortraitVideoFragmentBinding
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.qanda.advertisement.common.ui.BaseAdDialogFragment
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.model.VideoCtaMaterialParcel
import com.tortario.qanda.advertisement.utils.melsadex.MelsadexAdManagerImpl
import com.tortario.qanda.baseapp.util.getDataOrNull
import com.tortario.qanda.baseapp.util.player.CacheOkHttpDataSourceFactory
import com.tortario.qanda.baseapp.util.player.createPlayerWithCache
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import dagger.hilt.android.AndroidEntryPoint
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kr.co.dorlaro.covivast.CoviAdPlayer
import net.gotev.cookiestore.SharedPreferencesCookieStore
import tv.melsadex.sdk.VideoPlaybackListener

/**
 * Dialog fragment that plays either Melsadex content or a video ad while search results load. Its CTA
 * slides in only once the video is ready and the popup is visible.
 */
@AndroidEntryPoint(BaseAdDialogFragment::class)
class SearchLoadingPortraitVideoFragment :
    Hilt_SearchLoadingPortraitVideoFragment<SearchLoadingPortraitVideoFragmentBinding>(R.layout.search_loading_portrait_video_fragment) {

    companion object {

        /**
         * A single interpolator shared by every slideUp call, across all instances of the
         * fragment.
         */
        private val slideUpInterpolator = LinearOutSlowInInterpolator()
        private val ctaInterpolator = FastOutLinearInInterpolator()

        /** The page for the in-house video ad (the view model reads it as "extra_ads_unit"). */
        fun newInstance(adType: AdType) = SearchLoadingPortraitVideoFragment().apply {
            // bundleOf only accepts values a Bundle can hold, so AdType has to stay Parcelable or
            // Serializable or this throws IllegalArgumentException.
            arguments = bundleOf("extra_ads_unit" to adType)
        }

        /**
         * Animates translationY back to 0 over 225 ms, so callers must first push the view down
         * (by its own height here) or nothing moves. Setting the view visible in onAnimationStart
         * keeps a hidden target hidden until it actually begins to slide.
         */
        private fun SearchLoadingPortraitVideoFragment.slideUp(target: View) {
            target.animate()
                .translationY(0f)
                .setInterpolator(slideUpInterpolator)
                .setDuration(225L)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        target.isVisible = true
                    }
                })
        }
    }

    /**
     * Scoped to the activity, so logging state is shared with whatever else in the activity uses
     * it; the video model below lives and dies with this fragment.
     */
    private val searchAdsViewModelLazy by activityViewModels<SearchAdsViewModel>()
    private val searchVideoViewModelLazy by viewModels<SearchVideoViewModel>()
    /**
     * Exposed publicly so the logging extension in AdViewLogging.kt can reach the view models and
     * adScreen from outside the class.
     */
    val searchVideoViewModel get() = searchVideoViewModelLazy
    val searchAdsViewModel get() = searchAdsViewModelLazy

    /**
     * Registered as a field initialiser because activity-result launchers must be registered
     * before the fragment is created. Only a result of exactly 1 fires the purchase callback.
     */
    private val premiumPurchaseLauncher = registerForActivityResult(
        PremiumPurchaseResultContract()
    ) { result ->
        if (result == 1) {
            onPurchaseResult?.invoke()
        }
    }

    /**
     * Host-supplied callbacks; either one may stay null, in which case nothing runs.
     */
    var onPurchaseResult: (() -> Unit)? = null
    var onDestroyCallback: (() -> Unit)? = null

    fun setOnPurchasedListener(listener: () -> Unit) {
        onPurchaseResult = listener
    }

    fun setOnDestroyListener(listener: () -> Unit) {
        onDestroyCallback = listener
    }

    @Inject
    lateinit var cacheOkHttpDataSourceFactory: CacheOkHttpDataSourceFactory

    /**
     * These lazies read from the view model on first access, so they must not be touched before
     * the fragment is attached.
     */
    private val adType by lazy {
        searchVideoViewModel.adType
    }
    val adScreen: AdScreen by lazy {
        searchVideoViewModel.adScreen
    }
    /**
     * Nullable, but the video branch and the CTA click unwrap it with checkNotNull, which throws
     * IllegalStateException when there is no material.
     */
    private val videoCtaMaterial: VideoCtaMaterialParcel? by lazy {
        searchVideoViewModel.videoCtaMaterial
    }
    /**
     * Emits true only while both latest values are true; combine emits nothing until each source
     * has produced at least one value.
     */
    private val enabledCta by lazy {
        combine(
            searchVideoViewModel.videoReady,
            searchVideoViewModel.popupVisible,
        ) { ready: Boolean, visible: Boolean ->
            ready && visible
        }
    }

    /**
     * Seconds to milliseconds, capped at the video's length. For example, a 30 s minimum with a
     * 15,000 ms video gives 15000, and no player gives 0. Being lazy, it is computed once, on its
     * first read when playback becomes ready, and never updated after that.
     */
    internal val minimumViewingMillis by lazy {
        checkNotNull(videoCtaMaterial).let {
            TimeUnit.SECONDS.toMillis(it.minimumViewingDuration ?: 0L)
                .coerceAtMost(binding.videoPlayer.player?.duration ?: 0L)
        }
    }
    /**
     * Set to 1 on a Melsadex impression and compared with 0.77 in attachLottieListener.
     */
    private var visibleRatio: Float = 0f
    private var ctaJob: Job? = null
    /**
     * Melsadex ads use the skip button. All other ads use the action button.
     */
    private val btnSearch by lazy {
        if (searchVideoViewModel.adType.mediationKey == MediationKey.MELSADEX) {
            binding.skipButton
        } else {
            binding.actionButton
        }
    }
    /**
     * Holds either the Melsadex five-second timer or the current playback-progress coroutine; it
     * is cancelled and replaced on each playing-state change.
     */
    private var videoJob: Job? = null
    /**
     * Stays null in the Melsadex branch and when covi has no ad data, so player?.click() then does
     * nothing.
     */
    private var player: BasePlayer? = null
    private val melsadexLoader by lazy {
        searchVideoViewModel.melsadexLoader
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returning true for KEYCODE_BACK consumes both the down and up events, so the back key
        // cannot dismiss the dialog; every other key falls through.
        return super.onCreateDialog(savedInstanceState).apply {
            // back press
            setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, while the fragment is still in its destroy callback.
        onDestroyCallback?.invoke()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the layout's data-binding expressions access to SearchVideoViewModel.
        binding.setViewModel(searchVideoViewModel)

        val mediationKey = searchVideoViewModel.adType.mediationKey

        if (mediationKey == MediationKey.MELSADEX) {
            binding.adFrame.isVisible = true
            // An impression counts the ad as fully visible.
            melsadexLoader.setCallbacks(
                object : MelsadexAdManagerImpl.MelsadexListener {
                    override fun onAdImpression() {
                        visibleRatio = 1f
                        attachLottieListener()
                        // The ad has started; the way to the result comes five seconds after its impression.
                        searchVideoViewModel.adStarted = true
                        binding.loadingBar.isVisible = false
                        // Runs on the view lifecycle scope, so if the view is destroyed before the
                        // five seconds pass, onVideoDone never runs.
                        videoJob = viewLifecycleOwner.lifecycleScope.launchCoroutine {
                            delay(5000L)
                            onVideoDone()
                        }
                        searchVideoViewModel.adImpressionState.value = true
                    }
                },
                object : VideoPlaybackListener {
                    // Playback events are ignored here; in this branch only the impression timer
                    // leads to onVideoDone.
                    override fun onVideoPlay() {}
                    override fun onVideoPause() {}
                    override fun onVideoComplete() {}
                }
            )
            // Starts the loading animation straight away; attachLottieListener plays it again once
            // its composition has loaded after an impression.
            viewLifecycleOwner.lifecycleScope.launchCoroutine {
                binding.loadingAnimation.playAnimation()
            }
            btnSearch.setOnClickListener { dismiss() }
        } else {
            // CookieHandler.setDefault is process-wide, so these SharedPreferences-backed cookies
            // apply to every java.net cookie lookup in the app and outlive this fragment.
            val cookieStore = SharedPreferencesCookieStore(
                requireContext().applicationContext,
                "key_search_loading_video_portrait"
            )
            CookieHandler.setDefault(CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL))

            binding.videoLayout.isVisible = true
            // Covi gets a plain ExoPlayer with no media set here, which CoviAdPlayer then drives;
            // every other ad gets a cache-backed player built from the material's videoUri.
            val simpleExoPlayer = if (searchVideoViewModel.isCovi()) {
                ExoPlayer.Builder(requireContext()).build()
            } else {
                requireContext().createPlayerWithCache(
                    checkNotNull(videoCtaMaterial).videoUri,
                    cacheOkHttpDataSourceFactory,
                )
            }

            if (searchVideoViewModel.isCovi()) {
                // Without loaded covi data, a toast is shown and player stays null, but the video
                // layout and player view are still set up.
                searchVideoViewModel.coviLoader.uiState.value.getDataOrNull()?.let { vastAd ->
                    val coviAdPlayer = CoviAdPlayer(simpleExoPlayer)
                    coviAdPlayer.context = requireContext()
                    coviAdPlayer.vastAd = vastAd
                    // Falls back to "atp" when the loader's vastAd is null or has no playType.
                    coviAdPlayer.vendor =
                        searchVideoViewModel.coviLoader.vastAd?.playType ?: "atp"
                    coviAdPlayer.adListener = null
                    coviAdPlayer.firstLoad = false
                    coviAdPlayer.startPlayback()
                    player = CoviVast(coviAdPlayer)
                } ?: showToast(2132017944)
            } else {
                player = ExoWrapper(simpleExoPlayer)
            }

            binding.videoPlayer.setPlayer(simpleExoPlayer)
            // With no letterbox colour, the height is fixed and the width follows the aspect
            // ratio, so the sides may be cropped; with one, the whole video fits inside the view
            // with bars.
            binding.videoPlayer.setResizeMode(
                if (checkNotNull(videoCtaMaterial).colorLetterbox == null) AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT else AspectRatioFrameLayout.RESIZE_MODE_FIT
            )
            binding.videoPlayer.player?.playWhenReady = true
            binding.videoPlayer.player?.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // Reacts only when ready and set to play. For example, a 5 s minimum on a 20 s
                    // video sets the progress bar's max to 5000.
                    if (playbackState == Player.STATE_READY && simpleExoPlayer.playWhenReady) {
                        binding.videoLayout.isVisible = true
                        binding.progressIndicator.max = minimumViewingMillis.toInt()
                    }
                    // Once the video has played through, the button to the result slides in.
                    if (playbackState == Player.STATE_ENDED) {
                        onVideoDone()
                    }
                }

                // A video that fails to play lets the user on to the result the same way.
                override fun onPlayerError(error: PlaybackException) = onVideoDone()

                // Each start of playback restarts the countdown; a pause or the end stops it.
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    videoJob?.cancel()
                    videoJob = viewLifecycleOwner.lifecycleScope.launchCoroutine {
                        updatePlaybackProgress(isPlaying, binding, simpleExoPlayer)
                    }
                }
            })
            binding.videoPlayer.videoSurfaceView?.throttleSingleClick {
                // Toggles sound: a current value of false gives setSoundOn(true) and true gives
                // false; a null value is ignored by setSoundOn.
                setSoundOn(searchVideoViewModel.soundLiveData.value != true)
            }
            binding.videoLayout.throttleSingleClick {
                // Calls the private member below rather than the extension of the same name,
                // because Kotlin resolves a member ahead of an extension.
                logAdViewWithDuration()
            }
            with(binding.actionButton) {
                setOnClickListener {
                    dismiss()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // coroutineScope lets the CTA collector and the popup collector run side by side until
            // the view lifecycle ends. collectLatest cancels the previous block whenever a new
            // value arrives.
            coroutineScope {
                launch {
                    enabledCta.collectLatest { enabled ->
                        if (enabled) {
                            startCtaAnimation()
                        } else {
                            // isInvisible keeps the button's layout space, so showing it later
                            // does not shift the rest of the layout.
                            btnSearch.isInvisible = true
                        }
                    }
                }
                searchVideoViewModel.popupVisible.collectLatest {
                    // Logs on every popupVisible emission, whatever its value.
                    logAdViewWithDuration()
                }
            }
        }

        // A tap on the call to action is logged and opens the ad's link (the covi player reports its click too).
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // The click is logged before the link opens. checkNotNull throws if there is no video
            // material, including in the Melsadex branch.
            searchVideoViewModel.ctaEvents.collect { ctaType ->
                if (ctaType == SearchVideoViewModel.CtaType.POPUP) searchAdsViewModel.logPopupClick(adScreen)
                else searchAdsViewModel.logContentClick(adScreen)
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(checkNotNull(videoCtaMaterial).clickUri)))
                player?.click()
            }
        }

        // A true value gives full volume; false or null mutes. soundState below also sets the
        // volume, so whichever emits last wins.
        searchVideoViewModel.soundLiveData.observe(viewLifecycleOwner) { isSoundOn ->
            binding.videoPlayer.player?.volume = if (isSoundOn == true) 1f else 0f
        }
        // The mute button's sound state: on, the player takes the music stream's volume (its maximum when it can't be
        // read); off, it is muted.
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // For example, stream volume 6 of a maximum of 15 gives 0.4. requireNotNull throws if
            // the system has no AudioManager.
            searchVideoViewModel.soundState.collect { isOn ->
                val audioManager = requireNotNull(requireContext().getSystemService<AudioManager>())
                binding.videoPlayer.player?.volume = if (!isOn) 0f else try {
                    audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() /
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                } catch (e: RuntimeException) {
                    timber.log.Timber.e("Could not retrieve stream volume for stream type ${AudioManager.STREAM_MUSIC}")
                    1f
                }
            }
        }

        // Forwards the view lifecycle to the player view and releases the player when the view is
        // destroyed; a released player cannot be reused. In the Melsadex branch there is no
        // player, so these calls have nothing to act on.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                binding.videoPlayer.onResume()
            }

            override fun onPause(owner: LifecycleOwner) {
                binding.videoPlayer.onPause()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                binding.videoPlayer.player?.release()
            }
        })

        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // Pushes the dialog down by its own height before sliding it up; if the root has not
            // been laid out yet, its height is 0 and it appears in place.
            binding.root.translationY = binding.root.height.toFloat()
            slideUp(binding.root)
        }
    }

    /**
     * Logs the ad's view with the video's length (0 without a player) and reports the shown ad to the ad service.
     */
    private fun logAdViewWithDuration() {
        searchAdsViewModel.logAdDuration(adScreen, binding.videoPlayer.player?.duration ?: 0L)
        searchAdsViewModel.logging(adScreen, true)
    }

    /**
     * Setting videoReady to true completes the first half of enabledCta; the button slides in once
     * popupVisible is also true.
     */
    internal fun onVideoDone() {
        searchVideoViewModel.videoReady.value = true
        searchVideoViewModel.showPopup()
    }

    // Only updates the sound state once it has been set
    private fun setSoundOn(isOn: Boolean) {
        if (searchVideoViewModel.soundLiveData.value != null) {
            setLiveDataValue(searchVideoViewModel.soundLiveData, isOn)
        }
    }

    private fun attachLottieListener() {
        // Melsadex only, once enough of the ad is visible
        if (searchVideoViewModel.adType.mediationKey == MediationKey.MELSADEX) {
            // The only caller sets visibleRatio to 1 just before this call, so the 0.77 check
            // passes there.
            if (visibleRatio >= 0.77) {
                val loadingAnimation = binding.loadingAnimation
                loadingAnimation.addLottieOnCompositionLoadedListener {
                    loadingAnimation.playAnimation()
                }
            }
        }
    }

    private fun startCtaAnimation() {
        // The early return keeps an already shown button from being pushed down and slid in again
        // when enabledCta turns true repeatedly.
        if (btnSearch.isVisible) {
            return
        }

        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // The loading row goes, and the button slides in half of 350 ms later.
            binding.loadingContainer.isVisible = false
            delay(350L / 2)
            // Offsets the button by its own height so that slideUp brings it up from just below
            // its final place.
            btnSearch.translationY = btnSearch.height.toFloat()
            btnSearch.isVisible = true
            slideUp(btnSearch)
        }
    }
}
