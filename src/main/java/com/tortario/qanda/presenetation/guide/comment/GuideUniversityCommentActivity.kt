/*
 * Shows one guide contents item, received as a Serializable intent extra, with its title, author,
 * date, a comment input and a list of comments. onCreate rejects a missing extra before touching
 * any view. It then gives the binding to the focus, text and submit listeners, fills the header,
 * and attaches a GuideListAdapter with a click listener to the comment RecyclerView.
 */
package com.tortario.qanda.presenetation.guide.comment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.modules.base.image.ImageBinder
import app.modules.base.ui.ItemSpacingDecoration
import app.modules.base.util.ActivityUtils
import app.modules.format.DateFormatter
import app.modules.main.data.guide.GuideRepository
import app.modules.main.databinding.GuideUniversityCommentBinding
import app.modules.main.presentation.guide.comment.CommentFocusChangeListener
import app.modules.main.presentation.guide.comment.CommentItemClickListener
import app.modules.main.presentation.guide.comment.CommentSubmitClickListener
import app.modules.main.presentation.guide.comment.CommentTextWatcher
import app.modules.main.presentation.guide.comment.GuideListAdapter
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.domain.entity.guide.GuideUniversityContents
import com.tortario.qanda.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt_GuideUniversityCommentActivity extends BaseActivityV3 and injects guideRepository when
 * onCreate calls super.onCreate.
 */
@AndroidEntryPoint(BaseActivityV3::class)
class GuideUniversityCommentActivity : Hilt_GuideUniversityCommentActivity() {
    @Inject
    lateinit var guideRepository: GuideRepository

    /**
     * Inflated with no parent and then set as the content view. The lazy has no synchronization;
     * its first read is in onCreate on the main thread.
     */
    val binding: GuideUniversityCommentBinding by lazy(mode = LazyThreadSafetyMode.NONE) {
        DataBindingUtil.inflate<GuideUniversityCommentBinding>(layoutInflater, R.layout.actv_guide_university_comments, null, false)
    }
    /**
     * Kept in a field so code outside onCreate can reach the adapter; stays null if onCreate stops
     * at the contents check.
     */
    var commentAdapter: GuideListAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar(binding.toolbar.root as Toolbar)
        val contents = (intent.getSerializableExtra("contents") as GuideUniversityContents?)

        // A missing or null extra shows a retry toast and finishes. Returning here keeps the rest
        // of onCreate from running without contents.
        if (contents == null) {
            ActivityUtils.showToast(this, R.string.error_retry)
            this.finish()
            return
        }

        binding.etComment.onFocusChangeListener = CommentFocusChangeListener(binding)
        binding.etComment.addTextChangedListener(CommentTextWatcher(binding))

        // The submit listener gets contents as well as the binding and the activity, so it has the
        // item this screen was opened for.
        binding.btnSubmit.setOnClickListener(CommentSubmitClickListener(binding, this, contents))

        val contentTitle = binding.tvTitle
        contentTitle.text = contents.title

        // Avatar and nickname are shown or hidden together, depending on whether the contents has
        // a user.
        val user = contents.user
        if (user != null) {
            ImageBinder.loadImage(binding.ivProfile, user.profileImageKey)
            val userName = binding.tvNickname
            userName.text = user.nickname
            binding.ivProfile.visibility = View.VISIBLE
            binding.tvNickname.visibility = View.VISIBLE
        } else {
            binding.ivProfile.visibility = View.GONE
            binding.tvNickname.visibility = View.GONE
        }
        // The date is handled apart from the user, so it can appear even when the author is
        // absent.
        val createdAt = contents.createdAt
        if (createdAt != null) {
            val date = binding.tvDate
            date.visibility = View.VISIBLE
            date.text = DateFormatter.formatDate(this, createdAt)
        } else {
            binding.tvDate.visibility = View.GONE
        }

        val commentAdapter = GuideListAdapter(this)
        commentAdapter.listener = CommentItemClickListener(this)
        this.commentAdapter = commentAdapter

        val comments = binding.rvComments
        comments.adapter = commentAdapter
        comments.layoutManager = LinearLayoutManager(this)
        comments.addItemDecoration(ItemSpacingDecoration(this))

        // Throws UninitializedPropertyAccessException while guideRepository is not set
        guideRepository
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
