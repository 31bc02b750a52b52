/*
 * Shows a paged list of comments, or of replies to one parent comment, for a piece of content, and
 * lets the user post, like, edit, delete and report them. The mode comes from the intent's
 * viewType extra, which the two factory methods set along with the content type and id. onCreate
 * reads the extras, builds the views and adapter, observes the view model's results and feeds the
 * paging flow to the adapter. Likes, deletions and edits patch the loaded item in place through
 * adapter.peek and notifyItemChanged instead of reloading. In reply mode, replySource and
 * mentionTag hold the comment being answered, and CommentTextWatcher drops them when the tag is
 * erased.
 */
package com.tortario.qanda.textsearch.comment.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupMenu
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.domain.account.usecase.GetUserIdUseCase
import com.tortario.qanda.domain.contentplatform.model.CommentSource
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformComment
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ActvContentsCommentBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class ContentsCommentActivity : Hilt_ContentsCommentActivity() {
    /**
     * The two viewType values: a top-level comment list, or the reply list under one parent
     * comment.
     */
    companion object {
        private const val VIEW_TYPE_COMMENT = 1
        private const val VIEW_TYPE_REPLY = 2

        @JvmStatic
        fun createIntent(
            context: Context,
            contentType: String,
            contentId: String
        ): Intent {
            // Opens the top-level list; no parentComment extra is put, so parentComment stays null
            // in this mode.
            return Intent(context, ContentsCommentActivity::class.java).apply {
                putExtra("contentType", contentType)
                putExtra("contentId", contentId)
                putExtra("viewType", VIEW_TYPE_COMMENT)
            }
        }

        @JvmStatic
        fun createReplyIntent(
            context: Context,
            contentType: String,
            contentId: String,
            parentComment: ContentPlatformComment,
            isShowKeyboard: Boolean
        ): Intent {
            // The parent is passed as a Serializable extra and read back in onCreate with
            // getSerializableExtra. isShowKeyboard true opens the keyboard with the parent as the
            // mention target.
            return Intent(context, ContentsCommentActivity::class.java).apply {
                putExtra("contentType", contentType)
                putExtra("contentId", contentId)
                putExtra("parentComment", parentComment)
                putExtra("isShowKeyboard", isShowKeyboard)
                putExtra("viewType", VIEW_TYPE_REPLY)
            }
        }
    }

    /**
     * NONE skips lazy's locking; the binding is only touched from UI callbacks in this class.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActvContentsCommentBinding.inflate(layoutInflater) }
    val viewModel: ContentsCommentViewModel by viewModels()
    @Inject
    lateinit var getUserIdUseCase: GetUserIdUseCase
    /**
     * Assigned in initView, which onCreate calls before the observers and the paging collection
     * that use it.
     */
    lateinit var adapter: ContentsCommentAdapter

    var contentType = ""
    var contentId = ""
    var viewType = VIEW_TYPE_COMMENT

    /**
     * replySource and mentionTag are set together by setReplyTarget and cleared together by
     * clearInput or the text watcher.
     */
    var replySource: CommentSource? = null
    var mentionTag: String? = null
    var parentComment: ContentPlatformComment? = null
    var pendingState: Boolean? = null
    // Set by KeypadVisibilityListener on each layout pass.
    var isKeypadShown = false

    fun isCommentMode(): Boolean = viewType == VIEW_TYPE_COMMENT

    fun isReplyMode(): Boolean = viewType == VIEW_TYPE_REPLY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        contentType = intent.getStringExtra("contentType").orEmpty()
        contentId = intent.getStringExtra("contentId").orEmpty()
        parentComment = intent.getSerializableExtra("parentComment") as ContentPlatformComment?
        viewType = intent.getIntExtra("viewType", VIEW_TYPE_COMMENT)
        initView()
        viewModel.commentCount.observe(this) { setCommentCount(it) }
        viewModel.likeState.observe(this) { updateLikeState(it.position, it.isLike) }
        viewModel.deletedCommentPosition.observe(this) { markCommentDeleted(it) }
        viewModel.editedComment.observe(this) { (position, text) -> showEditedComment(position, text) }
        // Clears the input and reloads the list once the view model reports an added comment or
        // reply.
        viewModel.commentAddedEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                clearInput()
                adapter.refresh()
            }
        }
        // Comment mode pages top-level comments; reply mode pages the parent's replies. Without a
        // parent, pages is null and nothing is collected.
        val pages = if (isCommentMode()) viewModel.requestComment(contentType, contentId)
        else parentComment?.let { viewModel.requestCommentReply(contentType, contentId, it) }
        // collectLatest cancels an unfinished submit when a newer PagingData arrives.
        pages?.let { lifecycleScope.launch { it.collectLatest { data -> adapter.submitData(data) } } }
    }

    /**
     * False until the first onStart, so the first start does not refresh the list that onCreate
     * has just loaded.
     */
    private var started = false

    override fun onStart() {
        super.onStart()
        // A later start, for example after returning from a reply screen, reloads the list. In
        // comment mode it also refetches the count shown in the title.
        if (isCommentMode()) {
            if (started) adapter.refresh()
            viewModel.requestCommentCount(contentType, contentId)
        } else if (isReplyMode()) {
            parentComment?.let {
                if (started) adapter.refresh()
            }
        }
        started = true
    }

    fun initView() {
        when {
            isCommentMode() -> binding.toolbar.toolbarBack.setImageResource(R.drawable.ic_close)
            isReplyMode() -> binding.toolbar.toolbarBack.setImageResource(R.drawable.ic_back)
        }
        binding.toolbar.toolbarClose.visibility = View.GONE
        binding.toolbar.toolbarBack.visibility = View.VISIBLE
        binding.toolbar.toolbarBack.setOnClickListener {
            onBackPressed()
        }

        binding.etComment.requestFocus()

        // A reply screen opened from the reply button gets the keyboard and the parent as mention;
        // one opened to show replies keeps the keyboard hidden.
        if (isReplyMode()) {
            binding.toolbar.toolbarTitle.text = "답글"
            val isShowKeyboard = intent.getBooleanExtra("isShowKeyboard", false)
            if (isShowKeyboard) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                parentComment?.let {
                    setReplyTarget(it)
                }
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            }
        }

        adapter = ContentsCommentAdapter(
            viewType = viewType,
            clickItem = { getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(binding.etComment.windowToken, 0) },
            clickMore = { view, authorId, commentId, text, position ->
                // The writer may delete or edit the comment; anyone else may report it.
                val mine = authorId == getUserIdUseCase.getUserId()
                val popup = PopupMenu(this, view)
                popup.inflate(if (mine) R.menu.menu_comment_mine else R.menu.menu_comment_report)
                popup.setOnMenuItemClickListener(
                    if (mine) CommentMenuListener(this, text, commentId, position)
                    else CommentReportMenuListener(this, commentId)
                )
                popup.show()
            },
            clickLike = { commentId, position ->
                viewModel.requestLike(contentType, commentId, position)
            },
            clickReply = { comment, position ->
                if (isCommentMode()) {
                    // From the top-level list, reply opens a reply screen with the keyboard up.
                    // Inside a reply screen, the tapped comment becomes the mention target here
                    // instead.
                    startActivity(createReplyIntent(this, contentType, contentId, comment, true))
                } else if (isReplyMode()) {
                    setReplyTarget(comment)
                    binding.etComment.requestFocus()
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.showSoftInput(binding.etComment, InputMethodManager.SHOW_FORCED)
                }
            },
            clickShowReply = { comment ->
                when {
                    isCommentMode() -> startActivity(
                        createReplyIntent(
                            this,
                            contentType,
                            contentId,
                            comment,
                            false
                        )
                    )
                    // A reply screen opens no further screen for showing replies.
                    isReplyMode() -> {
                    }
                }
            }
        )
        binding.rvList.adapter = adapter

        binding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(KeypadVisibilityListener(this))

        binding.flSendArea.setOnClickListener { sendComment() }

        binding.etComment.addTextChangedListener(CommentTextWatcher(binding, this))
    }

    /** Sends the typed text as a comment, or as a reply (without its mention tag) in reply mode; blank text is not sent. */
    fun sendComment() {
        val text = binding.etComment.text.toString()
        if (text.isBlank()) return
        if (isCommentMode()) {
            viewModel.requestAddComment(contentType, contentId, text)
        } else {
            // Example: mentionTag "@kim" and text "@kim thanks" give body "thanks". Text that no
            // longer starts with "@kim " is sent unchanged.
            val body = mentionTag?.let { text.removePrefix("$it ") } ?: text
            // replySource is null when the user typed without choosing a mention target.
            parentComment?.let { viewModel.requestAddCommentReply(contentType, contentId, body, it, replySource) }
        }
    }

    fun setCommentCount(commentCount: Int) {
        // Example: a count of 3 gives the title "댓글 3개".
        binding.toolbar.toolbarTitle.text = "댓글 ${commentCount}개"
    }

    fun clearInput() {
        // setText("") runs the watcher, which hides the send area. The mention state is reset on
        // the next lines, because the watcher returns early on empty text.
        binding.etComment.setText("")
        replySource = null
        mentionTag = null
    }

    /** Closes the edit page and shows the saved text in the comment's row. */
    fun showEditedComment(position: Int, text: String) {
        // Pops the back stack entry named "editComment" together with everything above it, which
        // closes the edit page.
        supportFragmentManager.popBackStack("editComment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // peek does not trigger loading; a position outside the loaded items gives null and
        // nothing changes.
        adapter.peek(position)?.let {
            it.text = text
            adapter.notifyItemChanged(position)
        }
    }

    fun markCommentDeleted(position: Int) {
        // In reply mode, deleting the row at position 0 closes the screen instead of marking that
        // row.
        if (isReplyMode() && position == 0) {
            finish()
        } else {
            // peek returns null for placeholders not yet loaded, and those are left alone.
            adapter.peek(position)?.let {
                it.isDeleted = true
                adapter.notifyItemChanged(position)
            }
        }
    }

    fun updateLikeState(position: Int, isLiked: Boolean) {
        val comment = adapter.peek(position) ?: return
        comment.isLiked = isLiked
        if (isLiked) {
            // A null count counts as 0. Example: 4 becomes 5 on like and 3 on unlike.
            comment.likeCount = (comment.likeCount ?: 0) + 1
        } else {
            comment.likeCount = (comment.likeCount ?: 0) - 1
        }
        adapter.notifyItemChanged(position)
    }

    /**
     * Function object called with the chosen reason; it reports the comment under the activity's
     * content type.
     */
    class ReportCommentDialogListener(
        private val activity: ContentsCommentActivity,
        private val commentId: Int
    ) : (String) -> Unit {
        override fun invoke(reason: String) {
            activity.viewModel.reportComment(activity.contentType, commentId, reason)
        }
    }

    class CommentTextWatcher(
        private val binding: ActvContentsCommentBinding,
        private val activity: ContentsCommentActivity
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            s?.let { editable ->
                if (editable.isEmpty()) {
                    binding.flSendArea.visibility = View.GONE
                    return
                }
                // Text that is only whitespace also keeps the send button hidden.
                binding.flSendArea.visibility = if (editable.isBlank()) View.GONE else View.VISIBLE
                activity.replySource?.run {
                    Timber.d("text = $editable")
                    // if text does not contain mention user name, then set reply mode off.
                    if (editable.contains(activity.mentionTag.orEmpty()).not()) {
                        Timber.d("no tag mode")
                        activity.mentionTag = null
                        activity.replySource = null
                        // remove the mention highlight spans.
                        val spans = activity.binding.etComment.text.getSpans(
                            0, editable.length,
                            ForegroundColorSpan::class.java
                        )
                        if (spans.isNotEmpty()) {
                            spans.forEach {
                                activity.binding.etComment.text.removeSpan(it)
                            }
                        }
                    }
                }
            }
        }
    }

    fun setReplyTarget(comment: ContentPlatformComment) {
        // The mention is "@" plus the user's nickname or the channel's name. Any other source type
        // gives an empty tag.
        val text = when (comment.source?.type) {
            "user" -> {
                "@${comment.source?.user?.nickname}"
            }
            "channel" -> {
                "@${comment.source?.channel?.name}"
            }
            else -> ""
        }
        // Choosing the same target again keeps the current text, including anything typed after
        // the tag.
        if (text == mentionTag) return

        val sb = SpannableStringBuilder()
        val color = ForegroundColorSpan(ContextCompat.getColor(this, R.color.C_FF6800))
        val startIndex = sb.length
        sb.append("$text ")
        // The colour covers the tag and its trailing space. INCLUSIVE_EXCLUSIVE grows the span for
        // text inserted at its start but not at its end, so text typed after the space stays
        // uncoloured.
        sb.setSpan(color, startIndex, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val spannedString = SpannedString(sb)

        // The new state must be set before setText. The watcher runs during setText, and with the
        // old tag still stored it would find that tag missing, then clear the state and strip the
        // new span.
        replySource = comment.source
        mentionTag = text
        binding.etComment.setText(spannedString)
        // Places the cursor after the tag so typing continues the reply.
        binding.etComment.setSelection(binding.etComment.text.length)
    }
}
