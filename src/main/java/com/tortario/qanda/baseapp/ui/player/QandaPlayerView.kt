/*
 * Hosts a video player inside a frame layout: init inflates a player layout, inserts a rendering
 * surface and a portrait controller configured from XML attributes, and applyLayoutMode later
 * swaps between the portrait and landscape controllers. Assigning player takes the shared
 * ComponentListener and the surface away from the old player, attaches them to the new one, and
 * refreshes the subtitle, buffering, error and artwork views. After that, ComponentListener drives
 * the view from player callbacks: cues go to the subtitle view, video size sets the aspect ratio
 * and TextureView rotation, and state changes show or hide the controller. Touch, trackball and
 * key input reach maybeShowController and showControllerAnimated, which read the flags that init
 * sets.
 */
package com.tortario.qanda.baseapp.ui.player

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.flac.PictureFrame
import com.google.android.exoplayer2.metadata.id3.ApicFrame
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.b_2
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.SubtitleView
import com.tortario.qanda.baseapp.ui.player.controllers.BaseControlView
import com.tortario.qanda.baseapp.ui.player.controllers.LandScapeControlView
import com.tortario.qanda.baseapp.ui.player.controllers.PortraitControlView
import com.tortario.qanda.log.tracker.Tracker

import fc.d_2

import ic.c0_2

import jc.q_2

import kc.j_2

import na.d0_2
import na.l0_2
import na.m0_2
import na.u0_2
import na.w0_2

import vb.i_2

/**
 * attrs may be null, in which case init uses its built-in defaults for every setting; isInEditMode
 * builds only a logo and leaves all other views and the listener null.
 */
open class QandaPlayerView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    /**
     * Resolved on first use from the application context through PlayerViewEntryPoint, so building
     * the view does not touch it; in this class only the landscape time-bar marker listener reads
     * it.
     */
    val firebaseTracker: Tracker by lazy {
        val applicationContext = context.applicationContext
        (b9.a_2.b(applicationContext, PlayerViewEntryPoint::class.java) as PlayerViewEntryPoint)
            .getTracker()
    }

    /**
     * Source retention means the annotation has no runtime effect; it only marks the showBuffering
     * field.
     */
    @MustBeDocumented
    @Retention(AnnotationRetention.SOURCE)
    annotation class ShowBuffering

    /**
     * Read at click time by the screen click listeners installed in init and applyLayoutMode, so
     * replacing it later takes effect without re-registering anything on the control views.
     */
    var playerScreenClickListener: PlayerScreenClickListener? = null

    /**
     * Receives clicks on the player screen.
     */
    interface PlayerScreenClickListener {
        fun onPlayerScreenClick()
    }

    /**
     * Same effect as assigning playerScreenClickListener directly; null stops forwarding screen
     * clicks.
     */
    fun setOnPlayerScreenClickListener(listener: PlayerScreenClickListener?) {
        this.playerScreenClickListener = listener
    }

    /**
     * The player that should be rendered to this view.
     */
    var player: u0_2? = null
        set(player) {
            // The setter must run on the main looper, and a non-null player must report the main
            // looper in player.e.p; both conditions are passed to ic.a_2 checks.
            ic.a_2.e(Looper.myLooper() == Looper.getMainLooper())
            ic.a_2.b(player == null || player.e.p == Looper.getMainLooper())
            // Assigning the same player again returns at once, so the listener and surface are not
            // attached a second time.
            if (field == player) {
                return
            }
            // The old player is handled before field changes: it is passed the listener through K,
            // and the surface view gets the teardown calls that match its runtime type.
            field?.let { oldPlayer ->
                componentListener?.let(oldPlayer::K)
                componentListener?.let(oldPlayer::K)
                val oldSurfaceView = surfaceView
                if (oldSurfaceView is TextureView) {
                    oldPlayer.s0()
                    // i0 runs only when the old player's z refers to this exact TextureView
                    // instance, compared by identity.
                    if (oldSurfaceView === oldPlayer.z) {
                        oldPlayer.i0()
                    }
                } else if (oldSurfaceView is SurfaceView) {
                    oldPlayer.U(oldSurfaceView)
                }
                componentListener?.let(oldPlayer::K)
            }
            // The field is written before the updates below, so they read the new player.
            field = player
            // With controls disabled the control view is not handed the new player here.
            if (controllerEnabled) {
                currentControlView?.setPlayer(player)
            }
            // Cues from the previous player are cleared; cues for the new player arrive later
            // through ComponentListener.s.
            if (subtitleView != null) {
                subtitleView!!.setCues(null)
            }
            updateBufferingView()
            updateErrorMessage()
            // Passing true lets updateArtwork show the shutter over any frame left from the
            // previous player, unless keepContentOnPlayerReset is set.
            updateArtwork(true)
            if (player != null) {
                // The surface is attached according to its runtime type, mirroring the teardown
                // branches above.
                val newSurfaceView = surfaceView
                if (newSurfaceView is TextureView) {
                    player.D(newSurfaceView)
                } else if (newSurfaceView is SurfaceView) {
                    player.m(newSurfaceView)
                }
                // The same ComponentListener instance is added to player.h and player.j and passed
                // to B.
                componentListener?.let(player.h::add)
                componentListener?.let(player.j::add)
                componentListener?.let(player::B)
                // Not forced, so the controller appears only if shouldShowController or a pinned
                // portrait controller asks for it.
                maybeShowController(false)
            } else {
                // With no player the controller fades out; fadeOut is skipped when no control view
                // exists.
                hideController()
            }
        }

    private var contentFrame: AspectRatioFrameLayout? = null
    private var shutter: View? = null
    /**
     * Created in init from the surface type, or null when the type is 0 or the layout has no
     * content frame; its runtime type picks the attach, detach and rotation paths.
     */
    private var surfaceView: View? = null
    private var artworkView: ImageView? = null
    private var subtitleView: SubtitleView? = null
    private var bufferingView: View? = null
    private var errorMessageView: TextView? = null
    private var portraitControlView: PortraitControlView? = null
    private var landScapeControlView: LandScapeControlView? = null
    /**
     * Points at portraitControlView or landScapeControlView; only init and applyLayoutMode assign
     * it, and it stays null when the layout has no controller placeholder.
     */
    var currentControlView: BaseControlView? = null
        private set
    /**
     * Empty frame kept just below the controller in drawing order; applyLayoutMode re-adds it
     * before currentControlView each time.
     */
    var underControllerView: FrameLayout? = null

    private var componentListener: ComponentListener? = null
    /**
     * Last unapplied rotation from I; a nonzero value means this listener is registered for layout
     * changes on the surface view.
     */
    private var videoRotation = 0
    /**
     * Set on ACTION_DOWN and consumed on ACTION_UP, so a click fires only for a press that began
     * on this view.
     */
    private var touchPressed: Boolean = false
    private var progressBarEnabled: Boolean = false
    private var keepContentOnPlayerReset: Boolean = false
    private var defaultArtwork: Drawable? = null
    private var artworkEnabled: Boolean = false
    /**
     * Timeout given to the control view when it is not meant to stay visible; init forces it to 0
     * when there is no portrait controller.
     */
    private var controllerShowTimeoutMs = 0
    private var hideOnTouch = false
    /**
     * Loaded from the controller auto-show attribute; shouldShowController asks for an
     * always-visible controller only when this is true.
     */
    private var hideWhenPaused = false
    /**
     * Loaded from the hide-during-ads attribute; when true, active playback hides the controller
     * and blocks maybeShowController.
     */
    private var hideOnPlaybackEnd = false
    /**
     * True only when the use-controller attribute is on and a portrait controller was built; it
     * gates every show path, key handling, clicks and touches.
     */
    private var controllerEnabled = false

    /**
     * Holds the integer read in init; updateBufferingView shows the spinner for 2 always, for 1
     * only while G() is true, and for 0 never.
     */
    @ShowBuffering
    private var showBuffering = 0
    /**
     * Setting speed throws NullPointerException when no player is set; otherwise an l0_2 built
     * from the value and 1f is passed to player.c.
     */
    var speed: Float = 1f
        set(value) {
            field = value
            player!!.c(l0_2(value, 1f))
        }

    /**
     * Edit mode shows a logo only, so layout previews need no inflated player layout or listener.
     */
    init {
        if (isInEditMode) {
            contentFrame = null
            shutter = null
            surfaceView = null
            artworkView = null
            subtitleView = null
            bufferingView = null
            errorMessageView = null
            portraitControlView = null
            componentListener = null
            val logo = ImageView(context)
            // When c0_2.a is at least 23 the logo goes through setEditModeLogo, which uses the
            // themed Resources.getColor overload; otherwise the n3.a_2 helpers supply drawable and
            // color.
            if (c0_2.a >= 23) {
                setEditModeLogo(resources, logo)
            } else {
                logo.setImageDrawable(
                    n3.a_2.getDrawable(
                        logo.context,
                        com.applovin.sdk.R.drawable.exo_edit_mode_logo
                    )
                )
                logo.setBackgroundColor(
                    n3.a_2.getColor(
                        logo.context,
                        com.applovin.sdk.R.color.exo_edit_mode_background_color
                    )
                )
            }
            addView(logo)
        } else {
            // Defaults used when attrs is null or an attribute is absent: surface type 1, resize
            // mode 0, a 5000 ms controller timeout, and controller, artwork, hide-on-touch and
            // auto-show all on.
            var shutterColorSet = false
            var shutterColor = 0
            var playerLayoutId: Int =
                com.applovin.sdk.R.layout.exo_player_view
            var useArtwork = true
            var defaultArtworkId = 0
            var useController = true
            var surfaceType = 1
            var resizeMode = 0
            var controllerShowTimeoutMs: Int = 5000
            var controllerHideOnTouch = true
            var controllerAutoShow = true
            var controllerHideDuringAds = true
            var showBuffering = 0
            if (attrs != null) {
                // Attributes come from two styleables: PlayerView supplies everything read below
                // except progressBarEnabled, which comes from QandaPlayerView.
                val attributes: TypedArray = context.theme.obtainStyledAttributes(
                    attrs,
                    com.tortario.qanda.baseapp.R.styleable.PlayerView,
                    0, 0
                )
                val qandaAttributes: TypedArray = context.theme.obtainStyledAttributes(
                    attrs,
                    com.tortario.qanda.baseapp.R.styleable.QandaPlayerView,
                    0, 0
                )
                // Values are read by styleable index, and both arrays are recycled in finally even
                // if a read throws.
                try {
                    // shutterColorSet records whether a color was given, so the default 0 is never
                    // applied to the shutter.
                    shutterColorSet = attributes.hasValue(23)
                    shutterColor = attributes.getColor(23, shutterColor)
                    playerLayoutId = attributes.getResourceId(12,
                        playerLayoutId)
                    useArtwork = attributes.getBoolean(28, useArtwork)
                    progressBarEnabled = qandaAttributes.getBoolean(0, progressBarEnabled)
                    defaultArtworkId = attributes.getResourceId(6,
                        defaultArtworkId)
                    useController = attributes.getBoolean(29, useController)
                    surfaceType = attributes.getInt(24, surfaceType)
                    resizeMode = attributes.getInt(14, resizeMode)
                    controllerShowTimeoutMs = attributes.getInt(22,
                        controllerShowTimeoutMs)
                    controllerHideOnTouch = attributes.getBoolean(8,
                        controllerHideOnTouch)
                    controllerAutoShow = attributes.getBoolean(2, controllerAutoShow)
                    showBuffering = attributes.getInteger(20, showBuffering)
                    keepContentOnPlayerReset = attributes.getBoolean(9,
                        keepContentOnPlayerReset)
                    controllerHideDuringAds = attributes.getBoolean(7,
                        controllerHideDuringAds)
                } finally {
                    attributes.recycle()
                    qandaAttributes.recycle()
                }
            }
            // The layout is inflated into this view; every findViewById below depends on ids in
            // it, and a missing id leaves that field null and its feature skipped.
            LayoutInflater.from(context).inflate(playerLayoutId, this)
            componentListener = ComponentListener()
            // Children get the first chance at focus, so the controller's buttons can take D-pad
            // focus before this view.
            descendantFocusability = FOCUS_AFTER_DESCENDANTS

            // Content frame.
            contentFrame = findViewById(com.applovin.sdk.R.id.exo_content_frame)
            if (contentFrame != null) {
                contentFrame!!.resizeMode = resizeMode
            }

            // Shutter view.
            shutter = findViewById(com.applovin.sdk.R.id.exo_shutter)
            if (shutter != null && shutterColorSet) {
                shutter!!.setBackgroundColor(shutterColor)
            }

            // Create a surface view and insert it at the back of the surface view container.
            // Surface type 0 means no surface view.
            if (contentFrame != null && surfaceType != 0) {
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Type 2 gives a TextureView, the only type that gets rotation handling in
                // ComponentListener.I; type 3 gives a j_2; type 1 and any other nonzero value give
                // a SurfaceView.
                surfaceView = when (surfaceType) {
                    2 -> TextureView(context)
                    3 -> j_2(
                        context)
                    else -> SurfaceView(context)
                }
                surfaceView!!.layoutParams = params
                contentFrame?.addView(surfaceView, 0)
            } else {
                surfaceView = null
            }

            // Artwork view.
            artworkView = findViewById(com.applovin.sdk.R.id.exo_artwork)
            // Artwork needs both the attribute and an artwork view in the layout; updateArtwork
            // checks this flag before trying metadata or default artwork.
            artworkEnabled = useArtwork && artworkView != null
            // Resource id 0 means no default artwork was configured, so defaultArtwork stays null.
            if (defaultArtworkId != 0) {
                defaultArtwork = n3.a_2.getDrawable(context, defaultArtworkId)
            }

            // Subtitle view.
            subtitleView = findViewById(com.applovin.sdk.R.id.exo_subtitles)
            if (subtitleView != null) {
                subtitleView!!.a()
                subtitleView!!.b()
            }

            // Buffering view.
            bufferingView = findViewById(com.applovin.sdk.R.id.exo_buffering)
            if (bufferingView != null) {
                // Hidden at start; updateBufferingView decides visibility once a player is set.
                bufferingView!!.visibility = GONE
            }
            this.showBuffering = showBuffering

            // Error message view.
            errorMessageView = findViewById(com.applovin.sdk.R.id.exo_error_message)
            if (errorMessageView != null) {
                errorMessageView!!.visibility = GONE
            }
            // Created whether or not a placeholder exists, because applyLayoutMode always removes
            // and re-adds it.
            underControllerView = FrameLayout(context)
            // Create a control view and insert it into its container, in the same position as any configured
            // custom controller view.
            val controllerPlaceholder: View? = findViewById(com.applovin.sdk.R.id.exo_controller_placeholder)
            // The portrait controller takes the placeholder's layout params and index;
            // underControllerView goes in at controllerIndex - 1, so with [A, B, C, P, D] the
            // result is [A, B, U, controller, C, D], and at index 0 the -1 makes addView append
            // underControllerView at the end.
            if (controllerPlaceholder != null) {
                this.portraitControlView = PortraitControlView(context)
                this.portraitControlView!!.setProgressBarEnabled(progressBarEnabled)
                this.portraitControlView!!.id = com.applovin.sdk.R.id.exo_controller
                this.portraitControlView!!.layoutParams = controllerPlaceholder.layoutParams
                val parentGroup = controllerPlaceholder.parent as ViewGroup
                val controllerIndex = parentGroup.indexOfChild(controllerPlaceholder)
                parentGroup.removeView(controllerPlaceholder)
                // Removing underControllerView first is a no-op when it has no parent yet, and
                // avoids adding a view that already has one.
                parentGroup.removeView(underControllerView)
                parentGroup.addView(underControllerView, controllerIndex - 1)
                parentGroup.addView(this.portraitControlView, controllerIndex)
                portraitControlView?.let {
                    it.setScreenClickListener(object : BaseControlView.ScreenClickListener {
                        override fun onScreenClick() {
                            playerScreenClickListener?.onPlayerScreenClick()
                        }
                    })
                }
                this.currentControlView = this.portraitControlView
            }

            // Built unconditionally but not added to the hierarchy until applyLayoutMode selects
            // landscape.
            this.landScapeControlView = LandScapeControlView(context)

            // Without a portrait controller the timeout is 0, matching controllerEnabled being
            // false below.
            this.controllerShowTimeoutMs =
                if (this.portraitControlView == null) 0 else controllerShowTimeoutMs
            this.hideOnTouch = controllerHideOnTouch
            // These flags take their values from attributes with different names: hideWhenPaused
            // from auto-show, and hideOnPlaybackEnd from hide-during-ads.
            this.hideWhenPaused = controllerAutoShow
            this.hideOnPlaybackEnd = controllerHideDuringAds
            controllerEnabled = useController && this.portraitControlView != null
        }
    }

    /**
     * Removes underControllerView and the current controller, selects the controller for the
     * orientation, rewires player, click listener and time bar, then adds both views back at the
     * end so they draw above the content; other mode values keep the current controller but still
     * rewire and re-add it.
     */
    fun applyLayoutMode(mode: Int, layoutParams: ConstraintLayout.LayoutParams) {
        this.layoutParams = layoutParams
        removeView(underControllerView)
        removeView(currentControlView)
        when (mode) {
            Configuration.ORIENTATION_PORTRAIT -> currentControlView = portraitControlView
            Configuration.ORIENTATION_LANDSCAPE -> currentControlView = landScapeControlView
        }
        currentControlView?.setPlayer(player)
        currentControlView?.updateLoadingIndicator()

        currentControlView?.let {
            it.setOnScreenClickListener(object : BaseControlView.ScreenClickListener {
                override fun onScreenClick() {
                    playerScreenClickListener?.onPlayerScreenClick()
                }
            })
        }
        // In landscape the portrait time bar is hidden, and a marker click logs an event and
        // passes the adGroupTimesMs entry at the clicked index to player.g.
        if (mode == Configuration.ORIENTATION_LANDSCAPE) {
            portraitControlView?.getTimeBar()?.visibility = View.GONE
            currentControlView?.setTimeBar(landScapeControlView?.getTimeBar())
            currentControlView?.getTimeBar()?.setOnMarkerClickListener { index: Int ->
                firebaseTracker.logEvent(
                    "VideoInfo",
                    Pair(
                        "VideoPlayer",
                        "landscape_playindex"
                    )
                )
                player?.g(currentControlView!!.adGroupTimesMs[index].toLong())
            }
        } else {
            // Portrait mode makes its own time bar visible again and sets it as the current one.
            portraitControlView?.getTimeBar()?.visibility =
                View.VISIBLE
            currentControlView?.setTimeBar(portraitControlView?.getTimeBar())
        }
        if (player != null) {
            //Player ENDED일때 Navigation active 시켜주기
            if (player!!.e() == 4) {
                (currentControlView?.getPlayButton() as? ImageView)?.setImageResource(2131231751)
                currentControlView?.updateNavigation()
            }
        }
        // Order matters: underControllerView is added first so the controller draws on top of it.
        addView(underControllerView)
        addView(currentControlView)
    }

    /**
     * Hides the controller.
     */
    fun hideController() {
        ar.a_2.a("Hide controller")
        // Fades out whichever controller is current; nothing happens when there is none.
        currentControlView?.fadeOut()
    }

    /**
     * Hides the artwork view and clears its image.
     */
    fun hideArtwork() {
        // Nothing happens when the layout has no artwork view; the transparent resource drops the
        // previous image.
        if (artworkView != null) {
            artworkView!!.setImageResource(android.R.color.transparent) // Clears any bitmap reference.
            artworkView!!.visibility = INVISIBLE
        }
    }

    /**
     * Shows the video shutter view.
     */
    fun showShutter() {
        if (shutter != null) {
            shutter!!.visibility = VISIBLE
        }
    }

    /**
     * Shows the controller for D-pad keys and forwards key events to it.
     */
    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (player != null && player!!.a()) {
            // The key handling and controller show/hide logic here are unnecessary and can be left to the
            // player.
            return super.dispatchKeyEvent(event)
        }
        val keyCode = event.keyCode
        // Covers the eight directional D-pad keys plus center.
        val isDpadKey = keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_UP_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_DOWN_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
        // True for any D-pad key while controls are enabled, whatever the controller's visibility;
        // visibility is checked on the next line.
        val isDpadWhenControlHidden = isDpadKey && this.controllerEnabled
        // A D-pad key on a hidden controller only reveals it, and the key itself is consumed
        // rather than passed to the controller.
        if (isDpadWhenControlHidden && !currentControlView!!.isShowing()) {
            //This is a dpad key event and the controller is not currently visible
            maybeShowController(true)
            return true
        }
        // The controller gets the event first, only when enabled; because of the short-circuit or,
        // super.dispatchKeyEvent runs only when the controller did not handle it.
        if ((if (controllerEnabled) currentControlView!!.handleKeyEvent(event) else false) || super.dispatchKeyEvent(
                event)
        ) {
            //The controller was shown, is visible, or the event was otherwise handled
            maybeShowController(true)
            return true
        }
        // An unhandled D-pad key still shows the controller, but false is returned so the event
        // keeps propagating.
        if (isDpadWhenControlHidden) {
            //This was a dpad key event and the event was not handled.
            maybeShowController(true)
        }
        return false
    }

    /*
     * Shows the playback controls if forced, if the portrait controls are shown without timeout,
     * or if the player state requires them.
     */
    fun maybeShowController(isForced: Boolean) {
        // Active playback with hideOnPlaybackEnd set blocks showing even when forced.
        if (isPlaybackActive() && hideOnPlaybackEnd) {
            return
        }
        if (controllerEnabled) {
            val portrait = portraitControlView
            var needShow = isForced
            // An already-visible portrait controller with a timeout of 0 or less is re-shown;
            // getShowTimeoutMs must return non-null here or the assertion throws.
            val requestShowTimeout =
                portrait != null && portrait.isShowing() && portrait.getShowTimeoutMs()!! <= 0
            //show the controller forever
            needShow = needShow || requestShowTimeout
            // Example: forced, player playing and hideWhenPaused true gives shouldShowController
            // false, so the controller shows with controllerShowTimeoutMs rather than 0.
            val shouldShowIndefinitely = shouldShowController()
            needShow = needShow || shouldShowIndefinitely
            if (needShow) {
                showControllerAnimated(shouldShowIndefinitely)
            }
        }
    }

    /**
     * Shows the playback controls.
     *
     * This is a no-op if playback controls are disabled
     */
    fun showController() {
        ar.a_2.a("Show controller")
        // Unlike maybeShowController this skips the hideOnPlaybackEnd check, so it shows even
        // during active playback.
        showControllerAnimated(shouldShowController())
    }

    /**
     * Callers pass shouldShowController's result; true sets the control view's timeout to 0, the
     * value the callers use for an always-visible controller.
     */
    fun showControllerAnimated(isPlaybackActive: Boolean) {
        if (!controllerEnabled) {
            return
        }
        currentControlView?.setShowTimeoutMs(if (isPlaybackActive) 0 else controllerShowTimeoutMs)
        currentControlView?.let { controlView ->
            if (!(controlView.isShowing()) && !(controlView.blockControlViewShow)) {
                controlView.alpha = 0f
                controlView.visibility = VISIBLE
                controlView.updateAll()
                controlView.requestPlayPauseFocus()
                controlView.animate().alpha(1f).setDuration(200).start()
            }
            // Called on every show request, whether or not the fade-in ran.
            controlView.hideAfterTimeout()
        }
    }

    /**
     * Sets whether the current video frame or artwork stays visible when the player is reset,
     * and refreshes the artwork if the value changed.
     *
     * @param keepContentOnPlayerReset Whether the current video frame or artwork is kept visible
     * when the player is reset.
     */
    open fun setKeepContentOnPlayerReset(keepContentOnPlayerReset: Boolean) {
        // Artwork is refreshed only when the value actually changes, and with false so the shutter
        // is not forced.
        if (this.keepContentOnPlayerReset != keepContentOnPlayerReset) {
            this.keepContentOnPlayerReset = keepContentOnPlayerReset
            updateArtwork(false)
        }
    }

    /**
     * Updates the drawable or visibility of the artwork view.
     *
     * @param drawable The artwork to display.
     * @return Whether the artwork is displayed.
     */
    fun setArtworkDrawable(drawable: Drawable?): Boolean {
        // Null, or a drawable without a positive intrinsic size such as a color drawable reporting
        // -1, returns false and leaves the artwork view as it was.
        if (drawable == null) {
            return false
        }
        // Drawable is non-null.
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        if (drawableWidth > 0 && drawableHeight > 0) {
            // Example: a 640 by 480 cover gives 1.333, which the content frame uses to size
            // itself.
            val artworkAspectRatio = drawableWidth.toFloat() / drawableHeight
            if (contentFrame != null) {
                // A spherical view keeps no fixed aspect ratio.
                contentFrame!!.setAspectRatio(if (artworkView is j_2) 0f else artworkAspectRatio)
            }
            // Within this class it is called only from the artworkEnabled branch of updateArtwork,
            // which guarantees artworkView is non-null.
            artworkView!!.setImageDrawable(drawable)
            artworkView!!.visibility = VISIBLE
            return true
        }
        return false
    }

    final override fun performClick(): Boolean {
        super.performClick()
        // Returns false without toggling when controls are disabled or there is no player.
        if (!controllerEnabled || player == null) {
            return false
        }
        // A visible controller hides only when hideOnTouch is set; a hidden one is forced to show.
        if (currentControlView!!.isShowing()) {
            if (hideOnTouch) {
                currentControlView!!.fadeOut()
            }
        } else {
            maybeShowController(true)
        }
        return true
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (controllerEnabled && player != null) {
            when (ev.action) {
                // Consuming DOWN makes sure the matching UP is delivered to this view.
                MotionEvent.ACTION_DOWN -> {
                    touchPressed = true
                    return true
                }
                // UP without a prior DOWN, and every other action, return false.
                MotionEvent.ACTION_UP -> {
                    if (touchPressed) {
                        touchPressed = false
                        performClick()
                        return true
                    }
                }
                else -> {
                }
            }
        }
        return false
    }

    fun setTimeBarColor(color: Int) {
        // The same color is applied to scrubber and played segment of both controllers' time bars.
        portraitControlView?.getTimeBar()?.setScrubberColor(color)
        portraitControlView?.getTimeBar()?.setPlayedColor(color)
        landScapeControlView?.getTimeBar()?.setScrubberColor(color)
        landScapeControlView?.getTimeBar()?.setPlayedColor(color)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        (surfaceView as? SurfaceView)?.visibility = visibility
    }

    final override fun onTrackballEvent(ev: MotionEvent): Boolean {
        if (controllerEnabled && player != null) {
            // Any trackball event while controls are enabled forces the controller visible and is
            // consumed.
            maybeShowController(true)
            return true
        }
        return false
    }

    /**
     * True only when a player is set and both player.a() and player.G() return true.
     */
    fun isPlaybackActive(): Boolean {
        if (player == null) {
            return false
        }
        if (player!!.a()) {
            return player!!.G()
        }
        return false
    }

    fun shouldShowController(): Boolean {
        if (player == null) {
            // With no player the controller should stay visible.
            return true
        }
        val playbackState = player!!.e()
        // With hideWhenPaused false this returns false for every state once a player exists.
        if (hideWhenPaused) {
            // 1 is the idle state, 4 the ended state.
            if (playbackState == 1 || playbackState == 4) {
                return true
            }
            if (!player!!.G()) {
                return true
            }
        }
        return false
    }

    /**
     * Shows the buffering view while buffering, depending on [showBuffering]
     * (2: always, 1: only when playback is requested).
     */
    fun updateBufferingView() {
        if (bufferingView != null) {
            // Example: showBuffering 1, e() returning 2 and G() false gives false, so the
            // buffering view is GONE.
            val showBufferingSpinner = (player != null
                    && player!!.e() == 2
                    && (showBuffering == 2
                    || showBuffering == 1 && player!!.G()))
            bufferingView!!.visibility = if (showBufferingSpinner) VISIBLE else GONE
            // The controller's loading indicator is refreshed at the same time as the buffering
            // view.
            currentControlView?.updateLoadingIndicator()
        }
    }

    fun updateErrorMessage() {
        if (errorMessageView != null) {
            if (player != null) {
                player!!.e()
            }
            // The error message view stays hidden whenever it exists.
            errorMessageView!!.visibility = GONE
        }
    }

    fun setControllerShowTimeoutMs(controllerShowTimeoutMs: Int) {
        // Takes effect on the next show, since showControllerAnimated reads this value each time.
        this.controllerShowTimeoutMs = controllerShowTimeoutMs
    }

    fun setLandScapeTitle(string: String?) {
        // Throws NullPointerException when string is null or the landscape controller was never
        // built, as in edit mode.
        landScapeControlView!!.setTitleText(string!!)
    }

    fun setShutterViewBackgroundColor(color: Int) {
        // Requires a shutter in the inflated layout, otherwise it throws NullPointerException.
        shutter!!.setBackgroundColor(color)
    }

    /**
     * One instance per view, created in init and registered with each player the setter attaches;
     * it reads and writes the outer view's fields, and most callbacks are empty.
     */
    inner class ComponentListener : m0_2.d_2, i_2,
        View.OnLayoutChangeListener {
        // TextRenderer
        override fun s(cues: List<vb.a_2>) {
            // New cues replace whatever the subtitle view was showing.
            if (subtitleView != null) {
                subtitleView?.setCues(cues)
            }
        }

        // Metadata
        override fun o(metadata: Metadata) {

        }

        override fun v(width: Int, height: Int) {

        }

        override fun L() {

        }

        override fun I(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelRatio: Float
        ) {
            // Zero width or height falls back to 1; otherwise width times pixelRatio over height,
            // so 1920 by 1080 at ratio 1 gives 1.778.
            var videoAspectRatio = if (height == 0 || width == 0) 1f else width * pixelRatio / height
            if (surfaceView is TextureView) {
                val rotation = unappliedRotationDegrees
                // Try to apply rotation transformation when the surface is a TextureView.
                // App needs to swap dimension if the rotation is 90 or 270 degrees.
                if (rotation == 90 || rotation == 270) {
                    videoAspectRatio = 1 / videoAspectRatio
                }
                // The old listener is removed before videoRotation changes, so it is never
                // registered twice.
                if (videoRotation != 0) {
                    surfaceView?.removeOnLayoutChangeListener(this)
                }
                videoRotation = rotation
                if (videoRotation != 0) {
                    // The texture view's dimensions might be changed after layout step.
                    // So add an OnLayoutChangeListener to apply rotation after layout step.
                    surfaceView?.addOnLayoutChangeListener(this)
                }
                // Applied right away as well; if the view has no size yet, applyTextureRotation
                // clears the transform and the layout listener applies it later.
                applyTextureRotation((surfaceView as TextureView), videoRotation)
            }
            // A j_2 surface gets ratio 0, so the content frame keeps no fixed aspect ratio for it.
            contentFrame?.setAspectRatio(if (surfaceView is j_2) 0f else videoAspectRatio)
        }

        override fun b() {
            // Hides the shutter so the rendered video shows through.
            shutter?.visibility = View.INVISIBLE
        }

        override fun onPlaybackStateChanged(state: Int) {

        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
            // Each state change refreshes the buffering and error views before deciding on the
            // controller.
            updateBufferingView()
            updateErrorMessage()
            if (isPlaybackActive() && hideOnPlaybackEnd) {
                hideController()
            } else {
                // Not forced, so only the state rules in maybeShowController decide.
                maybeShowController(false)
            }
        }

        override fun onPositionDiscontinuity(reason: Int) {
            // A position jump during active playback hides the controller when hideOnPlaybackEnd
            // is set; otherwise nothing changes.
            if (isPlaybackActive() && hideOnPlaybackEnd) {
                hideController()
            }
        }

        override fun onTracksChanged(
            trackGroups: TrackGroupArray,
            trackSelections: fc.e
        ) {
            // Called with false so a track change never forces the shutter over the current frame.
            updateArtwork(false)
        }

        // Layout change listeners for updating video rotation on TextureView
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Reapplied after every layout of the TextureView, since its width and height feed the
            // transform.
            applyTextureRotation((v as TextureView), videoRotation)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {

        }

        override fun H() {

        }

        override fun onEvents(player: m0_2, events: m0_2.c_2) {

        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

        }

        override fun onRepeatModeChanged(repeatMode: Int) {

        }

        override fun onTimelineChanged(timeline: w0_2, reason: Int) {

        }

        override fun D(deviceInfo: pa.d_2) {

        }

        override fun a(videoSize: q_2) {

        }

        override fun onPlaybackParametersChanged(playbackParameters: l0_2?) {

        }

        override fun onMediaItemTransition(mediaItem: na.c0_2?, reason: Int) {

        }

        override fun A(volume: Float) {

        }

        override fun c(enabled: Boolean) {

        }

        override fun onSeekProcessed() {

        }

        override fun onLoadingChanged(isLoading: Boolean) {

        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

        }

        override fun onPlayerError(error: PlaybackException) {
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
        }

        override fun onStaticMetadataChanged(metadataList: List<Metadata>) {
        }

        override fun onPlaybackSuppressionReasonChanged(reason: Int) {
        }

        override fun onPlayerErrorChanged(error: PlaybackException?) {
        }

        override fun onMediaMetadataChanged(mediaMetadata: d0_2) {
        }

        override fun onAvailableCommandsChanged(availableCommands: m0_2.a_2) {
        }

        override fun onPositionDiscontinuity(oldPosition: m0_2.e, newPosition: m0_2.e, reason: Int) {
        }
    }

    companion object {
        /**
         * Example: a 1000 by 500 view rotated 90 about (500, 250) maps to a 500 by 1000 rect, so
         * scaling by 2 and 0.5 restores the 1000 by 500 bounds.
         */
        fun applyTextureRotation(textureView: TextureView, rotation: Int) {
            val textureViewWidth = textureView.width.toFloat()
            val textureViewHeight = textureView.height.toFloat()
            // Zero size or zero rotation resets to the identity transform instead of building a
            // matrix.
            if (textureViewWidth == 0f || textureViewHeight == 0f || rotation == 0) {
                textureView.setTransform(null)
            } else {
                val transformMatrix = Matrix()
                val pivotX = textureViewWidth / 2
                val pivotY = textureViewHeight / 2
                transformMatrix.postRotate(rotation.toFloat(), pivotX, pivotY)

                // After rotation, scale the rotated texture to fit the TextureView size.
                val originalTextureRect = RectF(0f, 0f, textureViewWidth, textureViewHeight)
                val rotatedTextureRect = RectF()
                transformMatrix.mapRect(rotatedTextureRect, originalTextureRect)
                transformMatrix.postScale(
                    textureViewWidth / rotatedTextureRect.width(),
                    textureViewHeight / rotatedTextureRect.height(),
                    pivotX,
                    pivotY
                )
                textureView.setTransform(transformMatrix)
            }
        }

        /**
         * Uses the themed Resources.getColor overload; init calls this only when c0_2.a is at
         * least 23.
         */
        fun setEditModeLogo(resources: Resources, logo: ImageView) {
            logo.setImageDrawable(
                n3.a_2.getDrawable(
                    logo.context,
                    com.applovin.sdk.R.drawable.exo_edit_mode_logo
                )
            )
            logo.setBackgroundColor(
                resources.getColor(
                    com.applovin.sdk.R.color.exo_edit_mode_background_color,
                    null
                )
            )
        }
    }

    fun updateArtwork(isPlayComplete: Boolean) {
        // Copying the property to a local val allows smart casting after the null check.
        val player = player
        // The track check runs only when a player is set and player.y().b() is false; otherwise
        // the else branch at the end applies.
        if (player != null && !player.y().b()) {
            if (isPlayComplete && !keepContentOnPlayerReset) {
                // Hide any video from previous media items.
                showShutter()
            }
            player.s0()
            // Indexed with the same i as the renderer list player.e.d in the loop below.
            val trackSelections: Array<b_2?> =
                player.e.D.i.c
            for (i in trackSelections.indices) {
                player.s0()
                // Renderer track type 2 is video.
                if (player.e.d[i].m() == 2 && trackSelections[i] != null) {
                    // If a video renderer is enabled and has a track selection, hide the artwork.
                    hideArtwork()
                    // Video is selected, so the artwork is hidden and the shutter is left for
                    // ComponentListener.b to open.
                    return
                }
            }
            // Video disabled so the shutter must be closed.
            showShutter()
            // Display artwork if enabled and available, else hide it.
            if (artworkEnabled) {
                // Within one metadata list the first picture frame is decoded; later frames
                // replace it only when their type is 3, which also ends the scan, so types [0, 3]
                // end on the type-3 picture.
                for (i in trackSelections.indices) {
                    val selection: d_2? = trackSelections[i]
                    if (selection != null) {
                        for (j in 0 until selection.length()) {
                            val metadata: Metadata? = selection.b(j).j
                            if (metadata != null) {
                                var currentPictureType = -1
                                var artworkIsSet = false
                                for (k in 0 until metadata.a.size) {
                                    val metadataEntry: Metadata.Entry = metadata.a[k]
                                    var pictureFrameData: ByteArray? = null
                                    val pictureType: Int
                                    if (metadataEntry is ApicFrame) {
                                        val apicFrame = metadataEntry
                                        pictureFrameData = apicFrame.e
                                        pictureType = apicFrame.d
                                    } else if (metadataEntry is PictureFrame) {
                                        val pictureFrame: PictureFrame = metadataEntry
                                        pictureFrameData = pictureFrame.h
                                        pictureType = pictureFrame.a
                                    } else {
                                        continue
                                    }
                                    // Picture type 3 is the front cover.
                                    if (currentPictureType == -1 || pictureType == 3) {
                                        // pictureFrameData is non-null here because both frame
                                        // branches assign it and every other entry continues.
                                        val bitmap =
                                            BitmapFactory.decodeByteArray(pictureFrameData,
                                                0,
                                                pictureFrameData!!.size)
                                        artworkIsSet = setArtworkDrawable(BitmapDrawable(
                                            resources,
                                            bitmap))
                                        currentPictureType = pictureType
                                        if (currentPictureType == 3) {
                                            break
                                        }
                                    }
                                }
                                // The first format whose metadata sets artwork ends the search;
                                // otherwise the scan moves on to the next format and selection.
                                if (artworkIsSet) {
                                    return
                                }
                            }
                        }
                    }
                }
                // Metadata artwork unavailable, try the default artwork.
                if (setArtworkDrawable(defaultArtwork)) {
                    return
                }
            }
            // Reached when no video is selected and no artwork could be shown.
            hideArtwork()
        } else {
            // Without a player, or when player.y().b() is true, the view clears to the shutter
            // unless keepContentOnPlayerReset keeps the last content.
            if (!keepContentOnPlayerReset) {
                hideArtwork()
                showShutter()
            }
        }
    }
}
