/*
 * Plays one video and shows its details, chapter index, related and linked videos, like and scrap
 * counts, and the channel's subscription state. onCreate starts collecting the view model's state
 * flows, reads the source page and extras from either a deep link query or intent extras, builds
 * the adapters and the recommendation dialog, then calls loadVideo, which asks the view model for
 * the license, the content and the comment count. A license result creates the player; a content
 * result fills the texts, index spans, toolbar menu and buttons; related videos fill the lists and
 * the recommendation dialog. Tilting the device requests a landscape orientation,
 * onConfigurationChanged switches the layout and system bars, and back in landscape returns to
 * portrait. Lifecycle callbacks pause the player and report timing and exit to the view model, and
 * onDestroy releases the player.
 */
package com.tortario.qanda.player.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.core.view.updateLayoutParams
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.core.app.TaskStackBuilder
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.airbnb.deeplinkdispatch.DeepLink
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.ContentsReportDialog
import com.tortario.qanda.baseapp.ui.dialog.PlayerRecommendDialog
import com.tortario.qanda.baseapp.ui.dialog.PlayerSettingDialog
import com.tortario.qanda.baseapp.ui.dialog.PlayerSpeedDialog
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.ui.player.videoAdapter.PlayerLinkLandScapeVideoAdapter
import com.tortario.qanda.baseapp.ui.player.videoAdapter.PlayerLinkPortraitVideoAdapter
import com.tortario.qanda.baseapp.ui.player.videoAdapter.PlayerRelatedVideoAdapter
import com.tortario.qanda.baseapp.ui.setupToolbar
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.util.formatInstantTimeAgo
import com.tortario.qanda.databinding.ActivityPlayerBinding
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.player.createPlayerWithControls
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoLicense
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.textsearch.comment.ui.ContentsCommentActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Calendar
import java.util.regex.Pattern

/**
 * DeepLinkDispatch puts the {videoId} path segment into the intent extras and sets the
 * "is_deep_link_flag" extra, which onCreate checks to choose between query parameters and regular
 * extras.
 */
@DeepLink("qandadir://contents/player/{videoId}")
@AndroidEntryPoint(BaseActivity::class)
class PlayerActivity : Hilt_PlayerActivity() {
    /**
     * Shared with the recommendation dialog and all three list adapters, which receive it at
     * construction in onCreate.
     */
    @Inject
    lateinit var firebaseTracker: Tracker

    /**
     * Assigned first thing in onCreate; the lazy properties below read it, so they must not be
     * touched before setContentView has run.
     */
    internal lateinit var binding: ActivityPlayerBinding
    internal val viewModel by viewModels<PlayerViewModel>()
    /**
     * Last content delivered by observeVideoContent, and null until then. The link click handlers
     * do nothing while it is null, and the like and scrap counts are computed from its loaded
     * values.
     */
    private var videoContent: ContentPlatformKiriVideoContent? = null
    private var portraitVideoAdapter: PlayerLinkPortraitVideoAdapter? = null
    private var landscapeVideoAdapter: PlayerLinkLandScapeVideoAdapter? = null
    private var relatedVideoAdapter: PlayerRelatedVideoAdapter? = null

    /**
     * Built once in onCreate. observeRelatedVideos fills its videos, and recommendItemClick looks
     * the tapped id up in that same list.
     */
    internal var recommendDialog: PlayerRecommendDialog? = null
    /**
     * Replaced each time the speed or setting dialog is opened. The dismiss helpers check isAdded,
     * so dismissing one that was never shown does nothing.
     */
    private var speedDialog: PlayerSpeedDialog? = null
    private var settingDialog: PlayerSettingDialog? = null
    /**
     * Kept only so that switching to landscape can dismiss an open report dialog.
     */
    private var contentsReportDialog: ContentsReportDialog? = null

    /**
     * Set by loadVideo during onCreate, so it already holds the id when onStart and onDestroy read
     * it.
     */
    private var videoId = ""
    private var previousPage: String = ""

    /**
     * Either every query parameter of a deep link or the "extras" map of a regular intent. It is
     * passed to the view model both when loading the video and on exit.
     */
    private var extras: HashMap<String, String> = hashMapOf()

    /**
     * Written with the orientation result on every configuration change.
     */
    private val portraitState = MutableLiveData<Boolean>()
    /**
     * Computed by updateSubscriberCount and displayed by updateSubscribeButton, so the count must
     * be updated before the button.
     */
    private var subscriberCount = 0
    /**
     * Kept so that onDestroy can disable the sensor listener.
     */
    private var orientationListener: OrientationEventListener? = null

    /**
     * Looked up lazily inside playerView the first time it is used; the !! throws if the layout
     * has no controller view with that id.
     */
    internal val playerControlView: StyledPlayerControlView by lazy {
        binding.playerView.findViewById<StyledPlayerControlView>(com.google.android.exoplayer2.ui.R.id.exo_controller)!!
    }

    /**
     * Lazy because it needs binding.root, which exists only after setContentView.
     */
    private val windowInsetController: WindowInsetsControllerCompat by lazy {
        WindowInsetsControllerCompat(window, binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_player)

        // Unlike the other flows, this one is not wrapped in flowWithLifecycle, so it keeps
        // collecting while the activity is stopped. Loading states reach the observer as failures
        // through toResult.
        viewModel.videoContentState.onEach { observeVideoContent(it.toResult()) }.launchIn(lifecycleScope)
        // flowWithLifecycle with its default state collects only while the activity is at least
        // STARTED and restarts collection on each start.
        viewModel.licenseState.flowWithLifecycle(lifecycle).onEach { observeLicense(it.toResult()) }.launchIn(lifecycleScope)
        viewModel.commentCountFlow.flowWithLifecycle(lifecycle).onEach { observeCommentCount(Result.success(it)) }.launchIn(lifecycleScope)
        viewModel.relatedVideosState.flowWithLifecycle(lifecycle).onEach { observeRelatedVideos(Result.success(it)) }.launchIn(lifecycleScope)
        viewModel.scrapState.flowWithLifecycle(lifecycle).onEach { observeScrap(Result.success(it)) }.launchIn(lifecycleScope)
        viewModel.likeState.flowWithLifecycle(lifecycle).onEach { observeLike(Result.success(it)) }.launchIn(lifecycleScope)

        // A provisional title from the caller; observeVideoContent replaces it with the loaded
        // concept name.
        title = intent.getStringExtra("concept")

        setupToolbar(binding.toolbar)
        playerControlView.apply { setAnimationEnabled(false) }
        // A transparent scrim keeps the video visible behind the link drawer in landscape.
        binding.drawerLayout.setScrimColor(Color.TRANSPARENT)

        // Deep link branch: every query parameter is copied into extras. For example,
        // "?previous_page=search&x=1" gives previousPage "search" and extras
        // {previous_page=search, x=1}; without previous_page the value is "none".
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            previousPage = intent.data?.getQueryParameter("previous_page") ?: "none"
            val queryNames = intent.data?.queryParameterNames
            if (queryNames != null) {
                for (params in checkNotNull(intent.data?.queryParameterNames)) {
                    intent.data?.getQueryParameter(params)?.let {
                        extras[params] = it
                    }
                }
            }
        } else {
            // Regular branch: the values come from the extras written by createIntent.
            previousPage = intent.getStringExtra("previous_page") ?: "none"
            // The cast is unchecked. A missing extra yields null, which leaves the empty default
            // map in place.
            @Suppress("UNCHECKED_CAST")
            val getExtras = intent.getSerializableExtra("extras") as HashMap<String, String>?
            getExtras?.let { extras = it }
        }

        recommendDialog = PlayerRecommendDialog(
            firebaseTracker,
            ::recommendCloseClick,
            ::recommendItemClick,
        )

        // The back button inside the player controller goes through the same back handling as the
        // system back key.
        playerControlView.findViewById<ImageButton>(R.id.exo_back)!!.setOnClickListener {
            tapOnBackButton()
        }

        binding.episodeRecycler.layoutManager = LinearLayoutManager(this)
        // Lists related videos. A tap opens that video, with its scrap and like state carried
        // along in the extras.
        relatedVideoAdapter = PlayerRelatedVideoAdapter(
            firebaseTracker,
            ::relatedClick,
        )
        binding.episodeRecycler.adapter = relatedVideoAdapter

        // The icon slides the footer panel up and out of view.
        binding.iconImage.setOnClickListener {
            hideBottomPanel()
        }
        // The comments button opens the video's comments.
        binding.primaryButton.setOnClickListener {
            startActivity(ContentsCommentActivity.createIntent(this, "video", videoId))
        }

        binding.relatedRecycler.layoutManager = LinearLayoutManager(this)
        // Portrait list of the current content's links; observeRelatedVideos fills it and the
        // landscape list with the same links.
        portraitVideoAdapter = PlayerLinkPortraitVideoAdapter(
            firebaseTracker,
            ::portraitClick,
        )
        binding.relatedRecycler.adapter = portraitVideoAdapter

        binding.playlistRecycler.layoutManager = LinearLayoutManager(this)
        // True when night mode is active; the landscape adapter receives it so it can style its
        // items for a dark theme.
        val getTheme: Boolean = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        landscapeVideoAdapter = PlayerLinkLandScapeVideoAdapter(
            firebaseTracker,
            getTheme,
            ::landscapeClick
        )
        binding.playlistRecycler.adapter = landscapeVideoAdapter

        // checkNotNull throws IllegalStateException if the intent has no "videoId" extra.
        loadVideo(checkNotNull(intent.getStringExtra("videoId")), previousPage, extras)
        // Locked closed so that a swipe cannot open the drawer; only openDrawer from the link menu
        // item in landscape opens it.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // Hides the player controls so they do not sit over the open drawer.
                binding.playerView.hideController()
            }
        })

        // Sensor degrees 45..135 request reverse landscape and 225..315 request landscape; for
        // example, 90 gives reverse landscape and 270 gives landscape. Any other reading,
        // including the unknown value -1, leaves the request unchanged, so turning the device back
        // upright does not return to portrait; only back does.
        val videoOrientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                if (orientation in 45..135) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                } else if (orientation in 225..315) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
        }
        orientationListener = videoOrientationListener
        // The listener is enabled only when the device can report orientation.
        if (videoOrientationListener.canDetectOrientation()) {
            videoOrientationListener.enable()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The orientation is taken from the application's current configuration and written into
        // newConfig before it is tested.
        newConfig.orientation = applicationContext.resources.configuration.orientation
        val isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        val toolbar = playerControlView.findViewById<Toolbar>(R.id.toolbar_background)!!

        if (isPortrait) {
            // Portrait: content stops drawing behind the system bars, the bars are shown again,
            // and the landscape-only dialogs are dismissed.
            WindowCompat.setDecorFitsSystemWindows(window, true)
            windowInsetController.show(WindowInsetsCompat.Type.systemBars())

            dismissRecommendDialog()
            dismissSettingDialog()
            dismissSpeedDialog()

            binding.toolbar.visibility = View.VISIBLE
            binding.drawerLayout.closeDrawers()
            toolbar.visibility = View.GONE
            // height is set to 0 first, so width = height also gives 0. Both sides then follow the
            // constraints, and the 16:9 ratio sizes the player.
            binding.playerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = "16:9"
                height = 0
                width = height
            }
        } else {
            // Landscape: content draws behind the system bars, the bars are hidden, and a swipe
            // shows them only temporarily.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            windowInsetController.hide(WindowInsetsCompat.Type.systemBars())
            windowInsetController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            // hideBottomPanel moves the panel relative to where it is, so calling it only while y
            // is positive keeps an already raised panel from being moved again.
            if (binding.footerLayout.y > 0) {
                hideBottomPanel()
            }
            dismissSettingDialog()
            dismissSpeedDialog()

            binding.toolbar.visibility = View.GONE
            contentsReportDialog?.dismiss()
            toolbar.visibility = View.VISIBLE
            // errorText holds the content title, or the error message after a failed load, so the
            // landscape toolbar shows the same text.
            toolbar.title = binding.errorText.text
            binding.playerView.updateLayoutParams {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        // The menu is rebuilt after every switch; setupVideoPlayerToolbarMenu keeps an existing
        // menu if it still matches the content.
        binding.playerView.hideController()
        setupVideoPlayerToolbarMenu()
        portraitState.value = isPortrait
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item id 1 is the id that onOptionsItemSelected matches to open the go-home confirmation.
        menu.add(Menu.NONE, 1, Menu.NONE, "홈으로")
            .setIcon(R.drawable.ic_home_40)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            1 -> {
                // Confirming runs homeConfirmClick; the null listener on cancel only closes the
                // dialog.
                val builder = MaterialAlertDialogBuilder(this)
                builder.setTitle(R.string.home_dialog_title)
                builder.setPositiveButton(R.string.home_dialog_confirm, ::homeConfirmClick)
                    .setNegativeButton(R.string.home_dialog_cancel, null)
                    .show()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * In landscape or reverse landscape, back returns to portrait instead of leaving.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        // Tests the requested orientation, not the actual one, so this branch applies after the
        // sensor listener has requested a landscape orientation.
        when (requestedOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            else -> super.onBackPressed()
        }
    }

    override fun onPause() {
        // Reported before super.onPause so that the view model gets the pause while the activity
        // is still fully active.
        viewModel.onPlayerPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Stores the resume time in epoch milliseconds on the view model.
        viewModel.elapsedStartTime = Calendar.getInstance().timeInMillis
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the count refreshes after returning from the comments screen; on
        // first launch this repeats the request made in loadVideo.
        viewModel.getCommentCount(videoId)
    }

    override fun onStop() {
        // Only clears playWhenReady; the player is kept so playback can resume later.
        pausePlayer()
        super.onStop()
    }

    override fun onDestroy() {
        // Falls back to STATE_READY when no player exists yet, for example when the license never
        // arrived.
        viewModel.setLastPlaybackState(binding.playerView.player?.playbackState ?: Player.STATE_READY)
        // The exit report is sent before the player is released.
        viewModel.onPlayerExit(videoId, previousPage, extras)
        orientationListener?.disable()
        binding.playerView.player?.release()
        super.onDestroy()
    }

    /**
     * Opens the tapped link as a new player screen with the current concept and source page and
     * empty extras. Nothing opens while videoContent is null, but the panel and dialogs are closed
     * either way.
     */
    private fun landscapeClick(linkId: String) {
        hideBottomPanel()
        dismissSpeedDialog()
        dismissSettingDialog()

        videoContent?.let {
            startActivity(
                createIntent(
                    this,
                    linkId,
                    it.concept?.name,
                    previousPage,
                    hashMapOf()
                )
            )
        }
    }

    /**
     * Same flow as landscapeClick, but for taps in the portrait link list.
     */
    private fun portraitClick(linkId: String) {
        hideBottomPanel()
        dismissSpeedDialog()
        dismissSettingDialog()

        videoContent?.let {
            startActivity(
                createIntent(
                    this,
                    linkId,
                    it.concept?.name,
                    previousPage,
                    hashMapOf()
                )
            )
        }
    }

    /**
     * The scrap and like flags travel as the strings "true" or "false", with "default_like_status"
     * set to "NONE". Nothing opens if the video has no id.
     */
    private fun relatedClick(relatedContent: ContentPlatformKiriVideoContent) {
        relatedContent.id?.let {
            startActivity(
                createIntent(
                    this,
                    it,
                    relatedContent.concept?.name,
                    previousPage,
                    hashMapOf(
                        "scrap" to "${relatedContent.isScraped}",
                        "like" to "${relatedContent.isLiked}",
                        "default_like_status" to "NONE",
                    )
                )
            )
        }
    }

    /**
     * Every dialog is closed first. The id is then looked up in the dialog's own list, and nothing
     * opens if the list is null or has no such video.
     */
    private fun recommendItemClick(videoId: String) {
        dismissSpeedDialog()
        dismissSettingDialog()
        dismissRecommendDialog()
        val relatedContent = recommendDialog?.videos?.find { it.id == videoId } ?: return

        relatedContent.id?.let {
            startActivity(
                createIntent(
                    this,
                    it,
                    relatedContent.concept?.name,
                    previousPage,
                    hashMapOf(
                        "scrap" to "${relatedContent.isScraped}",
                        "like" to "${relatedContent.isLiked}",
                        "default_like_status" to "NONE",
                    )
                )
            )
        }
    }

    private fun settingReportClick() {
        binding.playerView.hideController()
        dismissSpeedDialog()
        dismissSettingDialog()

        // The reason the user picks in the dialog is passed to viewModel.report for this videoId.
        // The dialog is stored so that a switch to landscape can dismiss it.
        ContentsReportDialog(this, null) { viewModel.report(videoId, it) }
            .also { dialog ->
                contentsReportDialog = dialog
                dialog.setData(getString(R.string.content_kiri_book_report_title), resources.getStringArray(R.array.content_kiri_video_report_reasons))
            }
            .show()
    }

    private fun settingSpeedClick() {
        binding.playerView.hideController()
        dismissSettingDialog()
        settingDialog = null
        // The dialog opens at the player's current speed, or 1f when there is no player.
        speedDialog = PlayerSpeedDialog(binding.playerView.player?.playbackParameters?.speed ?: 1f, ::speedChangeClick, ::speedCloseClick)

        speedDialog?.show(supportFragmentManager, speedDialog?.tag)
    }

    private fun settingCloseClick() {
        dismissSettingDialog()
        settingDialog = null
    }

    /**
     * PlaybackParameters takes speed then pitch. Pitch stays at 1, so only the speed changes;
     * for example, 1.5 plays faster at the same pitch.
     */
    private fun speedChangeClick(speed: Float) {
        // The player's setPlaybackParameters takes effect immediately; the dialog is closed only
        // afterwards.
        binding.playerView.player?.setPlaybackParameters(
            PlaybackParameters(
                speed,
                1f
            )
        )

        dismissSpeedDialog()
    }

    private fun speedCloseClick() {
        dismissSpeedDialog()
    }

    /**
     * Subscribed shows footerButton, whose listener unsubscribes; not subscribed shows
     * secondaryButton, whose listener subscribes.
     */
    @SuppressLint("SetTextI18n")
    private fun updateSubscribeButton(isSubscribed: Boolean) {
        if (isSubscribed) {
            binding.secondaryButton.visibility = View.GONE
            binding.footerButton.visibility = View.VISIBLE
        } else {
            binding.secondaryButton.visibility = View.VISIBLE
            binding.footerButton.visibility = View.GONE
        }
        // Shows the subscriberCount last set by updateSubscriberCount.
        binding.noticeText.text = "구독자 $subscriberCount 명"
    }

    private fun recommendCloseClick() {
        dismissRecommendDialog()
    }

    /**
     * The early return keeps a built menu while its option_link matches videoContent; a menu built
     * before the content loaded is cleared and inflated again once the content has links.
     */
    private fun setupVideoPlayerToolbarMenu() {
        val toolbar = playerControlView.findViewById<Toolbar>(R.id.toolbar_background)!!
        val hasMenu = toolbar.menu?.hasVisibleItems() ?: false
        // The test compares "menu has option_link" with "content has no links". A menu with
        // option_link and content with links gives true != false, so it returns; a menu with
        // option_link and content without links gives true != true, which is false, so the menu is
        // rebuilt without the item. An empty menu is always built.
        if (hasMenu && (toolbar.menu.findItem(R.id.option_link) != null) != videoContent?.links.isNullOrEmpty()) return

        // The menu is cleared before inflating so that items are not added twice.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.toolbar_player)
        if (videoContent?.links.isNullOrEmpty()) {
            toolbar.menu?.removeItem(R.id.option_link)
        }

        // The listener is attached again each time the menu is rebuilt.
        toolbar.setOnMenuItemClickListener(::onToolbarMenuItemClick)
    }

    /**
     * Always returns true, so every item counts as handled, including ids not matched here.
     */
    private fun onToolbarMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.option_link -> {
                binding.playerView.hideController()
                // Follows requestedOrientation: in portrait the footer panel is toggled, in either
                // landscape the link drawer opens, and any other requested value does nothing.
                when (requestedOrientation) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
                        // A negative y means hideBottomPanel moved the panel up, so it is moved
                        // back down by its height; otherwise it is hidden.
                        if (binding.footerLayout.y < 0f) {
                            binding.footerLayout.animate()
                                .setInterpolator(FastOutSlowInInterpolator())
                                .translationYBy(binding.footerLayout.height.toFloat())
                        } else {
                            hideBottomPanel()
                        }
                    }

                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                        binding.drawerLayout.openDrawer(GravityCompat.END)
                    }
                }
            }

            R.id.option_setting -> {
                binding.playerView.hideController()
                // A new setting dialog is built on every tap. The recommendation and speed dialogs
                // are closed before it is shown.
                settingDialog = PlayerSettingDialog(
                    ::settingReportClick,
                    ::settingSpeedClick,
                    ::settingCloseClick,
                )
                dismissRecommendDialog()
                dismissSpeedDialog()
                settingDialog?.show(supportFragmentManager, settingDialog?.tag)
            }
        }
        return true
    }

    private fun pausePlayer() {
        binding.playerView.player?.playWhenReady = false
    }

    /**
     * Any current player is stopped before the new requests are made. The license request leads to
     * a new player, and the content and comment count requests refill the screen.
     */
    private fun loadVideo(videoId: String, previousPage: String, extras: HashMap<String, String>) {
        this.videoId = videoId
        this.previousPage = previousPage
        this.extras = extras
        binding.playerView.player?.stop()
        pausePlayer()
        viewModel.getVideoLicense(videoId)
        viewModel.getVideoContent(videoId, previousPage, extras)
        viewModel.getCommentCount(videoId)
    }

    private fun observeVideoContent(result: Result<ContentPlatformKiriVideoContent?>) {
        // A null content still counts as success and leaves the views unchanged.
        result.onSuccess { data ->
            videoContent = data

            videoContent?.let { content ->
                setupVideoPlayerToolbarMenu()

                // The video's title, views and age, channel and concept (errorText is the title the
                // landscape toolbar shows).
                binding.errorText.text = content.title
                // Shows the view count and how long ago the video was created.
                binding.timeText.text = "조회수 ${content.viewCount}회 | ${formatInstantTimeAgo(content.createdAt)}"
                binding.thumbnailImage.loadImage(content.channel.profileImageUrl)
                binding.descriptionText.text = content.channel.name
                binding.subtitleText.text = content.concept?.name.orEmpty()
                title = content.concept?.name
                // The index: one "time title" line per entry (a zero hour dropped, "00:01:23" shows
                // as "01:23"); a tap on the time logs the entry and seeks there.
                binding.durationText.movementMethod = LinkMovementMethod.getInstance()
                // Stays null, which clears the text, when the content has no index.
                binding.durationText.text = content.indexs?.let { indexs ->
                    SpannableStringBuilder().apply {
                        indexs.forEachIndexed { index, it ->
                            val start = length
                            // A time such as "01:02:03" does not match the pattern and stays
                            // whole; only a leading "00:" hour is cut off, by dropping the first
                            // three characters.
                            append(if (Pattern.compile("00:[0-9]+:[0-9]+$").matcher(it.time).find()) it.time.substring(3) else it.time)
                            // The span covers only the time text, starting at the length before
                            // the append. It receives the entry and its position so a tap can act
                            // on that entry.
                            setSpan(PlayerActivityVideoIndexSpan(this@PlayerActivity, index, it), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            append(" ${it.title}")
                            // Entries are separated by newlines, with none after the last.
                            if (index < indexs.lastIndex) append('\n')
                        }
                    }.let(::SpannedString)
                }

                // Both buttons get new listeners for this content; updateSubscribeButton decides
                // which one is visible.
                binding.secondaryButton.setOnClickListener {
                    reloadAfterSubscribe(content)
                }
                binding.footerButton.setOnClickListener {
                    reloadAfterUnsubscribe(content)
                }
                // A null channel flag counts as not subscribed.
                val isSubscribed = content.channel?.isSubscribe == true
                updateSubscriberCount(isSubscribed)
                updateSubscribeButton(isSubscribed)

                // Checked is only ever set to true here, never cleared, when the loaded content is
                // liked.
                binding.checkedOption.text = "${content.likedUserCount}"
                if (content.isLiked) {
                    binding.checkedOption.isChecked = true
                }
                binding.checkedOption.setOnClickListener {
                    onLikeClick(content)
                }

                binding.checkedLabel.text = "${content.scrapedUserCount}"
                if (content.isScraped) {
                    binding.checkedLabel.isChecked = true
                }
                binding.checkedLabel.setOnClickListener {
                    onScrapClick(content)
                }
            }
        }.onFailure {
            binding.errorText.text = it.message
        }
    }

    private fun onScrapClick(content: ContentPlatformKiriVideoContent) {
        // The request goes out first, then the checkbox toggles locally and the count is
        // recomputed without waiting for the result.
        viewModel.putScrap(content.id)
        binding.checkedLabel.toggle()
        // The correction uses the loaded flag. Loaded not scraped with 10: checked gives 11,
        // unchecked gives 10 again. Loaded scraped with 10: unchecked gives 9, checked gives 10.
        // Without content the text is "0".
        val checkedLabel = binding.checkedLabel
        // The count shown is the stored count corrected by the local toggle state.
        val size = "${
            videoContent?.let { current ->
                val isCountUp = when {
                    (current.isScraped && !checkedLabel.isChecked) -> -1
                    !current.isScraped -> {
                        if (binding.checkedLabel.isChecked) 1 else 0
                    }

                    else -> 0
                }
                current.scrapedUserCount + isCountUp
            } ?: 0
        }"
        checkedLabel.text = size
    }

    private fun onLikeClick(content: ContentPlatformKiriVideoContent) {
        // Same local correction as onScrapClick, applied to likes. For example, loaded liked with
        // 5: unchecking shows 4.
        viewModel.putLike(content.id)
        binding.checkedOption.toggle()
        val checkedOption = binding.checkedOption
        // The count shown is the stored count corrected by the local toggle state.
        val size = "${
            videoContent?.let { current ->
                val isCountUp = when {
                    (current.isLiked && !checkedOption.isChecked) -> -1
                    !current.isLiked -> {
                        if (binding.checkedOption.isChecked) 1 else 0
                    }

                    else -> 0
                }
                current.likedUserCount + isCountUp
            } ?: 0
        }"
        checkedOption.text = size
    }

    /**
     * Ended playback shows the replay icon; otherwise the icon follows isPlaying. The image is set
     * through playerView.post, so it is applied on a later pass of the UI thread rather than
     * immediately.
     */
    internal fun updatePlayPauseIcon(isPlaying: Boolean) {
        val playPauseButton = playerControlView.findViewById<ImageView>(com.google.android.exoplayer2.ui.R.id.exo_play_pause)!!
        val playPauseButtonIconResId = when {
            isPlaying -> R.drawable.exo_controls_pause
            binding.playerView.player?.playbackState == Player.STATE_ENDED -> R.drawable.v2_re_play_24
            else -> R.drawable.exo_controls_play
        }
        binding.playerView.post { playPauseButton.setImageResource(playPauseButtonIconResId) }
    }

    /**
     * The meaning is inverted: true hides contentLayout and false shows it.
     */
    private fun setBannerVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.contentLayout.visibility = View.GONE
        } else {
            binding.contentLayout.visibility = View.VISIBLE
        }
    }

    private fun tapOnBackButton() {
        // Back from the player controller is routed through onBackPressedDispatcher instead of
        // calling finish directly.
        onBackPressedDispatcher.onBackPressed()
    }

    private fun reloadAfterSubscribe(content: ContentPlatformKiriVideoContent) {
        // The view model reload runs in lifecycleScope through launchCoroutine, while the count
        // and buttons update locally at once.
        lifecycleScope.launchCoroutine { viewModel.loadVideoContentsSubscribed(content) }
        updateSubscriberCount(true)
        updateSubscribeButton(true)
    }

    private fun reloadAfterUnsubscribe(content: ContentPlatformKiriVideoContent) {
        lifecycleScope.launchCoroutine { viewModel.loadVideoContentsUnsubscribed(content) }
        updateSubscriberCount(false)
        updateSubscribeButton(false)
    }

    private fun updateSubscriberCount(isSubscribed: Boolean) {
        // The count is corrected relative to the loaded channel flag. Loaded not subscribed with
        // 41: subscribing gives 42 and unsubscribing gives 41. Loaded subscribed with 42:
        // unsubscribing gives 41. A missing channel or count gives 0.
        subscriberCount = videoContent?.channel?.let { channel ->
            val factor = when {
                channel.isSubscribe == true && !isSubscribed -> -1
                channel.isSubscribe == false && isSubscribed -> 1
                else -> 0
            }
            // subscribedUserCount is converted with toInt before the correction is added.
            channel.subscribedUserCount?.let { it.toInt() + factor }
        } ?: 0
    }

    private fun hideBottomPanel() {
        // translationYBy is relative, so each call raises the panel by another full height.
        binding.footerLayout.animate()
            .setInterpolator(FastOutSlowInInterpolator())
            .translationYBy(-binding.footerLayout.height.toFloat())
    }

    private fun dismissRecommendDialog() {
        // isAdded is true only while the fragment is attached, so a dialog that was never shown or
        // is already closed is not dismissed again.
        if (recommendDialog?.isAdded == true) {
            recommendDialog?.dismiss()
        }
    }

    internal fun dismissSpeedDialog() {
        if (speedDialog?.isAdded == true) {
            speedDialog?.dismiss()
        }
    }

    internal fun dismissSettingDialog() {
        if (settingDialog?.isAdded == true) {
            settingDialog?.dismiss()
        }
    }

    private fun observeLicense(license: Result<ContentPlatformKiriVideoLicense>) {
        license.onSuccess { data ->
            try {
                // When creating the player throws, the user sees a toast and the screen finishes.
                // The lines below then find no player and do nothing.
                binding.playerView.player = createPlayerWithControls(data.url)
            } catch (e: Exception) {
                Toast.makeText(this, "영상 재생을 지원하지 않는 기기입니다.", Toast.LENGTH_SHORT).show()
                finish()
            }
            binding.playerView.player?.playWhenReady = true
            // The listener added here is built with this activity; updatePlayPauseIcon is internal
            // so that code outside this class can call it.
            binding.playerView.player?.addListener(PlayerActivityPlaybackListener(this))
        }.onFailure {
            Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Maps the view model's UI state to a Result. Loading becomes a failure with an
     * IllegalStateException that has no message.
     */
    private fun <T> UiState<T>.toResult(): Result<T> = when (this) {
        is UiState.Success -> Result.success(data)
        is UiState.Error -> Result.failure(exception)
        UiState.Loading -> Result.failure(IllegalStateException())
    }

    private fun observeCommentCount(count: Result<Int>) {
        count.onSuccess {
            // The count is shown as a plain number.
            binding.hintText.text = "$it"
        }.onFailure {
            Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun observeScrap(result: Result<Unit?>) {
        // Only failures are shown; the like and scrap counts were already updated locally by the
        // click handlers.
        result.onFailure {
            Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun observeLike(result: Result<Unit?>) {
        result.onFailure {
            Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun observeRelatedVideos(result: Result<List<ContentPlatformKiriVideoContent>?>) {
        result.onSuccess {
            // A null list is passed to submitList and the dialog's videos become null.
            relatedVideoAdapter?.submitList(it)
            // The recommendation sheet offers the same videos at a video's end.
            recommendDialog?.videos = it?.let { list -> ArrayList(list) }
            // Both link lists take videoContent's links as they are at this moment, and they are
            // refreshed only when related videos arrive.
            portraitVideoAdapter?.submitList(videoContent?.links)
            landscapeVideoAdapter?.submitList(videoContent?.links)
        }.onFailure {
            Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun homeConfirmClick(dialog: DialogInterface, i: Int) {
        // Pauses playback before the main screen starts; this activity then finishes.
        binding.playerView.player?.playWhenReady = false
        startActivity(AppNavigatorProvider.appNavigator.createMainIntent(this))
        finish()
    }

    companion object {
        /**
         * The extra keys must match the ones onCreate reads: "videoId", "concept", "previous_page"
         * and "extras". The HashMap is stored as a Serializable.
         */
        fun createIntent(
            context: Context,
            videoId: String,
            concept: String?,
            fromScreen: String,
            extras: HashMap<String, String>
        ): Intent {
            return Intent(context, PlayerActivity::class.java).apply {
                putExtra("videoId", videoId)
                putExtra("concept", concept)
                putExtra("previous_page", fromScreen)
                putExtra("extras", extras)
            }
        }
    }

    object PlayerDeepLinks {
        @DeepLink
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            // Builds a back stack of the main screen followed by the player, so leaving the player
            // returns to the main screen.
            return TaskStackBuilder.create(context).apply {
                addNextIntent(AppNavigatorProvider.appNavigator.createMainIntent(context))
                addNextIntent(Intent(context, PlayerActivity::class.java))
            }
        }
    }
}
