/*
 * Shows one book's detail screen. It reads the book id, an origin tag and extra parameters from
 * either a deep-link URI or ordinary intent extras, then asks the view model for the detail. When
 * the detail arrives it fills the header, the channel card, the related-concept card, the
 * related-book list and a WebView that renders the book HTML inside a fixed page template. Like,
 * scrap, subscribe and comment-count LiveData streams redraw their controls, and click handlers
 * send requests back to the view model, most behind a per-button time window that drops repeated
 * taps. onResume and onPause add up viewing time, and the viewing record is sent in onDestroy and
 * before onNewIntent switches to another book.
 */
package com.tortario.qanda.textsearch.kiribook.ui

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.ui.dialog.ContentsReportDialog
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.text.formatNumericDate
import com.tortario.qanda.databinding.ActvKiriBookBinding
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriBookContent
import com.tortario.qanda.textsearch.channel.ui.ChannelInfoActivity
import com.tortario.qanda.textsearch.comment.ui.ContentsCommentActivity
import com.tortario.qanda.textsearch.conceptinfo.ui.ConceptInfoActivity
import com.tortario.qanda.textsearch.ui.formatCount
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import kotlin.LazyThreadSafetyMode
import logging.Logger

@DeepLink
@AndroidEntryPoint(BaseActivity::class)
class KiriBookActivity : Hilt_KiriBookActivity() {

    /**
     * Book id from the "sourceId" extra. While it is null, no detail, like, scrap, comment-count,
     * report or watch request is made. onNewIntent replaces it.
     */
    private var sourceId: String? = null
    /**
     * Origin tag sent with detail and watch requests. It is "none" when the launch carries no
     * previous_page, and onNewIntent sets it to "book" when another book replaces this one.
     */
    private var previousPage: String = ""
    /**
     * Parameters forwarded with the first detail request. A deep link fills this with every query
     * parameter; an ordinary launch replaces it with the serializable "extras" map.
     */
    private var extras = HashMap<String, String>()
    /**
     * Assigned in onCreate after the related-books observer is registered, so that observer
     * reaches it through a safe call.
     */
    private var adapter: KiriBookAdapter? = null
    /**
     * Besides the LiveData streams, the view model holds the watch start time and the accumulated
     * watch time used in onResume and onPause.
     */
    private val viewModel by viewModels<KiriBookViewModel>()
    /** Whether the app bar was last seen collapsed (KiriBookAppBarListener); null until its first call. */
    var pendingFlag: Boolean? = null

    /**
     * Inflated without synchronization on first use, which is setContentView in onCreate; all
     * access is on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvKiriBookBinding.inflate(layoutInflater)
    }

    /**
     * Shared by the four companion channel-click helpers. It opens the channel screen with origin
     * "book" and the current book id, or an empty id if none is set. A null channel does nothing.
     */
    private val channelClickListener: (ContentPlatformChannel?) -> Unit = {
        it?.let { channel ->
            startActivity(
                ChannelInfoActivity.createIntent(
                    this,
                    channel.id,
                    channel.name,
                    "book",
                    hashMapOf("book_id" to (sourceId ?: ""))
                )
            )
        }
    }

    override val isContactActivity: Boolean
        get() = true

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)

        // A deep-link launch carries its parameters in the URI query, and every query parameter
        // that has a value is copied into extras, previous_page included. For example,
        // ?previous_page=home&x=1 gives previousPage "home" and extras {previous_page=home, x=1}.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            previousPage = intent.data?.getQueryParameter("previous_page") ?: "none"
            if (intent.data?.queryParameterNames != null) {
                intent.data?.queryParameterNames!!.forEach {
                    intent.data?.getQueryParameter(it)?.let { value ->
                        extras[it] = value
                    }
                }
            }
        } else {
            // An ordinary launch, such as one from createIntent, carries the origin and the extras
            // map as intent extras.
            previousPage = intent.getStringExtra("previous_page") ?: "none"
            (intent.getSerializableExtra("extras") as HashMap<String, String>?)?.let {
                extras = it
            }
        }

        // Read from the intent extra for both kinds of launch, not from the URI query.
        sourceId = intent.getStringExtra("sourceId")

        // Runs on every detail delivery, including the one that follows onNewIntent. It rebinds
        // the whole screen and replaces each click listener, so the tap timestamps declared inside
        // this block start again at zero for each book.
        viewModel.kiriBookDetail.observe(this@KiriBookActivity) { content ->
            binding.likeCountText.text = formatCount(content.likedUserCount)
            // The raw count is kept in the tag so the update*State methods can adjust a number
            // instead of parsing the formatted text.
            binding.likeCountText.tag = content.likedUserCount
            binding.scrapCountText.text = formatCount(content.scrapedUserCount)
            binding.scrapCountText.tag = content.scrapedUserCount
            // Passing false changes only the icon, so the count text keeps the server value set
            // just above.
            updateLikeState(content.isLiked, false)
            updateScrapState(content.isScraped, false)

            // update subscribe data
            val channelId = content.channel.id
            // clicks that follow the previous one within the interval are ignored
            var lastSubscribeBottomClickMillis = 0L
            // The listener closure captures the timestamp, and taps less than 500 ms after the
            // last accepted one are dropped. With taps at 1000, 1300 and 1600 ms, the first and
            // third send a request and the second does not.
            binding.layoutKiriBookCotent.flSubscribeBottom
                .setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastSubscribeBottomClickMillis >= 500L) {
                        // The subscribe request runs in lifecycleScope, so it is cancelled when
                        // the activity is destroyed.
                        lifecycleScope.launchCoroutine {
                            viewModel.requestSubscribe(
                                channelId
                            )
                        }
                        lastSubscribeBottomClickMillis = currentTimeMillis
                    }
                }
            var lastSubscribeClickMillis = 0L
            // The top subscribe button has its own timestamp, so a tap on one button does not
            // block the other.
            binding.flSubscribe
                .setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastSubscribeClickMillis >= 500L) {
                        lifecycleScope.launchCoroutine {
                            viewModel.requestSubscribe(
                                channelId
                            )
                        }
                        lastSubscribeClickMillis = currentTimeMillis
                    }
                }
            updateSubscribeState(content.channel.isSubscribe ?: false, false)

            binding.ivBackground.loadImage(content.coverImageUrl)
            binding.titleText.text = content.title
            binding.toolbarTitle.text = content.title

            // channel data
            binding.ivProfile.loadImage(content.channel.profileImageUrl)
            binding.channelNameText.text = content.channel.name

            binding.layoutKiriBookCotent.ivProfileBottom.loadImage(content.channel.profileImageUrl)
            binding.layoutKiriBookCotent.tvChannelName.text = content.channel.name
            // A null subscriber count is shown and stored as 0.
            binding.layoutKiriBookCotent.tvSubscriberCount.text = "구독자 ${formatCount((content.channel.subscribedUserCount ?: 0))}"
            binding.layoutKiriBookCotent.tvSubscriberCount.tag = (content.channel.subscribedUserCount ?: 0)
            updateSubscribeState(content.channel.isSubscribe ?: false, false)

            // content ( webview )
            binding.dateText.text = "${content.createdAt.formatNumericDate(this)} | 조회수 ${content.viewCount}"
            // If the detail has no HTML body, nothing is loaded and the WebView keeps its previous
            // page.
            content.content?.let {
                // The book body is wrapped in a page template with a viewport meta tag, a
                // stylesheet, a MathJax configuration and scripts, and passEnabled=false and
                // scrollLimit=100 are written in as script values. The base URL is null.
                binding.layoutKiriBookCotent.webView.loadDataWithBaseURL(
                    null,
                    "<html>" +
                        "<head><meta charset=\"utf-8\">\n  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, minimum-scale=1, maximum-scale=1\">\n  <title>샘플 개념서</title>\n  <style>img_timer_invite_new_feature{max-width: 100%; width:auto; height: auto;}</style>\n  <link href=\"http://cms.sample.example/assets/styles/conceptnote.css\" rel=\"stylesheet\" type=\"text/css\"></head>" +
                        "<body>${it}<script type=\"text/x-mathjax-config\">\nMathJax.Hub.Config({\n  showMathMenu: false\n});\n</script><script src=\"https://ajax.googleapis.com/ajax/libs/jquery/3.4.1/jquery.min.js\"></script><script src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.1/MathJax.js?config=MML_CHTML\" type=\"application/javascript\" defer=\"\"></script><script>var passEnabled = ${false}; var scrollLimit = ${100};</script><script type=\"text/javascript\" src=\"https://static.example/assets/conceptnote.js\"></script></body>" +
                        "</html>",
                    "text/html; charset=utf-8",
                    "utf-8",
                    null
                )
                // A plain WebViewClient is set so that navigation inside the page stays in this
                // WebView instead of leaving to another app.
                binding.layoutKiriBookCotent.webView.webViewClient = WebViewClient()
            }

            // concept data
            binding.layoutKiriBookCotent.llRelatedConcept.visibility =
                if (content.concept == null) View.GONE else View.VISIBLE
            // The concept card gets its text and a 500 ms tap-guarded click that opens the concept
            // screen. Without a concept, the card is hidden and no listener is set here.
            content.concept?.let { concept ->
                binding.conceptText.text = "${concept.curriculumName} ${concept.name}"

                // click listener for related concept card
                var lastConceptClickMillis = 0L
                binding.layoutKiriBookCotent.tvGoConcept
                    .setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastConceptClickMillis >= 500L) {
                            startActivity(
                                ConceptInfoActivity.createIntent(
                                    this@KiriBookActivity,
                                    concept.id,
                                    concept.name
                                )
                            )
                            lastConceptClickMillis = currentTimeMillis
                        }
                    }
            }

            // click listener for channel data
            binding.ivProfile.setOnClickListener { onChannelProfileClick(this, content) }
            binding.channelNameText.setOnClickListener { onChannelBannerClick(this, content) }
            binding.layoutKiriBookCotent.ivProfileBottom
                .setOnClickListener {
                    onSubscribeChannelClick(
                        this,
                        content
                    )
                }
            binding.layoutKiriBookCotent.tvChannelName
                .setOnClickListener { onChannelCardClick(this, content) }

            // The scroll view returns to the top and the app bar expands without animation, so a
            // newly loaded book starts at its beginning.
            binding.scrollView.fullScroll(View.FOCUS_UP)
            binding.scrollView.scrollTo(0, 0)
            binding.appBar.setExpanded(true, false)
        }

        // A null or empty list hides the related-books section. Otherwise the list goes to the
        // adapter.
        viewModel.relatedConceptBooks.observe(this@KiriBookActivity) {
            if (it == null || it.isEmpty()) {
                binding.layoutKiriBookCotent.llRelatedBook.visibility = View.GONE
            } else {
                binding.layoutKiriBookCotent.llRelatedBook.visibility = View.VISIBLE
                adapter?.submitList(it)
            }
        }

        // A like change moves the stored count by one. With a tag of 10, true shows 11 and stores
        // 11, and a later false shows 10.
        viewModel.likeState.observe(this@KiriBookActivity) {
            updateLikeState(it, true)
        }

        viewModel.scrapState.observe(this@KiriBookActivity) {
            updateScrapState(it, true)
            // The toast appears only when the state becomes scraped, not when it is removed.
            if (it) showToast(R.string.scrap_toast_message, this)
        }

        viewModel.subscribeState.observe(this@KiriBookActivity) {
            updateSubscribeState(it, true)
            if (it) showToast(R.string.subscribe_toast_message, this)
        }

        viewModel.commentCount.observe(this@KiriBookActivity) {
            binding.commentCountText.text = it.toString()
        }

        // setup views
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // The underline flag is OR-ed into the existing paint flags, so the flags already set are
        // kept.
        binding.layoutKiriBookCotent.tvGoConcept.paintFlags =
            binding.layoutKiriBookCotent.tvGoConcept.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Nested scrolling is off so the related-book list scrolls with the outer scroll view
        // instead of on its own.
        binding.layoutKiriBookCotent.rvRelatedBooks.isNestedScrollingEnabled = false
        // Tapping a related book launches this activity again through createIntent. Its
        // REORDER_TO_FRONT flag brings the running instance to the front, and onNewIntent then
        // swaps the book.
        adapter = KiriBookAdapter(
            localStore.isKoreanLocale
        ) {
            startActivity(
                createIntent(
                    this,
                    it.id,
                    "book",
                    hashMapOf("book_id" to (sourceId ?: ""))
                )
            )
        }
        binding.layoutKiriBookCotent.rvRelatedBooks.adapter = adapter

        // read content
        sourceId?.let { viewModel.requestKiriBookDetail(it, previousPage, extras) }

        // click listeners
        var lastHeartClickMillis = 0L
        // Like and scrap taps use a 500 ms window and send a request only when sourceId is set.
        // The result comes back through likeState or scrapState.
        binding.llHeart.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastHeartClickMillis >= 500L) {
                sourceId?.let { viewModel.requestLike(it) }
                lastHeartClickMillis = currentTimeMillis
            }
        }
        var lastBookmarkClickMillis = 0L
        binding.llBookmark.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastBookmarkClickMillis >= 500L) {
                sourceId?.let { viewModel.requestScrap(it) }
                lastBookmarkClickMillis = currentTimeMillis
            }
        }
        var lastReviewClickMillis = 0L
        // Opens the comment screen for this book. The count refreshes through onStart when the
        // user comes back.
        binding.llReview.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastReviewClickMillis >= 500L) {
                sourceId?.let {
                    startActivity(
                        ContentsCommentActivity.createIntent(
                            this@KiriBookActivity,
                            "book",
                            it
                        )
                    )
                }
                lastReviewClickMillis = currentTimeMillis
            }
        }
        // The app bar and scroll listeners receive this activity, so they can reach its binding
        // and pendingFlag.
        binding.appBar.addOnOffsetChangedListener(KiriBookAppBarListener(this))
        binding.scrollView.setOnScrollChangeListener(KiriBookScrollChangeListener(this))
        binding.layoutKiriBookCotent.webView.setOnLongClickListener(KiriBookLongClickListener())
        // setOnLongClickListener makes the view long-clickable, so this line has to come after it
        // to turn long clicks off again.
        binding.layoutKiriBookCotent.webView.isLongClickable = false
        binding.layoutKiriBookCotent.webView.setOnTouchListener(KiriBookTouchListener())
        // The WebView's console messages go to the debug log. When the page reports 100 percent
        // progress, the loading cover view is hidden, and nothing in this file shows it again.
        binding.layoutKiriBookCotent.webView.webChromeClient = object: WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                Logger.debug(
                    "SAMPLE_: ${consoleMessage.message()} -- From line ${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}"
                )
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress == 100) {
                    binding.vLoadingHideView.visibility = View.GONE
                }
            }
        }
        var lastBackClickMillis = 0L
        // The toolbar back, more and close buttons use a longer 2000 ms window.
        binding.toolbarBack.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastBackClickMillis >= 2000L) {
                finish()
                lastBackClickMillis = currentTimeMillis
            }
        }
        var lastMoreClickMillis = 0L
        binding.toolbarMore.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastMoreClickMillis >= 2000L) {
                PopupMenu(this@KiriBookActivity, binding.toolbarMore).apply {
                    menuInflater.inflate(
                        R.menu.menu_webview,
                        menu
                    )
                    // Returning true marks the menu item as handled.
                    setOnMenuItemClickListener { item ->
                        onReportMenuItemClick(this@KiriBookActivity, item)
                        true
                    }
                    show()
                }
                lastMoreClickMillis = currentTimeMillis
            }
        }
        var lastCloseClickMillis = 0L
        binding.toolbarClose.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastCloseClickMillis >= 2000L) {
                // The close dialog cannot be cancelled by back or an outside tap, so it ends only
                // through its buttons. Confirming opens the app's main screen.
                BasicDialog(this@KiriBookActivity).apply {
                    setTitleText(getString(R.string.quit_kiri_and_exit_title_new))
                    setNegativeButton(getString(R.string.cancel)) { dismiss() }
                    setPositiveButton(
                        getString(R.string.quit_kiri_and_exit_ok),
                    ) {
                        // The dialog is closed before the home screen starts.
                        dismiss()
                        this@KiriBookActivity.startActivity(AppNavigatorProvider.appNavigator.createMainIntent(this@KiriBookActivity))
                    }
                    setCancelable(false)
                    show()
                }
                lastCloseClickMillis = currentTimeMillis
            }
        }
    }

    /**
     * Sets the icon and reads the count from the tag, using 0 when the tag is not an Int, then
     * moves it up or down by one. The new count is written to the text and tag only when
     * updateCount is true.
     */
    private fun updateLikeState(isLike: Boolean, updateCount: Boolean) {
        var count = if (binding.likeCountText.tag is Int) binding.likeCountText.tag as Int else 0
        if (isLike) {
            binding.likeIcon.setBackgroundResource(R.drawable.ic_goodnote_reaction_like_2)
            count += 1
        } else {
            binding.likeIcon.setBackgroundResource(R.drawable.ic_goodnote_reaction_like_2_20x20)
            count -= 1
        }

        if (updateCount) {
            binding.likeCountText.text = formatCount(count)
            binding.likeCountText.tag = count
        }
    }

    /**
     * Works like updateLikeState but on the scrap icon and count.
     */
    private fun updateScrapState(isScrap: Boolean, updateCount: Boolean) {
        var count =
            if (binding.scrapCountText.tag is Int) binding.scrapCountText.tag as Int else 0
        if (isScrap) {
            binding.scrapIcon.setBackgroundResource(R.drawable.ic_kiribook_bookmark)
            count += 1
        } else {
            binding.scrapIcon.setBackgroundResource(R.drawable.ic_kiribook_unbookmark)
            count -= 1
        }

        if (updateCount) {
            binding.scrapCountText.text = formatCount(count)
            binding.scrapCountText.tag = count
        }
    }

    /**
     * Restyles both subscribe buttons, the toolbar one and the bottom-card one, and moves the
     * subscriber count in the tag by one. The count is written back only when updateCount is true.
     */
    private fun updateSubscribeState(isSubscribe: Boolean, updateCount: Boolean) {
        var count = if (binding.layoutKiriBookCotent.tvSubscriberCount.tag is Int)
            binding.layoutKiriBookCotent.tvSubscriberCount.tag as Int
        else 0

        if (isSubscribe) {
            binding.flSubscribe.setBackgroundResource(R.drawable.bg_button_color1)
            binding.subscribeText.text = "구독중"
            binding.subscribeText.setTextColor(ContextCompat.getColor(this, R.color.gray1))

            binding.layoutKiriBookCotent.flSubscribeBottom
                .setBackgroundResource(R.drawable.bg_button_white_selected)
            binding.layoutKiriBookCotent.tvSubscribeBottom.text = "구독중"
            binding.layoutKiriBookCotent.tvSubscribeBottom.setTextColor(ContextCompat.getColor(this, R.color.gray2))

            count += 1
        } else {
            binding.flSubscribe.setBackgroundResource(R.drawable.bg_button_color2)
            binding.subscribeText.setTextColor(ContextCompat.getColor(this, R.color.common_white))
            binding.subscribeText.text = "+ 구독"

            binding.layoutKiriBookCotent.flSubscribeBottom
                .setBackgroundResource(R.drawable.bg_button_white)
            binding.layoutKiriBookCotent.tvSubscribeBottom.text = "+ 구독"
            binding.layoutKiriBookCotent.tvSubscribeBottom.setTextColor(ContextCompat.getColor(this, R.color.gray1))

            count -= 1
        }

        if (updateCount) {
            binding.layoutKiriBookCotent.tvSubscriberCount.text = "$count"
            // The text that stays is the subscriber label followed by the formatted count.
            binding.layoutKiriBookCotent.tvSubscriberCount.text = "구독자 ${formatCount(count)}"
            binding.layoutKiriBookCotent.tvSubscriberCount.tag = count
        }
    }

    /**
     * Asks for the comment count each time the screen becomes visible, so it is current after
     * returning from the comment screen.
     */
    override fun onStart() {
        super.onStart()
        sourceId?.let {
            viewModel.requestCommentCount(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts a new viewing span on each resume.
        viewModel.watchStartTimeMillis = Calendar.getInstance().timeInMillis
    }

    override fun onPause() {
        // Adds the span that just ended to the running total. A resume at 10000 ms, a pause at
        // 25000 ms and a previous total of 5000 give 20000. Clearing the start time means a second
        // pause without a resume adds nothing.
        viewModel.watchStartTimeMillis?.let { startMillis ->
            viewModel.watchElapsedMillis =
                Calendar.getInstance().timeInMillis - startMillis.toLong() + viewModel.watchElapsedMillis
            viewModel.watchStartTimeMillis = null
        }
        super.onPause()
    }

    override fun onDestroy() {
        val id = sourceId ?: ""
        // The viewing record is sent only for a non-empty id, with extras holding just book_id.
        if (id != "") {
            viewModel.putKiriBookWatch(
                id,
                previousPage,
                hashMapOf("book_id" to id)
            )
        }
        super.onDestroy()
    }

    /**
     * The record for the book being left is sent before sourceId is replaced. The new book is then
     * requested with origin "book", and the old id is passed as book_id.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val id = sourceId ?: ""
        if (id != "") {
            viewModel.putKiriBookWatch(
                id,
                previousPage,
                hashMapOf("book_id" to id)
            )
        }
        // If the new intent has no sourceId, sourceId becomes null and no detail is requested.
        sourceId = intent?.getStringExtra("sourceId")
        // load the newly requested book, coming from the previous one
        sourceId?.let {
            previousPage = "book"
            viewModel.requestKiriBookDetail(
                it,
                previousPage,
                hashMapOf("book_id" to id)
            )
        }
    }

    companion object {
        /**
         * Builds the ordinary launch intent that onCreate reads. The extras map travels as a
         * Serializable. REORDER_TO_FRONT reuses a running instance, which then receives
         * onNewIntent.
         */
        fun createIntent(
            context: Context,
            sourceId: String,
            fromScreen: String,
            extras: HashMap<String, String>
        ): Intent {
            return Intent(context, KiriBookActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("sourceId", sourceId)
                putExtra("previous_page", fromScreen)
                putExtra("extras", extras)
            }
        }

        /**
         * All four channel-click helpers forward the content's channel to the same listener.
         */
        private fun onSubscribeChannelClick(
            instance: KiriBookActivity,
            kiriConceptBook: ContentPlatformKiriBookContent
        ) = instance.channelClickListener(kiriConceptBook.channel)

        private fun onChannelCardClick(
            instance: KiriBookActivity,
            kiriConceptBook: ContentPlatformKiriBookContent
        ) = instance.channelClickListener(kiriConceptBook.channel)

        private fun onChannelProfileClick(
            instance: KiriBookActivity,
            kiriConceptBook: ContentPlatformKiriBookContent
        ) = instance.channelClickListener(kiriConceptBook.channel)

        private fun onChannelBannerClick(
            instance: KiriBookActivity,
            kiriConceptBook: ContentPlatformKiriBookContent
        ) = instance.channelClickListener(kiriConceptBook.channel)

        /**
         * Only the report item is handled. The dialog shows the report title and the reasons
         * array. When a reason is chosen, a feedback toast is shown and a report is sent if
         * sourceId is set.
         */
        private fun onReportMenuItemClick(instance: KiriBookActivity, menuItem: MenuItem) {
            when (menuItem.itemId) {
                R.id.action_report -> {
                    ContentsReportDialog(
                        instance,
                        null
                    ) { reason ->
                        showToast(R.string.feedback, instance)
                        instance.sourceId?.let { id ->
                            instance.viewModel.report(id, reason)
                        }
                    }.apply {
                        setData(
                            instance.getString(R.string.content_kiri_book_report_title),
                            instance.resources.getStringArray(R.array.content_kiri_book_report_reasons)
                        )
                        show()
                    }
                }
            }
        }
    }

    /**
     * Deep-link entry that builds a back stack with the app's main screen first and this activity
     * on top, so back from the book goes to the main screen. The intent for this activity carries
     * no sourceId extra.
     */
    object ConceptInfoDeepLinks {

        @DeepLink
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder =
            TaskStackBuilder.create(context).apply {
                addNextIntent(AppNavigatorProvider.appNavigator.createMainIntent(context))
                addNextIntent(Intent(context, KiriBookActivity::class.java))
            }
    }
}
