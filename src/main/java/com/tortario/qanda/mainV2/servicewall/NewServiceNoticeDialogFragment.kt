/*
 * Shows a non-cancelable dialog that plays a promotional video from the URL in its argument
 * parcel. It picks an HLS or progressive source from the URL's inferred type and loops the video
 * when it ends. Player callbacks write a LiveData UI state that switches between the loading,
 * player and error views. When playback first starts, the stream URL is saved to the permanent
 * store and a succeeded ad report is sent. The player is created in onViewCreated, paused and
 * resumed with the fragment, and released in onDestroyView.
 */
package com.tortario.qanda.mainV2.servicewall

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.util.Util
import com.tortario.qanda.R
import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.baseapp.util.player.createDataSourceFactory
import com.tortario.qanda.baseapp.util.player.createExoPlayer
import com.tortario.qanda.baseapp.util.player.createHlsMediaSource
import com.tortario.qanda.baseapp.util.setCornerRadius
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.data.common.source.local.PermanentLocalStore
import com.tortario.qanda.databinding.DialogFragmentNewServiceNoticeBinding
import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.ReportAdUseCase
import com.tortario.qanda.log.screen.LogScreen
import com.tortario.qanda.log.screen.NewServicePopupScreenName
import com.tortario.qanda.mainV2.servicewall.model.NewServiceNoticeParcel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@AndroidEntryPoint(DialogFragment::class)
class NewServiceNoticeDialogFragment : Hilt_NewServiceNoticeDialogFragment(R.layout.dialog_fragment_new_service_notice), LogScreen {

    private val binding by viewBinding(DialogFragmentNewServiceNoticeBinding::bind)

    override val screenName = NewServicePopupScreenName

    /**
     * Read from a boolean resource, so it follows the device configuration; it selects the dialog
     * style, the window background and the fixed video size.
     */
    private val isTablet: Boolean by lazy { resources.getBoolean(R.bool.is_tablet) }

    /**
     * Set to Loading in onViewCreated, then changed only by the player listener; observed against
     * the view lifecycle.
     */
    private val uiState = MutableLiveData<UiState>()

    /**
     * Lazy, so it is first read in onViewCreated; a fragment shown without this argument throws
     * IllegalStateException there.
     */
    private val newServiceNotice: NewServiceNoticeParcel by lazy {
        arguments?.getParcelable<NewServiceNoticeParcel>(EXTRA_NEW_SERVICE_NOTICE)
            ?: throw IllegalStateException("Required value was null.".toString())
    }

    /**
     * Only ever set to true, so once playback has started it stays true for the life of this
     * fragment instance.
     */
    val isPlaying = MutableStateFlow(false)

    /**
     * Invoked from onDismiss before the superclass handles the dismissal, whichever button closed
     * the dialog.
     */
    var onDismissListener: (() -> Unit)? = null

    /**
     * Kept so the lifecycle callbacks can pause, resume and release playback; null before
     * onViewCreated and after onDestroyView.
     */
    private var player: ExoPlayer? = null

    @Inject
    lateinit var reportAdUseCase: ReportAdUseCase

    @Inject
    lateinit var permanentLocalStore: PermanentLocalStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run here, before onCreateDialog builds the dialog, for the style to take effect;
        // tablets keep the default style.
        if (!isTablet) setStyle(STYLE_NORMAL, R.style.Qanda_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Back presses and outside touches do not dismiss, so the close image and the confirm
        // button are the only ways out.
        isCancelable = false

        if (isTablet) {
            // A transparent window background lets the rounded corners applied in onViewCreated
            // show on tablets.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        return dialog
    }

    override fun onDestroyView() {
        // Released before super so the player's resources go with the view; clearing the reference
        // turns onPause and onResume into no-ops.
        player?.stop()
        player?.release()
        player = null

        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissListener?.invoke()

        super.onDismiss(dialog)
    }

    override fun onPause() {
        super.onPause()

        // Pausing through playWhenReady keeps the prepared media and position, so onResume
        // continues from the same point.
        player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()

        player?.playWhenReady = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        uiState.value = UiState.Loading

        binding.confirmButton.text = newServiceNotice.buttonTitle
        binding.closeImg.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            dismiss()
        }

        val context = requireContext()
        val urlString = newServiceNotice.streamUrl
        val exoPlayer = context.createExoPlayer()
        // HLS streams need their own media source; everything else is played progressively.
        val mediaSource = if (Util.inferContentType(Uri.parse(urlString)) == C.TYPE_HLS) {
            context.createHlsMediaSource(urlString)
        } else {
            ProgressiveMediaSource.Factory(context.createDataSourceFactory())
                .createMediaSource(MediaItem.fromUri(urlString))
        }
        exoPlayer.setMediaSource(mediaSource)
        exoPlayer.prepare()
        player = exoPlayer

        binding.player.player = player
        // Playback begins as soon as the media is ready; STATE_READY then moves the UI state to
        // Success.
        binding.player.player?.playWhenReady = true
        binding.player.player?.addListener(object : Player.Listener {
            // The state stays Error until the player next reports READY or BUFFERING.
            override fun onPlayerError(error: PlaybackException) {
                Timber.e(error)
                uiState.value = UiState.Error
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        uiState.value = UiState.Success
                    }

                    Player.STATE_BUFFERING -> {
                        uiState.value = UiState.Loading
                    }

                    // Loop the video from the start.
                    Player.STATE_ENDED -> {
                        player?.seekTo(0)
                        player?.playWhenReady = true
                    }
                }
            }

            // Only a start of playback is forwarded; pauses leave the flag unchanged.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    this@NewServiceNoticeDialogFragment.isPlaying.value = true
                }
            }
        })

        if (isTablet) {
            binding.player.layoutParams.apply {
                // On tablets the error view gets the same fixed 330 by 600 dp as the player, so
                // the dialog keeps its size when switching between them.
                width = 330.dpToPx()
                height = 600.dpToPx()
            }
            binding.error.root.layoutParams.apply {
                width = 330.dpToPx()
                height = 600.dpToPx()
            }

            setCornerRadius(16, binding.player)
            setCornerRadius(16, binding.root)
        }

        // Retry is never offered; from the error view the user can only close the dialog.
        binding.error.btnRetry.isGone = true

        // Loading shows the loading view and the player, Success shows the player alone, and Error
        // shows only the error view; for example, buffering mid-playback brings back the loading
        // view while the video stays visible.
        uiState.observe(viewLifecycleOwner) {
            binding.loadingView.isVisible = it == UiState.Loading
            binding.player.isVisible = it != UiState.Error
            binding.error.root.isVisible = it == UiState.Error
        }

        // Once playback has started, remember the shown ad and report the impression.
        isPlaying
            .filter { it }
            .onEach {
                // A StateFlow emits only on change and the flag is never reset, so this runs once
                // per collection; a recreated view collects again and runs it again. The store
                // write and the report run on the IO dispatcher and are cancelled with the view
                // lifecycle.
                val adInfo = newServiceNotice.adInfo
                permanentLocalStore.putString(KeyNewServiceAd, newServiceNotice.streamUrl)
                reportAdUseCase.report(
                    AdReport(
                        adGroupId = adInfo.adGroupId.toString(),
                        adId = adInfo.adId.toString(),
                        adUuid = adInfo.adUuid,
                        requestUuid = newServiceNotice.requestUuid,
                        screen = ScreenName.CAMERA_FLOATING_CTA,
                        state = AdReport.Status.SUCCEEDED
                    )
                )
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * These getters read the argument parcel, so they need the same arguments as the rest of the
     * fragment.
     */
    override val userProperties: Array<Pair<String, Any?>>
        get() = arrayOf(
            "request_uuid" to newServiceNotice.requestUuid,
            "ad_id" to newServiceNotice.adInfo.adId,
            "ad_uuid" to newServiceNotice.adInfo.adUuid,
        )

    override val eventParams: Array<Pair<String, Any?>>
        get() = emptyArray()

    override val isLoggable: Boolean
        get() = true

    companion object {

        /**
         * Permanent-store key under which the stream URL of the last shown notice is written.
         */
        private val KeyNewServiceAd: String = "last_new_service_ad_id"

        private val EXTRA_NEW_SERVICE_NOTICE = "extra_new_service_notice"
    }
}
