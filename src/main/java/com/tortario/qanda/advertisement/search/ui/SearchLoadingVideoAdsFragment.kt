/*
 * Shows an in-house video ad in a dialog while a search runs, and enables the search-result button
 * only after the video has ended or a minimum viewing time has passed, and the view model reports
 * the search complete. onViewCreated builds a player for the material's video URL and attaches it
 * to the binding's player view. A Player.Listener drives the placeholder, loading animation,
 * progress bar and countdown. Three MutableStateFlows written by the listener's polling coroutine
 * are collected in the view lifecycle scope to enable the button, show the tooltip and report the
 * view, while lifecycle callbacks forward ad events to the shared SearchAdsViewModel.
 */
package com.tortario.qanda.advertisement.search.ui

import android.app.Dialog
import android.media.AudioManager
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.View
import androidx.core.content.getSystemService
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.observe
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.tortario.ads.R
import com.tortario.ads.databinding.SearchLoadingVideoAdsFragmentBinding
import com.tortario.premium.ad.QandaPremiumAdDialogFragment
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.model.VideoCtaMaterialParcel
import com.tortario.qanda.baseapp.util.createPlayer
import com.tortario.qanda.baseapp.util.openUrl
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.core.view.clickWithTrigger
import com.tortario.qanda.design.QandaTooltipTheme
import com.tortario.qanda.design.tooltip.QandaTooltip
import com.tortario.qanda.design.tooltip.TooltipPosition
import dagger.hilt.android.AndroidEntryPoint
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

@AndroidEntryPoint
class SearchLoadingVideoAdsFragment : Hilt_SearchLoadingVideoAdsFragment<SearchLoadingVideoAdsFragmentBinding>() {

    companion object

    /**
     * Polling coroutine started on every isPlaying change; it is replaced each time and cancelled
     * on playback end and in onDestroyView, so at most one loop updates the views.
     */
    private var countdownJob: Job? = null

    /**
     * Scoped to the activity, so isSearchCompleted reflects the search running outside this
     * dialog.
     */
    private val viewModel by activityViewModels<SearchAdsViewModel>()

    /**
     * Read once, on the first sound-toggle tap; if getStreamVolume throws a RuntimeException it
     * falls back to the stream's maximum, and the raw level is passed to setVolume as a Float.
     */
    private val volume: Float by lazy {
        requireNotNull(requireContext().getSystemService<AudioManager>()).let {
            try {
                it.getStreamVolume(AudioManager.STREAM_MUSIC)
            } catch (e: RuntimeException) {
                ar.a_2.c("Could not retrieve stream volume for stream type 3")
                it.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            }.toFloat()
        }
    }

    /**
     * Throws IllegalStateException on first access if the "extra_ads_unit" argument is missing,
     * and onViewCreated, onStop and onDestroyView all read it.
     */
    private val adType: AdType.InHouse by lazy {
        checkNotNull(arguments?.getParcelable<AdType.InHouse>("extra_ads_unit"))
    }

    private val videoCtaMaterial: VideoCtaMaterialParcel by lazy {
        checkNotNull(adType.adScreen.ad.material.videoCtaMaterial)
    }

    private val adScreen: AdScreen by lazy { adType.adScreen }

    var onDismissCallback: (() -> Unit)? = null

    var playerError = false

    private var playbackStarted = false
    private val playbackEnded = MutableStateFlow(false)
    private val minimumViewingReached = MutableStateFlow(false)
    /**
     * True only when playback ended or the minimum was reached, and the search is complete; for
     * example, a finished video with a search still running yields false.
     */
    private val enabledButton by lazy {
        combine(playbackEnded, minimumViewingReached, viewModel.isSearchCompleted) { a, b, c -> (a || b) && c }
    }
    private val oneSecondElapsed = MutableStateFlow(false)
    /**
     * Computed on first read inside the polling loop, once the player is playing; it is the
     * smaller of the configured seconds and the duration, so 5 s configured on a 3000 ms video
     * gives 3000, and a missing setting gives 0.
     */
    private val minimumViewingMillis by lazy {
        min(
            TimeUnit.SECONDS.toMillis(videoCtaMaterial.minimumViewingSeconds ?: 0L),
            binding.player.player?.duration ?: 0L
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back is consumed and dismisses only on ACTION_UP, so one press dismisses once; every
        // other key returns false and keeps the dialog's default handling.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else false
        }
        return dialog
    }

    override fun onDestroyView() {
        viewModel.onAdViewDestroyed(adScreen)
        adViewLoader?.clear()
        countdownJob?.cancel()
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()

        viewModel.onAdStopped(adScreen)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces the process-wide default CookieHandler each time the view is created, with a
        // manager that accepts all cookies, so it affects every request that consults
        // CookieHandler.getDefault().
        CookieHandler.setDefault(
            CookieManager(dp.a_2(requireContext().applicationContext, "key_search_loading_video"), CookiePolicy.ACCEPT_ALL)
        )
        binding.setMaterial(videoCtaMaterial)
        binding.setShowAdRemoval(viewModel.isAdRemovalVisible())

        viewModel.onAdViewCreated(adScreen)

        // Local copy captured by the listener and observer lambdas; the coroutines below use this@
        // to reach the property instead.
        val binding = this.binding
        val player = requireContext().createPlayer(videoCtaMaterial.videoUrl)
        binding.player.player?.r(true)
        binding.player.setPlayer(player)

        binding.player.player?.B(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_IDLE -> {
                        if (!playerError)
                            binding.lottieView.visibility = View.VISIBLE
                        else
                            binding.lottieView.visibility = View.GONE
                        binding.playerPlaceHolder.visibility = View.VISIBLE
                    }
                    Player.STATE_READY -> {
                        binding.lottieView.visibility = View.GONE
                        binding.playerPlaceHolder.visibility = View.GONE
                        // The maximum is the duration in milliseconds, so currentPosition can be
                        // written to progress directly.
                        binding.progressBar.max = player.duration.toInt()
                    }
                    Player.STATE_BUFFERING -> {}
                    // Stops the countdown loop and sets playbackEnded, which can enable the result
                    // button through enabledButton.
                    Player.STATE_ENDED -> {
                        viewModel.onVideoEnded(adScreen)
                        binding.containerCount.visibility = View.GONE
                        playbackEnded.value = true
                        binding.ivSound.visibility = View.GONE
                        countdownJob?.cancel(null)
                    }
                    else -> {}
                }
            }

            // Marks playback as ended so the result button can still be enabled once the search
            // completes; playbackStarted decides whether this counts as a playback failure or a
            // load failure.
            override fun onPlayerError(error: PlaybackException) {
                playerError = true
                playbackEnded.value = true
                viewModel.onVideoError()
                if (playbackStarted) viewModel.onPlaybackFailed(adScreen)
                else viewModel.onVideoLoadFailed(adScreen)
                viewModel.reportVideoViewed(adScreen, false)
                binding.playerPlaceHolder.visibility = View.VISIBLE
                binding.player.visibility = View.GONE
                binding.player.setPlayer(null)
            }

            // The new job exits at once when isPlaying is false, so pausing just stops the
            // previous loop; while playing, it polls about every 16 ms.
            override fun onIsPlayingChanged(isPlaying: Boolean) { // count down
                countdownJob?.cancel()
                countdownJob = viewLifecycleOwner.lifecycleScope.launch {
                    while (isPlaying) {
                        playbackStarted = true
                        delay(16)
                        binding.progressBar.progress = player.currentPosition.toInt()
                        // The countdown appears only after the first second and only when a
                        // minimum exists; with a 5000 ms minimum at 2300 ms, 2700 + 1000 gives 3
                        // seconds, while at 4990 ms it shows 1, and from 5000 ms it is hidden.
                        if (minimumViewingMillis != 0L && player.currentPosition > 1000L) {
                            val remainSeconds = minimumViewingMillis - player.currentPosition
                            if (remainSeconds > 0) {
                                // Round up with millis
                                val seconds = TimeUnit.MILLISECONDS.toSeconds(remainSeconds + 1000)
                                binding.tvCount.text = "$seconds"
                            }
                            binding.containerCount.visibility = if (remainSeconds > 0) View.VISIBLE else View.GONE
                        }
                        // True only while the position is between 1000 and 1999 ms, so it relies
                        // on a poll landing inside that window.
                        if (TimeUnit.MILLISECONDS.toSeconds(player.currentPosition).toInt() == 1) {
                            oneSecondElapsed.value = true
                        }
                        // With a minimum of 0, any position above 0 counts as reached.
                        if (player.currentPosition > minimumViewingMillis) {
                            minimumViewingReached.value = true
                        }
                    }
                }
            }
        })

        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    if (binding.player.player?.e() == Player.STATE_ENDED) {
                        binding.player.player?.g(binding.player.player?.duration ?: 0L)
                    } else {
                        binding.player.player?.e()
                    }

                    binding.player.player?.r(true)
                }
                Lifecycle.Event.ON_PAUSE -> {
                    binding.player.player?.r(false)
                    binding.player.player?.e()
                }
                // This observer is on the view lifecycle, so the player created here is released
                // when the view is destroyed and detached from the view.
                Lifecycle.Event.ON_DESTROY -> {
                    player.stop()
                    player.release()
                    binding.player.setPlayer(null)
                }
                else -> {
                }
            }
        })

        // toggles between muted and the device's stream volume
        binding.ivSound.setOnClickListener {
            // Selected means sound on: the toggle switches between the cached stream volume and 0.
            binding.ivSound.isSelected = !binding.ivSound.isSelected
            binding.player.player?.setVolume(if (binding.ivSound.isSelected) volume else 0f)
        }
        // mute onCreateAt
        binding.player.player?.setVolume(0f)

        // All three CTAs report the click and open the same link.
        binding.multipleCta.clickWithTrigger {
            viewModel.onCtaClicked(adScreen)
            requireContext().openUrl(videoCtaMaterial.link)
        }
        binding.singleCta.clickWithTrigger {
            viewModel.onCtaClicked(adScreen)
            requireContext().openUrl(videoCtaMaterial.link)
        }
        binding.btnMore.clickWithTrigger {
            viewModel.onCtaClicked(adScreen)
            requireContext().openUrl(videoCtaMaterial.link)
        }

        binding.adsRemovalText.run {
            // The builder starts empty, so the underline covers the whole title, from 0 to its
            // length.
            text = SpannedString(SpannableStringBuilder().apply {
                val span = UnderlineSpan()
                val start = length
                append(getString(R.string.premium_banner_quit_title))
                setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            })
        }

        // Logs the removal button view only when it is shown; a null mediation becomes the string
        // "null" through toString.
        if (viewModel.isAdRemovalVisible()) viewModel.tracker.trackEvent(
            "ad_remove_button_view",
            adScreen.mediation?.value.toString(),
            viewModel.getAdId(adScreen.ad),
            null
        )

        // onAdClosed runs before the view model is told and the dialog dismissed.
        binding.searchResultButton.clickWithTrigger {
            onAdClosed()
            viewModel.onSearchResultButtonClicked(adScreen)
            dismiss()
        }
        binding.adsRemovalText.clickWithTrigger {
            // Closing the premium dialog closes this ad, dismisses only the premium dialog, then
            // invokes onDismissCallback; this fragment is not dismissed here.
            QandaPremiumAdDialogFragment.newInstance(
                adScreen.mediation?.value.toString(),
                viewModel.getAdId(adScreen.ad).toString()
            ).apply {
                onCloseButtonClicked = {
                    this@SearchLoadingVideoAdsFragment.onAdClosed()
                    this.dismiss()
                    this@SearchLoadingVideoAdsFragment.onDismissCallback?.invoke()
                }
            }.showDialog(parentFragmentManager)
        }

        binding.tooltip.setContent {
            QandaTooltipTheme {
                QandaTooltip(
                    getString(R.string.search_loading_tooltip),
                    1,
                    2,
                    TooltipPosition.TopCenter
                )
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // StateFlow skips repeated equal values, so after it turns true the played and
                // viewed reports run once per collection.
                oneSecondElapsed.collectLatest {
                    if (!it) return@collectLatest
                    viewModel.onVideoPlayed(
                        adScreen,
                        this@SearchLoadingVideoAdsFragment.binding.player.player?.duration ?: 0L
                    )
                    viewModel.reportVideoViewed(adScreen, true)
                }
            }
            launch {
                // Collected only while the view lifecycle is at least STARTED, the default for
                // flowWithLifecycle.
                enabledButton
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                    .collectLatest {
                        this@SearchLoadingVideoAdsFragment.binding.searchResultButton.isEnabled = it
                        if (it) {
                            viewModel.onSearchResultButtonEnabled(adScreen)
                            this@SearchLoadingVideoAdsFragment.binding.tooltip.visibility = View.GONE
                        }
                        // The tooltip is shown when the viewing condition is met but the search is
                        // still running, that is, when only the search keeps the button disabled.
                        if ((playbackEnded.value || minimumViewingReached.value) && !viewModel.isSearchCompleted.value)
                            this@SearchLoadingVideoAdsFragment.binding.tooltip.visibility = View.VISIBLE
                    }
            }
        }

        // The event payload is ignored; each emission makes the view model handle events for this
        // ad screen.
        viewModel.adEvent.observe(viewLifecycleOwner) {
            viewModel.handleAdEvent(adScreen)
        }
        onAdViewReady(adScreen)
    }
}
