/*
 * Plays one video at a time with its details, chapters, concepts and related videos, and switches
 * between videos without leaving the screen. loadVideo records the current id, page and extras,
 * then makes three presenter requests: license, content and subscriber count. loadVideoLicense
 * rebuilds the ExoPlayer with a DASH source when a token is present and a progressive source
 * otherwise. loadVideoContents fills the texts, buttons, chapter links and concept lists. Before
 * each switch, and in onDestroy, the presenter receives stay time, play time and player state and
 * sends a log for the video being left. Orientation changes swap the player between its saved
 * layout and a full-screen one, toggle immersive system UI and rebuild the player toolbar menu.
 */
package com.tortario.qanda.presenetation.player

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.TaskStackBuilder
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.deeplinkdispatch.DeepLink
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.customEventLog
import com.tortario.baseapp.getMainHomeRenewal
import com.tortario.baseapp.image.loadImageUrl
import com.tortario.baseapp.popup.PlayerRecommendDialog
import com.tortario.baseapp.popup.PlayerSettingDialog
import com.tortario.baseapp.popup.PlayerSpeedDialog
import com.tortario.baseapp.popup.QandaDialog
import com.tortario.baseapp.setClickableSpan
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.baseapp.utils.showLongToastMessage
import com.tortario.baseapp.utils.showToastMessage
import com.tortario.baseapp.view.SingleClickListener
import com.tortario.baseapp.view.appNavigator
import com.tortario.baseapp.view.player.QandaPlayerView
import com.tortario.baseapp.view.player.adapter.PlayerConceptAdapter
import com.tortario.baseapp.view.player.adapter.PlayerConceptListAdapter
import com.tortario.baseapp.view.player.adapter.PlayerRelatedVideosAdapter
import com.tortario.baseapp.view.player.buildHttpDataSourceFactory
import com.tortario.domain.entity.ConceptSearchKeyword
import com.tortario.domain.entity.VideoContent
import com.tortario.domain.entity.VideoLicense
import com.tortario.qanda.R
import com.tortario.qanda.data.local.LocalStore
import com.tortario.qanda.databinding.ActivityPlayerBinding
import com.tortario.qanda.domain.usecase.contents.GetRecommendContentUseCase
import com.tortario.qanda.presenetation.textsearch.conceptinfo.ConceptInfoActivity
import com.tortario.util.formatTimeAgo
import com.tortario.util.formatTimestamp
import com.tortario.util.parseTimestampMillis

import java.util.Calendar

import timber.log.Timber

/**
 * Registered as a deep-link target. When the boolean extra is_deep_link_flag is true, initView
 * reads the previous page and the extra parameters from the intent's data URI instead of from the
 * extras.
 */
@DeepLink
class PlayerActivity : BaseActivityV3(), IPlayerView {

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * The extra keys videoId, concept, previous_page and extras are the ones initView reads on
         * the non-deep-link path. videoId must be present because initView dereferences it with
         * !!, and the concept string is the toolbar title only until loaded content replaces it.
         */
        fun newIntent(
            context: Context,
            videoId: String,
            conceptJson: String?,
            fromScreen: String,
            extras: HashMap<String, String>
        ): Intent {
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra("videoId", videoId)
            intent.putExtra("concept", conceptJson)
            intent.putExtra("previous_page", fromScreen)
            // Stored as a Serializable HashMap and cast back unchecked in initView, so keys and
            // values must both stay String.
            intent.putExtra("extras", extras)
            return intent
        }
    }

    /**
     * Feeds the concept list inside the end drawer. The drawer opens from the toolbar info button
     * or the player menu, and both concept adapters receive the same concepts in
     * loadVideoContents.
     */
    private var conceptAdapter: PlayerConceptAdapter? = null // For Landscape orientation mode
    // system UI visibility saved to restore it in portrait mode
    private var savedSystemUiVisibility = 0

    private var dialog2: Dialog? = null
    /**
     * Local copy of the channel's subscriber count. The subscribe button adds or subtracts one,
     * and updateSubscribeButton prints this field, so the field must change before that call.
     */
    private var subscriberCount: Int = 0

    /**
     * Page the current video was opened from. loadVideo replaces it on every switch, and it is
     * sent with each video log.
     */
    private var previousPage : String = ""
    private var extraParams = hashMapOf<String, String>()
    /**
     * Id of the video now shown. It keeps the old id until loadVideo runs, which is why the
     * related-video paths log and build their extras before calling loadVideo.
     */
    private var currentVideoId = ""

    /**
     * lateinit, so it must be assigned by the time onCreate sets its view; an earlier access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: PlayerPresenter

    /**
     * Executed once in initView while the loading dialog is up; like the presenter, it must be set
     * before onCreate reaches initView.
     */
    lateinit var getRecommendContentUseCase: GetRecommendContentUseCase

    private var isPlayerReady = false

    /**
     * Last content delivered to loadVideoContents, and null until then. While it is null, the
     * toolbar menu treats the video as having no concepts and the report action sends an empty id.
     */
    private var videoContent: VideoContent? = null

    private lateinit var binding: ActivityPlayerBinding

    /**
     * Captured from the player view in initView and handed back to it when the device returns to
     * portrait.
     */
    private var defaultLayoutParams: ConstraintLayout.LayoutParams? = null
    /**
     * Fills the parent in both directions and is used as the player's layout in landscape.
     */
    private var fullscreenLayoutParams: ConstraintLayout.LayoutParams? = null

    /**
     * Created once in initView and reused. Its related-video list is replaced each time
     * onRelatedVideosLoaded runs.
     */
    private var recommendDialog: PlayerRecommendDialog? = null
    /**
     * This and the setting dialog are created anew on each tap of their menu items. The hide
     * helpers therefore dismiss only the most recent instance.
     */
    private var speedDialog: PlayerSpeedDialog? = null
    private var settingDialog: PlayerSettingDialog? = null
    private var relatedVideosAdapter: PlayerRelatedVideosAdapter? = null
    private var conceptListAdapter: PlayerConceptListAdapter? = null // For Portrait orientation mode
    /**
     * Kept so that onDestroy can disable the sensor listener that initView enabled.
     */
    private var orientationListener: OrientationEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView, which reads every view through it. The presenter
        // gets its view first, so the requests made by loadVideo have a screen to report to.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_player)
        presenter.view = this
        initView()
    }

    override fun initView() {
        // Temporary title taken from the concept extra; loadVideoContents later overwrites it with
        // the loaded concept name.
        binding.toolbar.title.text = intent.getStringExtra("concept")

        binding.toolbar.btnInfo.visibility = View.VISIBLE
        binding.toolbar.btnInfo.setOnClickListener(SingleClickListener {
            binding.drawer.openDrawer(GravityCompat.END)
        })

        binding.toolbar.btnClose.setOnClickListener(SingleClickListener {
            // Coming from q_learning, the button calls the base class's onBackPressed directly,
            // skipping this class's override and its landscape-to-portrait step. Any other origin
            // asks for confirmation first.
            if (previousPage == "q_learning") {
                super.onBackPressed()
            } else {
                val dialog = QandaDialog(this)
                dialog.setTitleText(getString(R.string.concept_info_close_dialog_title))
                dialog.setNegativeButton(getString(R.string.concept_info_close_dialog_cancel)) { dialog.dismiss() }
                dialog.setPositiveButton(getString(R.string.concept_info_close_dialog_finish)) {
                    // Finishing leads to onDestroy, which sends the final video log and releases
                    // the player.
                    finish()
                    dialog.dismiss()
                }
                // Not cancelable, so only its two buttons close it.
                dialog.setCancelable(false)
                dialog.show()
            }
        })

        // The loading dialog is dismissed on both completion and error, so a failed recommendation
        // fetch does not leave it on screen.
        showLoadingDialog()
        subscribeCompletable(getRecommendContentUseCase.execute(), {
            dismissLoadingDialog()
        }, {
            dismissLoadingDialog()
        })

        // store system UI visibility flags
        savedSystemUiVisibility = window.decorView.systemUiVisibility

        // associate timebar in control view with player
        binding.playerView.currentControlView?.setTimeBar(binding.playerTimeBar)

        // set color for extended left padding region
        binding.drawer.setScrimColor(Color.TRANSPARENT)

        // Defaults to false, so an intent without this extra takes the extras path below.
        val isDeepLink = intent.getBooleanExtra("is_deep_link_flag", false)
        if(isDeepLink) {
            logDeepLinkView()

            // A missing previous_page becomes none. Every query parameter, previous_page included,
            // is then copied into extraParams, each taking the first value getQueryParameter
            // returns for its name.
            previousPage = (intent.data?.getQueryParameter("previous_page") ?: "none")
            intent.data?.queryParameterNames?.let { set ->
                for (name in set) {
                    intent.data?.getQueryParameter(name)?.let {
                        extraParams[name] = it
                    }
                }
            }
        }else {
            // Without an extras entry, extraParams stays the empty map it was initialized with.
            previousPage = (intent.getStringExtra("previous_page") ?: "none")
            @Suppress("UNCHECKED_CAST")
            intent.getSerializableExtra("extras")?.let { extras ->
                extraParams = extras as HashMap<String, String>
            }
        }

        // 추천영상 다이얼로그
        recommendDialog = PlayerRecommendDialog(
            { binding.playerView.hideController() },
            { videoId: String ->
                hideRelatedPanel()
                // logging
                presenter.updateStayTime()
                presenter.updatePlayTime()
                // When there is no player, 3 is passed instead.
                presenter.setPlayerState(binding.playerView.player?.x() ?: 3)
                // The log goes out for currentVideoId before loadVideo replaces it, and the next
                // video keeps the same previousPage and extras.
                presenter.sendVideoLog(currentVideoId, previousPage, extraParams)
                // load next video
                loadVideo(videoId, previousPage, extraParams)
            }
        )

        // detect click events
        binding.playerView.setOnPlayerScreenClickListener { hideRelatedPanel() }

        // width and height attributes for player view
        defaultLayoutParams = binding.playerView.layoutParams as ConstraintLayout.LayoutParams
        // Used in landscape, where onConfigurationChanged hands it to the player view.
        fullscreenLayoutParams =
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )

        // init related videos list
        binding.playerRelatedVideos.layoutManager = LinearLayoutManager(this)
        // The adapter starts with no items until onRelatedVideosLoaded fills it; a tap on an item
        // goes to onRelatedVideoClicked.
        relatedVideosAdapter =
            PlayerRelatedVideosAdapter(getImageLoader(), this, null, this::onRelatedVideoClicked)
        binding.playerRelatedVideos.adapter = relatedVideosAdapter

        // see recommended videos
        binding.recommendButton.setOnClickListener { v: View? ->
            hideRelatedPanel()
            // Guards the non-null assertion on the next line.
            if (recommendDialog == null) return@setOnClickListener
            recommendDialog!!.show(supportFragmentManager, recommendDialog!!.tag)
        }

        // init concept list (portrait)
        binding.conceptList.layoutManager = LinearLayoutManager(this)
        // Both concept lists, portrait here and drawer below, open the concept info screen for the
        // tapped concept without finishing this one.
        conceptListAdapter = PlayerConceptListAdapter(this, null, { concept: ConceptSearchKeyword ->
            startActivity(ConceptInfoActivity.createIntent(this, concept.id, concept.name))
        }, getImageLoader())
        binding.conceptList.adapter = conceptListAdapter

        // init concept list (landscape)
        binding.drawerConceptList.layoutManager = LinearLayoutManager(this)
        conceptAdapter = PlayerConceptAdapter(this, null, { concept: ConceptSearchKeyword ->
            startActivity(ConceptInfoActivity.createIntent(this, concept.id, concept.name))
        }, getImageLoader())
        binding.drawerConceptList.adapter = conceptAdapter

        // load video content and init
        val videoId = intent.getStringExtra("videoId")
        // Throws NullPointerException if the intent has no videoId extra. This first load uses the
        // page and extras resolved above.
        loadVideo(videoId!!, previousPage, extraParams)

        // the drawer is opened only from code, never by swiping
        binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Opening the drawer hides the player controls so they do not sit over it.
        binding.drawer.addDrawerListener(
            object : DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerOpened(drawerView: View) {
                    binding.playerView.hideController()
                }
            })
        // Closing works by button only, since the drawer is locked closed against swipes.
        binding.drawerClose.setOnClickListener {
            binding.drawer.closeDrawer(GravityCompat.END)
        }

        // detect full device rotation
        val orientationEventListener: OrientationEventListener =
            object : OrientationEventListener(this) {
                // Runs on every sensor change, not just on rotations, so
                // setupVideoPlayerToolbarMenu returns early whenever the menu already matches the
                // content. ORIENTATION_UNKNOWN, reported for example when the device lies flat, is
                // ignored.
                override fun onOrientationChanged(orientation: Int) {
                    if (orientation == ORIENTATION_UNKNOWN) return
                    setupVideoPlayerToolbarMenu()
                }
            }
        // Without an orientation sensor the listener stays disabled. The menu is then rebuilt only
        // from loadVideoContents and onConfigurationChanged.
        if (orientationEventListener.canDetectOrientation()) orientationEventListener.enable()
        orientationListener = orientationEventListener
    }

    /**
     * load the clicked related video
     */
    private fun onRelatedVideoClicked(video: VideoContent) {
        // Shows the loading overlay until loadVideoContents hides it for the new video.
        showContent(false)

        // logging
        presenter.updateStayTime()
        presenter.updatePlayTime()
        presenter.setPlayerState(binding.playerView.player?.x() ?: 3)
        // Logs the video being left, with its own page and extras.
        presenter.sendVideoLog(currentVideoId, previousPage, extraParams)

        // hashMapOf is built before loadVideo runs, so video_id holds the id of the video being
        // left. For example, moving from A to B loads B with page video and video_id A.
        loadVideo(video.videoId, "video", hashMapOf("video_id" to currentVideoId))
    }

    override fun updateSubscriberCount(count: Int) {
        // Replaces the shown count with the value given, as is.
        binding.tvSubscriberCount.text = count.toString()
    }

    // Presenter to View
    override fun onRelatedVideosLoaded(relatedVideos: ArrayList<VideoContent>) {
        // The same list backs both the recommend dialog and the in-page related list.
        recommendDialog?.relatedVideos = relatedVideos
        relatedVideosAdapter?.updateItems(relatedVideos)
    }

    override fun showSubscribedMessage() {
        showToastMessage(
            this, "구독한 채널에 추가되었습니다. 이제 내 정보에서 확인하실 수 있어요."
        )
    }

    override fun showScrapMessage() {
        showToastMessage(
            this, "개념 컨텐츠가 스크랩되었습니다. 이제 내 정보에서 확인하실 수 있어요."
        )
    }

    override fun loadVideoContents(
        videoContent: VideoContent
    ) { // 컨텐츠 정보전부
        // Stored because the toolbar menu and the report action read it later.
        this.videoContent = videoContent

        // video info
        binding.playerTitle.text = videoContent.title
        binding.playerView.setLandScapeTitle(videoContent.title)
        binding.playerViewInfo.text = ("조회수 " + videoContent.viewCount + "회 | "
                + formatTimeAgo(this, videoContent.createdAt))

        // channel info
        binding.playerStreamerProfile.loadImageUrl(videoContent.channel.profileImageUrl)
        binding.playerStreamerName.text = videoContent.channel.name
        // A null count becomes 0 and a null subscription flag becomes false.
        subscriberCount = videoContent.channel.subscriberCount ?: 0
        binding.playerSubscriberCount.text = "구독자 $subscriberCount" + " 명"
        binding.playerSubscribe.isSelected = videoContent.channel.isSubscribed ?: false
        updateSubscribeButton(binding.playerSubscribe.isSelected)
        // A tap flips the button and adjusts the local count. For example, 10 subscribers with the
        // button off becomes 11, with the subscribed style, after one tap.
        binding.playerSubscribe.setOnClickListener {
            val isSubscribed = !binding.playerSubscribe.isSelected
            binding.playerSubscribe.isSelected = isSubscribed
            subscriberCount += if (isSubscribed) 1 else -1
            updateSubscribeButton(isSubscribed)
        }

        // user interactions
        binding.playerLikeIcon.isSelected = videoContent.isLiked
        binding.playerDislikeIcon.isSelected = videoContent.isDisliked
        // The update helpers add the given count, plus one or minus one, to whatever number the
        // text view holds at this point. The count assignments after the concept lists then
        // overwrite both texts with the raw values from the content.
        updateLikeCount(videoContent.likeCount, binding.playerLikeIcon.isSelected)
        updateDislikeCount(videoContent.dislikeCount, binding.playerDislikeIcon.isSelected)

        binding.drawerConceptTitle.text = videoContent.concept?.name ?: ""

        // user interaction buttons
        binding.playerLikeButton.setOnClickListener {
            // Toggling passes 0, so the shown number moves by exactly one: 5 becomes 6 when
            // selected and returns to 5 when cleared.
            binding.playerLikeIcon.isSelected = !binding.playerLikeIcon.isSelected
            updateLikeCount(0, binding.playerLikeIcon.isSelected)
        }
        binding.playerDislikeButton.setOnClickListener {
            binding.playerDislikeIcon.isSelected = !binding.playerDislikeIcon.isSelected
            updateDislikeCount(0, binding.playerDislikeIcon.isSelected)
        }
        binding.playerScrapButton.setOnClickListener {
            // The scrap state is kept on the button's selected flag.
            binding.playerScrapButton.isSelected = !binding.playerScrapButton.isSelected
        }
        binding.playerShareButton.setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, videoContent.title)
            // Shares the title as plain text through the system chooser.
            startActivity(Intent.createChooser(shareIntent, null))
        }


        // A content without a concept sets a null title, which leaves the toolbar title empty.
        binding.toolbar.title.text = videoContent.concept?.name

        // Three parallel lists filled in chapter order: start time in milliseconds, chapter title
        // and chapter id. A position in one list matches the same position in the others.
        val indices: ArrayList<Long> = ArrayList()
        val timestamps: ArrayList<String> = ArrayList()
        val lines: ArrayList<Int> = ArrayList()

        // Cleared first so a switched video does not keep the previous description. The first
        // chapter line then has no leading newline, and each later line is appended after one.
        binding.playerDescriptionContent.text = ""
        //설명
        for (timestamp in videoContent.indexes.orEmpty()) {
            when {
                binding.playerDescriptionContent.text.isEmpty() -> {
                    binding.playerDescriptionContent.text =
                        formatTimestamp(timestamp.time) + " " + timestamp.title
                }
                else -> {
                    binding.playerDescriptionContent.text =
                        binding.playerDescriptionContent.text.toString() + "\n" +
                                formatTimestamp(timestamp.time) + " " +
                                timestamp.title
                }
            }
            indices.add(parseTimestampMillis(timestamp.time))
            timestamps.add(timestamp.title)
            lines.add(timestamp.id)
        }

        //시간 연결
        binding.playerDescriptionContent.setClickableSpan("[0-9]+:?[0-9]+:[0-9]+",
            { originalText: String ->
                customEventLog(this, "VideoInfo", Pair("VideoPlayer", "portrait_index"))
                // The tapped timestamp text is parsed back to milliseconds and looked up among the
                // chapter starts; the pattern accepts forms such as 12:34 and 1:02:03. When no
                // start matches, indexOf gives -1 and getOrNull yields null, so no index log is
                // sent, but the player still seeks to the parsed time.
                val itemIndex = indices.indexOf(parseTimestampMillis(originalText))
                lines.getOrNull(itemIndex)?.let { playListIndex ->
                    presenter.setVideoIndexLog(playListIndex)
                }

                // With no player, the safe call skips the seek.
                binding.playerView.player?.seekTo(parseTimestampMillis(originalText))
            }, { ds: TextPaint ->
                ds.isUnderlineText = false
                ds.typeface = ResourcesCompat.getFont(this, R.font.qanda_font_bold)
                ds.color = Color.parseColor("#CC0091ff")
            }
        )

        // show the related concept only when the video has one
        if (videoContent.concept == null) {
            // Hidden when the video has no concept, shown otherwise.
            binding.llRelatedConcept.visibility = View.GONE
        } else {
            binding.llRelatedConcept.visibility = View.VISIBLE
        }

        // The span covers the link's whole current text. Tapping anywhere on it opens the concept
        // info for this video's concept, logs the view and finishes this screen.
        binding.playerConceptLink.setClickableSpan(
            binding.playerConceptLink.text.toString(),
            {
                startActivity(
                    ConceptInfoActivity.createIntent(
                        this,
                        videoContent.concept?.id, videoContent.concept?.name
                    )
                )

                customEventLog(
                    this,
                    "contents_view_count",
                    Pair("Conceptinfo", "Videoinfo")
                )

                // Finishing triggers onDestroy, which sends the log for the current video and
                // releases the player.
                finish()
            }, { ds: TextPaint ->
                ds.typeface = ResourcesCompat.getFont(this, R.font.qanda_font_bold)
                ds.color = ResourcesCompat.getColor(resources, R.color.C_FF6800, null)
            }
        )

        // init concepts
        conceptAdapter?.updateItems(videoContent.concepts)
        // An empty concept list also removes the info item from the player menu through
        // setupVideoPlayerToolbarMenu.
        conceptListAdapter?.updateItems(videoContent.concepts)

        // set content description panel (initially snapped)
        binding.descriptionPanel.y -= binding.descriptionPanel.height
        // These overwrite the numbers the update helpers wrote above, leaving the raw counts from
        // the content while keeping the colors those helpers chose.
        binding.playerLikeCount.text = videoContent.likeCount.toString()
        binding.playerDislikeCount.text = videoContent.dislikeCount.toString()
        // Returns the details to the top for each newly loaded video.
        binding.playerScrollView.scrollTo(0, 0)

        //index, title로 연결 , string -> timestamp
        binding.playerView.controlView?.apply {
            // The two lists are filled together in the loop above, so their sizes agree; a
            // mismatch would throw IllegalArgumentException.
            Assertions.checkArgument(indices.size == timestamps.size)
            indexTimes = indices
            indexTitles = timestamps
            updateIndexMarkers()
        }

        // Hides the loading overlay shown by a related-video tap.
        showContent(true)

        //화면 메뉴 설정
        setupVideoPlayerToolbarMenu()
    }

    /**
     * slide the content description panel up by its height
     */
    private fun expandDescriptionPanel() {
        // translationYBy is relative, so each call moves the panel up by one more panel height.
        // onConfigurationChanged calls it only while the panel's y is above zero.
        binding.descriptionPanel.animate()
            .setInterpolator(FastOutSlowInInterpolator())
            .translationYBy(-binding.descriptionPanel.height.toFloat())
    }

    /**
     * hide the recommended videos dialog
     */
    private fun hideRelatedPanel() {
        // isAdded keeps the code from dismissing a dialog fragment that is not attached.
        if (recommendDialog != null && recommendDialog!!.isAdded) {
            recommendDialog!!.dismiss()
        }
    }

    override fun loadVideoLicense(videoLicense: VideoLicense) {
        // Hides the controls while the player is swapped.
        binding.playerView.hideController()
        val videoUri = videoLicense.url
        val licenseToken = videoLicense.token
        val playerView: QandaPlayerView = binding.playerView
        // A token selects the DRM path. Without one, no session manager is built and
        // buildMediaSource takes the progressive branch.
        val drmSessionManager = if (licenseToken != null) buildDrmSessionManager(licenseToken) else null
        val mediaSource = buildMediaSource(drmSessionManager, videoUri, licenseToken)
        val renderersFactory = DefaultRenderersFactory(this)
        val trackSelector = DefaultTrackSelector(this)
        // The previous player is released before the new one is built. Each license load makes a
        // fresh player with its own renderers and track selector.
        playerView.player?.release()
        val player =
            SimpleExoPlayer.Builder(this, renderersFactory)
                .setTrackSelector(trackSelector).build()
        // The source is set and prepared before the view receives the player.
        player.setMediaSource(mediaSource)
        player.prepare()
        playerView.setPlayer(player)

        // If the view reports no player, a toast is shown and the screen finishes; the safe calls
        // below then do nothing.
        if (binding.playerView.player == null) {
            showLongToastMessage(this, "영상 재생을 지원하지 않는 기기입니다.")
            finish()
        }

        // Each play start stamps presenter.playStartTime, and each stop asks the presenter to
        // update the play time, so play time accumulates per playing stretch.
        binding.playerView.player?.addListener(object : Player.EventListener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying)
                    presenter.playStartTime = Calendar.getInstance().timeInMillis
                else
                    presenter.updatePlayTime()
            }
        })

        binding.playerView.player?.playWhenReady = true // start playing when the video is loaded

        // Listeners are attached to the new player, because the old one was released above.
        binding.playerView.player?.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when(playbackState) {
                    // At the end, the play button shows the repeat icon and the seek buttons are
                    // hidden. In landscape, the controls are also shown, the setting and speed
                    // dialogs are closed and the recommend dialog opens.
                    Player.STATE_ENDED -> {

                        binding.playerView.currentControlView?.playButton?.run {
                            (this as? ImageView)?.setImageResource(R.drawable.player_repeat)
                        }
                        binding.playerView.currentControlView?.rewindButton?.visibility =
                            View.INVISIBLE
                        binding.playerView.currentControlView?.fastForwardButton?.visibility =
                            View.INVISIBLE

                        if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            binding.playerView.showController()

                            hideSettingDialog()
                            hideSpeedDialog()

                            // Checks landscape again through the application context's
                            // configuration, the same source onConfigurationChanged copies into
                            // this activity's resources.
                            if(applicationContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && recommendDialog != null) {
                                recommendDialog?.show(supportFragmentManager, recommendDialog?.tag)
                            }
                        }
                    }

                    // Restores the play icon and the seek buttons, undoing the ended state after a
                    // replay or a seek.
                    Player.STATE_READY -> {
                        binding.playerView.currentControlView?.playButton?.run {
                            (this as? ImageView)?.setImageResource(R.drawable.player_play)
                        }
                        binding.playerView.currentControlView?.rewindButton?.visibility =
                            View.VISIBLE
                        binding.playerView.currentControlView?.fastForwardButton?.visibility =
                            View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Widevine session manager that sends the license token with each key request
     */
    private fun buildDrmSessionManager(token: String): DefaultDrmSessionManager? {
        // requireNotNull below throws IllegalArgumentException if no UUID comes back for the
        // scheme name.
        val drmSchemeUuid = Util.getDrmUuid("widevine")
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(Util.getUserAgent(this, "qanda"))
        // With forceDefaultLicenseUrl false, a license URL carried in the key request is used when
        // present, and this URL otherwise.
        val drmCallback = HttpMediaDrmCallback(
            "https://license.pallycon.com/ri/licenseManager.do/", false, httpDataSourceFactory
        )
        // The token travels as a request property on each key request.
        drmCallback.setKeyRequestProperty("pallycon-customdata-v2", token)
        // If UnsupportedDrmException is thrown, it is logged and null is returned, and the DASH
        // source then receives a null provider.
        return try {
            DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(requireNotNull(drmSchemeUuid), FrameworkMediaDrm.DEFAULT_PROVIDER)
                .setMultiSession(true)
                .build(drmCallback)
        } catch (e: UnsupportedDrmException) {
            Timber.e(e)
            null
        }
    }

    /**
     * DASH source for protected videos, progressive source otherwise
     */
    private fun buildMediaSource(
        drmSessionManager: DefaultDrmSessionManager?,
        urlString: String,
        token: String?
    ): MediaSource {
        // The same parsed URI is used by both branches.
        val dashUri = Uri.parse(urlString)
        val dataSourceFactory = buildHttpDataSourceFactory(this)
        // The token, not the session manager, chooses the DASH branch, so a null manager still
        // yields a DASH source.
        return if (token != null) {
            DashMediaSource.Factory(dataSourceFactory)
                .setDrmSessionManagerProvider(drmSessionManager?.let { manager ->
                    DrmSessionManagerProvider { manager }
                })
                .createMediaSource(MediaItem.fromUri(dashUri))
        } else {
            // Reached only with a null token. loadVideoLicense then passes a null manager as well,
            // so this provider returns DRM_UNSUPPORTED.
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .setDrmSessionManagerProvider { drmSessionManager ?: DrmSessionManager.DRM_UNSUPPORTED }
                .createMediaSource(MediaItem.fromUri(dashUri))
        }
    }

    override fun showNetworkError() {
        showToastMessage(
            this, "연결 가능한 네트워크가 없습니다. 잠시 후 다시 시도해주세요."
        )
    }

    /**
     * Player control
     */
    fun loadVideo(videoId: String, previousPage: String, extras: HashMap<String, String>) {
        // The fields are updated first because the loggers and the related-video extras read them.
        currentVideoId = videoId
        this.previousPage = previousPage
        extraParams = extras

        binding.playerView.player?.H(false)

        // Stops the current video while the new license and content load; loadVideoLicense later
        // releases this player.
        pausePlayer()

        // Three separate presenter requests for the new id; only the content request also receives
        // the page and extras.
        presenter.getVideoLicense(videoId)
        presenter.getVideoContent(videoId, previousPage, extras)
        presenter.refreshSubscriberCount(videoId)
    }

    private fun pausePlayer() {
        binding.playerView.player?.playWhenReady = false
    }

    override fun onPause() {
        // Stay time is updated here and its start is stamped in onResume, so each visible stretch
        // is counted once.
        presenter.updateStayTime()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.resumeTime = Calendar.getInstance().timeInMillis
    }

    override fun onStart() {
        super.onStart()
        // Refreshes on every start. The first start uses the id set by the initial loadVideo in
        // onCreate.
        presenter.refreshSubscriberCount(currentVideoId)
    }

    override fun onStop() {
        // Pauses without releasing the player; nothing in onStart resumes playback.
        pausePlayer()
        super.onStop()
    }

    override fun onDestroy() {
        // The last log goes out before the player is released, while its state can still be read;
        // without a player, 3 is passed.
        presenter.setPlayerState(binding.playerView.player?.x() ?: 3)
        presenter.sendVideoLog(currentVideoId, previousPage, extraParams)
        binding.playerView.player?.release()
        // Stops the sensor callbacks that would otherwise keep touching views after destruction.
        orientationListener?.disable()
        super.onDestroy()
    }

    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // lock to fullscreen upon return to playback view
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Reapplied on every focus change while in landscape, so immersive mode is restored
            // after a dialog or the system bars have taken focus. In portrait the flags are left
            // alone.
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE)
        }
    }

    /**
     * detect full screen mode and adjust player size to fill the screen
     * @param config current configuration structure storing the new device config.
     */
    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        // detect the change
        resources.configuration.orientation = applicationContext.resources.configuration.orientation
        // The orientation is taken from the application context and written into both this
        // activity's resources and the passed config. Later orientation checks and updateLayout
        // therefore all see the same value.
        val newOrientation = applicationContext.resources.configuration.orientation
        config.orientation = newOrientation
        val isPortrait = newOrientation == Configuration.ORIENTATION_PORTRAIT
        Timber.d("PlayerActivity : $newOrientation")

        // Portrait restores the flags saved in initView, closes overlays and the drawer, shows the
        // toolbar and gives the player back its original layout params.
        if (isPortrait) {
            // reset visibility flags
            window.decorView.systemUiVisibility = savedSystemUiVisibility
            hideRelatedPanel()
            hideSettingDialog()
            hideSpeedDialog()

            binding.toolbar.root.visibility = View.VISIBLE

            // exit fullscreen and close the concept drawer
            binding.drawer.closeDrawer(GravityCompat.END)

            // clear fullscreen window flags
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

            // configure layout for portrait mode
            binding.playerView.updateLayout(config.orientation, defaultLayoutParams)
        } else {
            // set new system UI visibility flags
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE)

            // expand the player into the full description panel
            if (binding.descriptionPanel.y > 0f) {
                // Runs only while the panel's y is above zero.
                expandDescriptionPanel()
            }

            // close other opened dialogs
            hideSettingDialog()
            hideSpeedDialog()

            // The activity toolbar is hidden in landscape and shown again in portrait.
            binding.toolbar.root.visibility = View.GONE

            dialog2?.dismiss()

            // set fullscreen window flags
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

            // Landscape gives the player the MATCH_PARENT layout params built in initView.
            binding.playerView.updateLayout(config.orientation, fullscreenLayoutParams)
        }

        // Both branches end by showing the controls and, if the menu no longer matches the
        // content, rebuilding it.
        binding.playerView.showController()

        setupVideoPlayerToolbarMenu()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, back requests portrait instead of leaving. This class never resets the
            // requested orientation afterwards.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        } else {
            super.onBackPressed()
        }
    }

    /**
     * update UI like and dislike component based on the current state
     * @param likes likes count
     * @param isLike the like is clicked or not
     */
    private fun updateLikeCount(likes: Int?, isLike: Boolean) {
        // Adds the given count, plus one when selected or minus one when not, to the number
        // already in the text, and sets the color. The text must parse as an integer or toInt
        // throws NumberFormatException; for example, text 5 with likes 0 and isLike true becomes
        // 6.
        if (isLike) {
            binding.playerLikeCount.setTextColor(resources.getColor(R.color.C_FF6800))
            binding.playerLikeCount.text = (binding.playerLikeCount.text.toString().toInt() + (likes ?: 0) + 1).toString()
        } else {
            binding.playerLikeCount.setTextColor(resources.getColor(R.color.C_000000))
            binding.playerLikeCount.text = (binding.playerLikeCount.text.toString().toInt() + (likes ?: 0) - 1).toString()
        }
    }

    /**
     * Same arithmetic and colors as updateLikeCount, applied to the dislike count.
     */
    private fun updateDislikeCount(dislikes: Int?, isDislike: Boolean) {
        if (isDislike) {
            binding.playerDislikeCount.setTextColor(resources.getColor(R.color.C_FF6800))
            binding.playerDislikeCount.text =
                (binding.playerDislikeCount.text.toString().toInt() + (dislikes ?:0) + 1).toString()
        } else {
            binding.playerDislikeCount.setTextColor(resources.getColor(R.color.C_000000))
            binding.playerDislikeCount.text =
                (binding.playerDislikeCount.text.toString().toInt() + (dislikes ?: 0) - 1).toString()
        }
    }

    /**
     * update the subscribe button and the subscriber count
     * @param isSubscribed whether user has subscribed to this channel.
     */
    private fun updateSubscribeButton(isSubscribed: Boolean) {
        if (isSubscribed) {
            binding.playerSubscribe.text = "구독중"
            binding.playerSubscribe.setTextColor(Color.parseColor("#FF6900"))
        } else {
            binding.playerSubscribe.text = "+구독"
            binding.playerSubscribe.setTextColor(Color.parseColor("#FFFFFF"))
        }
        // Prints the field, not an argument, so callers update subscriberCount first.
        binding.playerSubscriberCount.text = "구독자 $subscriberCount" + " 명"
    }

    /**
     * hide the setting dialog
     */
    private fun hideSettingDialog() {
        if (settingDialog != null && settingDialog!!.isAdded) {
            settingDialog!!.dismiss()
        }
    }

    /**
     * hide the speed dialog
     */
    private fun hideSpeedDialog() {
        if (speedDialog != null && speedDialog!!.isAdded) {
            speedDialog!!.dismiss()
        }
    }

    /**
     * inflate the player toolbar menu once and handle its clicks
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun setupVideoPlayerToolbarMenu() {
        // Works on the current control view's toolbar. With no control view or toolbar, every step
        // below does nothing.
        val toolbar = binding.playerView.currentControlView?.toolbar
        val items = toolbar?.menu
        // A built menu is kept while its info item matches the loaded content; otherwise it is
        // cleared and inflated again, so repeated calls do not add duplicate items.
        if(toolbar != null && items != null && items.hasVisibleItems() && (items.findItem(R.id.qanda_player_menu_info) != null) != videoContent?.concepts.isNullOrEmpty()) return
        // Reached when no menu is built yet or when the info item no longer matches the content's
        // concepts.
        Timber.d("is loaded video content null : ${videoContent == null}")

        // inflate an additional menu item
        toolbar?.menu?.clear()
        // Cleared before inflating so repeated calls replace the items rather than add to them.
        toolbar?.inflateMenu(R.menu.menu_concept_player_with_info)

        // The info item stays only when the loaded content has concepts, which is the match the
        // early return checks.
        if(videoContent?.concepts.isNullOrEmpty()) toolbar?.menu?.removeItem(R.id.qanda_player_menu_info)

        // handle click events
        toolbar?.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // A new dialog on each tap. A chosen reason is reported with the video id, or with
                // an empty id if no content is loaded.
                R.id.qanda_player_menu_config -> {
                    settingDialog = PlayerSettingDialog { reason: String ->
                        presenter.report(videoContent?.videoId ?: "", reason)
                    }
                    settingDialog?.show(supportFragmentManager, settingDialog?.tag)
                }
                R.id.qanda_player_menu_speed -> {
                    // The chosen speed goes straight to the player view, and the second callback
                    // hides the controls.
                    speedDialog = PlayerSpeedDialog({ speed: Float ->
                        binding.playerView.setSpeed(speed)
                    }, {
                        binding.playerView.hideController()
                    })
                    speedDialog?.show(supportFragmentManager, speedDialog?.tag)
                }
                // Opens the same concept drawer as the toolbar info button.
                R.id.qanda_player_menu_info -> binding.drawer.openDrawer(GravityCompat.END)
            }
            // Returning true marks every click as handled, including ids not listed.
            true
        }
    }

    private fun showContent(proper: Boolean) {
        // true hides the loading overlay and false shows it.
        if (proper) {
            binding.playerLoading.visibility = View.GONE
        } else {
            binding.playerLoading.visibility = View.VISIBLE
        }
    }

    /**
     * Logs a view event named after the URI's previous_page, or none when it is absent; for
     * example, Deeplink_none.
     */
    private fun logDeepLinkView() {
        val previousPage = (intent.data?.getQueryParameter("previous_page") ?: "none")
        val deepLinkName = "Deeplink_$previousPage"
        customEventLog(
            this, "contents_view_count",
            Pair("Videoinfo", deepLinkName)
        )
    }

    /**
     * Deep-link entry that builds a back stack with the main screen first and the player on top,
     * so back from the player lands on the main screen.
     */
    object PlayerDeepLinks {
        @DeepLink
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val localStore = LocalStore(context)
            val taskStackBuilder = TaskStackBuilder.create(context)

            // The main screen class depends on whether the stored home-renewal setting differs
            // from OLD.
            val mainClass =
                appNavigator.getMainActivityClass(getMainHomeRenewal(localStore) != MainHomeRenewal.OLD)
            val intent = Intent(context, mainClass)
            taskStackBuilder.addNextIntent(intent)

            val playerIntent = Intent(context, PlayerActivity::class.java)
            taskStackBuilder.addNextIntent(playerIntent)
            return taskStackBuilder
        }
    }
}
