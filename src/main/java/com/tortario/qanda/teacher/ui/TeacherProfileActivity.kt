/*
 * Shows one teacher's profile screen and lets the user like, reject or send garnets to that
 * teacher. onCreate resolves the teacher id from a normal long extra or a deep-link string, then
 * subscribes to the view model's LiveData streams before asking it to load. A loaded result flows
 * through onTeacherLoaded into the binders for the teacher, statistics and reviews. Button taps
 * call the view model, and its action events come back through processEvent to update the selected
 * states and the locally kept like count. loadedTeacher and likeCount are the shared state that
 * later callbacks read.
 */
package com.tortario.qanda.teacher.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.viewModels

import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.QandaScreen
import com.tortario.qanda.baseapp.util.getThumbnailUrl
import com.tortario.qanda.baseapp.util.trackScreen
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.databinding.ActvTeacherProfileBinding
import com.tortario.qanda.domain.qna.model.ShortQuestion
import com.tortario.qanda.domain.teacher.model.Teacher
import com.tortario.qanda.domain.teacher.model.TeacherStatistics
import com.tortario.qanda.garnet.ui.SendGarnetActivity
import com.tortario.qanda.shop.ui.CoinShopActivity
import com.tortario.qanda.shop.ui.CoinShopPage
import com.tortario.qanda.teacher.model.TeacherActionEvent
import com.tortario.qanda.zoom.ui.ZoomableImageActivity

import dagger.hilt.android.AndroidEntryPoint

import kotlin.LazyThreadSafetyMode

import logging.Logger

/**
 * A teacher's full profile: photo, introduction, statistics, ranking, specialty subject and the
 * latest reviews, with like, reject and send-garnet actions. Opened from the teacher profile
 * dialog ("more"), the teacher lists and deep links.
 */
@DeepLink("exampleapp://teacher.example/profile")
@AndroidEntryPoint(BaseActivity::class)
class TeacherProfileActivity : Hilt_TeacherProfileActivity() {

    /**
     * Local copy of the shown like count, seeded from the statistics and then adjusted by action
     * results without reloading, e.g. 12 becomes 13 after a successful like.
     */
    private var likeCount = 0
    private val viewModel by viewModels<TeacherProfileViewModel>()
    /**
     * Unsynchronized lazy is enough because the binding is only touched from activity callbacks
     * and click listeners on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActvTeacherProfileBinding.inflate(layoutInflater) }

    /**
     * The teacher of the last loaded profile; the send-garnet answer needs its id and nickname.
     */
    private var loadedTeacher: Teacher? = null

    /**
     * Builds the gallery in display order: the main profile image first, then the thumbnail URL of
     * each non-blank extra key, all captioned with the raw nickname.
     */
    private fun openImageZoom(teacher: Teacher) {
        val name = teacher.nickname
        val content = arrayListOf(ZoomableImage(teacher.profileImageUrl, name))
        // Blank image keys are skipped; the profile image always comes first.
        val otherImages = teacher.otherProfileImageKeys.mapNotNull {
            if (it.isNotBlank()) ZoomableImage(getThumbnailUrl(it), name) else null
        }
        content.addAll(otherImages)

        // An empty extra-key list still opens the viewer with just the profile image.
        startActivity(ZoomableImageActivity.createIntent(this, content))
    }

    /**
     * The same key serves as the long extra name and as the deep-link query parameter name read as
     * a string in onCreate.
     */
    companion object {
        /**
         * ExtraType: Long
         */
        const val EXTRA_TEACHER_ID = "teacherId"

        /**
         * NEW_TASK lets a non-activity context start the screen, and CLEAR_TOP clears activities
         * above an existing instance in the task.
         */
        fun createIntent(context: Context, teacherId: Long): Intent {
            return Intent(context, TeacherProfileActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(EXTRA_TEACHER_ID, teacherId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar(binding.toolbar)
        binding.toolbarTitle.text = getString(R.string.teacher_profile_title)

        // Deep-link parameters arrive as string extras, so the id is parsed here. A missing or
        // non-numeric value becomes -1.
        val teacherId = if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            intent.getStringExtra(EXTRA_TEACHER_ID)?.toLongOrNull() ?: -1L
        } else {
            intent.getLongExtra(EXTRA_TEACHER_ID, -1L)
        }
        // -1 is the "no id" sentinel for both extra kinds, so the screen closes with an error
        // toast before any tracking or loading happens.
        if (teacherId == -1L) {
            showToast(R.string.error_occurred)
            finish()
            return
        }

        trackScreen(QandaScreen.teacher_profile_detail)

        // Each emission rebinds the whole screen, so a repeated load replaces the earlier content
        // instead of adding to it.
        viewModel.teacherInfo.observe(this) { info ->
            onTeacherLoaded(info.teacher, info.statistics, info.reviewedQuestions)
        }
        viewModel.actionEvent.observe(this, ::processEvent)
        viewModel.presentCoin.observe(this) { canPresent -> onPresentCoinChecked(canPresent) }
        // Errors are only logged; no message is shown for them.
        viewModel.errorEvent.observe(this, Logger::e)

        // The observers are attached before the load is requested.
        viewModel.initialize(teacherId)
    }

    /**
     * Statistics and reviews come with the teacher, in one load.
     */
    private fun onTeacherLoaded(teacher: Teacher, statistics: TeacherStatistics, reviews: List<ShortQuestion>) {
        // Stored before binding so that a later send-garnet answer can find the teacher; until the
        // first load it stays null and that answer is dropped.
        loadedTeacher = teacher
        bindTeacher(teacher)
        bindStatistics(statistics)
        // The current user's id goes to each review row along with the review.
        renderReviews(teacher.id, viewModel.userId, reviews)
    }

    private fun bindTeacher(teacher: Teacher) {
        binding.run {
            imgvProfile.loadImage(teacher.profileImageUrl)
            // Listeners are set again on every load, which also creates fresh click-throttle
            // objects with lastClickTime reset to zero.
            imgvProfile.setOnClickListener { openImageZoom(teacher) }
            // A blank nickname falls back to a generic label. The same fallback is passed when
            // sending.
            txtvNickname.text = teacher.nickname.ifBlank { getString(R.string.no_nickname_anothers) }
            txtvInfo.text = teacher.school
            // A blank introduction shows a placeholder. Otherwise the text is wrapped in quotes,
            // e.g. hello becomes "hello".
            txtvSelfIntro.text = teacher.selfIntro.let {
                if (it.isBlank()) getString(R.string.teacher_no_self_intro)
                else "\"${teacher.selfIntro}\""
            }
            // The wallet is checked first: more than 1000 coins opens the send screen, otherwise
            // the shop (see onPresentCoinChecked).
            btnSendGarnet.setOnClickListener { viewModel.presentCoin() }
            btnMoreReview.setOnClickListener {
                openTeacherReviews(teacher.id)
            }
            btnLike.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L
                override fun onClick(v: View) {
                    // Ignore clicks within 2 seconds of the last handled one
                    val now = System.currentTimeMillis()
                    // For example, a click at 5000 ms after a handled one at 3500 ms is 1500 ms
                    // apart and is dropped; one at 5600 ms goes through.
                    if (now - lastClickTime < 2_000) {
                        return
                    }
                    lastClickTime = now

                    // The selected state decides the call: an unselected button asks to like, a
                    // selected one asks to cancel the like. Both are decided before any server
                    // answer changes the state.
                    if (!btnLike.isSelected) {
                        viewModel.likeTeacher()
                    } else {
                        viewModel.cancelLikeTeacher()
                    }
                }
            })
            btnReject.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L
                override fun onClick(v: View) {
                    // Ignore clicks within 2 seconds of the last handled one
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime < 2_000) {
                        return
                    }
                    lastClickTime = now

                    // Same rule as the like button: an unselected button rejects, a selected one
                    // cancels the rejection.
                    if (!btnReject.isSelected) {
                        viewModel.rejectTeacher()
                    } else {
                        viewModel.cancelRejectTeacher()
                    }
                }
            })
        }
    }

    private fun onPresentCoinChecked(canPresent: Boolean) {
        // A wallet answer that arrives before any teacher is loaded is ignored.
        val teacher = loadedTeacher ?: return
        if (canPresent) {
            startActivity(
                SendGarnetActivity.createIntent(
                    this,
                    teacher.id.toInt(),
                    teacher.nickname.ifBlank { getString(R.string.no_nickname_anothers) }
                )
            )
        } else {
            openMembershipOrShop()
        }
    }

    /**
     * Not enough coins to send: the shop opens on its membership page.
     */
    private fun openMembershipOrShop() {
        startActivity(CoinShopActivity.newIntentWithoutQuestion(this, CoinShopPage.MEMBERSHIP))
    }

    private fun bindStatistics(statistics: TeacherStatistics) {
        binding.run {
            // The accumulated answer count is preformatted by the statistics object and the
            // average rating is passed as it is into the format string.
            txtvStatistics.text = getString(
                R.string.teacher_statistics_format,
                statistics.formatAccumulatedAnswerCount(),
                statistics.satisfactionSummary.averageRating
            )
            bindRanking(statistics.satisfactionSummary)
            bindSubject(statistics.specialtySubject)
            likeCount = statistics.likeCount
            txtvLikeCount.text = getString(R.string.people_count_format, likeCount)
            // Like is applied before reject, so if both flags are true the reject call clears the
            // like and the reject state wins.
            setLikeState(statistics.didLike)
            setRejectState(statistics.didReject)
            // The action buttons are made visible only after their selected states are set from
            // the loaded data.
            buttonContainer.visibility = View.VISIBLE
        }
    }

    private fun bindRanking(summary: TeacherStatistics.Summary) {
        // The same rank text fills both the ranking line and the rank under the nickname.
        summary.rank.run {
            // An empty rank shows the fallback total-ranking text and hides the nickname rank.
            if (!TextUtils.isEmpty(this)) {
                binding.txtvRank.text = this
                binding.txtvNicknameRank.visibility = View.VISIBLE
                binding.txtvNicknameRank.text = this
            } else {
                binding.txtvRank.text = getString(R.string.teacher_total_ranking_null)
                binding.txtvNicknameRank.visibility = View.GONE
            }
        }
    }

    private fun bindSubject(subject: TeacherStatistics.SpecialtySubject) {
        subject.name.run {
            if (!TextUtils.isEmpty(this)) {
                // The subject name is inserted through the format string resource; an empty name
                // uses the fallback text instead.
                binding.txtvSubjectExport.text = String.format(getString(R.string.teacher_subject_export_format), subject.name)
            } else {
                binding.txtvSubjectExport.text = getString(R.string.teacher_subject_export_null)
            }
        }
        // Only the five listed subject types get an icon; any other type hides the icon and shows
        // the no-subject view.
        when (subject.type) {
            TeacherStatistics.SpecialtySubject.Type.MATH -> {
                binding.imgvSubjectExport.setImageResource(R.drawable.export_math)
            }
            TeacherStatistics.SpecialtySubject.Type.SCIENCE -> {
                binding.imgvSubjectExport.setImageResource(R.drawable.export_science)
            }
            TeacherStatistics.SpecialtySubject.Type.SOCIETY -> {
                binding.imgvSubjectExport.setImageResource(R.drawable.export_society)
            }
            TeacherStatistics.SpecialtySubject.Type.KOREAN -> {
                binding.imgvSubjectExport.setImageResource(R.drawable.export_korean)
            }
            TeacherStatistics.SpecialtySubject.Type.ENGLISH -> {
                binding.imgvSubjectExport.setImageResource(R.drawable.export_english)
            }
            else -> {
                binding.txtvSubjectExportNull.visibility = View.VISIBLE
                binding.imgvSubjectExport.visibility = View.GONE
            }
        }
    }

    private fun renderReviews(teacherId: Long, userId: Int, reviews: List<ShortQuestion>?) {
        // Clearing first keeps a reload from stacking rows onto the rows of the previous load.
        binding.layoutReviews.removeAllViews()
        // A null or empty list shows the single no-content row.
        if (reviews.isNullOrEmpty()) {
            View.inflate(this, R.layout.item_review_no_content, null)
                .run { binding.layoutReviews.addView(this) }
        } else {
            // Questions without an accepted answer are skipped, so a non-empty list where none has
            // one leaves the section with no rows.
            reviews.forEach { review ->
                if (review.acceptedAnswer != null) {
                    ReviewQuestionViewHolder(this).apply {
                        // Tapping any review row opens the full review list, the same as the more
                        // button.
                        onClick = { openTeacherReviews(teacherId) }
                        bind(review, userId)
                    }.run {
                        binding.layoutReviews.addView(this.view)
                    }
                }
            }
        }
    }

    /**
     * Both branches set the same label; only the selected states of the button and count change.
     */
    private fun setLikeState(isSelected: Boolean) {
        if (isSelected) {
            binding.btnLike.isSelected = true
            binding.txtvLike.setText(R.string.btn_like)
            binding.txtvLikeCount.isSelected = true

            // Selecting like clears reject. This cannot loop, because the two setters only call
            // each other with false, and the false branches make no further calls.
            setRejectState(false)
        } else {
            binding.btnLike.isSelected = false
            binding.txtvLike.setText(R.string.btn_like)
            binding.txtvLikeCount.isSelected = false
        }
    }

    private fun setRejectState(isSelected: Boolean) {
        if (isSelected) {
            binding.btnReject.isSelected = true

            // Selecting reject clears like, which also deselects the like count that the decrement
            // checks rely on.
            setLikeState(false)
        } else {
            binding.btnReject.isSelected = false
        }
    }

    /**
     * Each action reports success or failure once; success updates the buttons and the local like
     * count, and either outcome shows its message.
     */
    private fun processEvent(event: TeacherActionEvent) {
        // Results are matched only by event type and its enabled flag; the current button state is
        // not compared with the event.
        when (event) {
            is TeacherActionEvent.Like -> {
                if (event.enabled) onLikeCompleted()
                showToast(if (event.enabled) R.string.snack_like_teacher_success else R.string.snack_like_teacher_error)
            }
            is TeacherActionEvent.Reject -> {
                if (event.enabled) onRejectCompleted()
                showToast(if (event.enabled) R.string.snack_reject_teacher_success else R.string.snack_reject_teacher_error)
            }
            is TeacherActionEvent.LikeCancelled -> {
                if (event.enabled) onUnlikeCompleted()
                showToast(if (event.enabled) R.string.snack_unlike_teacher_success else R.string.snack_unlike_teacher_error)
            }
            is TeacherActionEvent.RejectCancelled -> {
                if (event.enabled) onUnrejectCompleted()
                showToast(if (event.enabled) R.string.snack_unreject_teacher_success else R.string.snack_unreject_teacher_error)
            }
        }
    }

    /**
     * Shared by the more button and each review row; the id is passed as a long extra.
     */
    private fun openTeacherReviews(teacherId: Long) {
        startActivity(
            Intent(this, TeacherReviewListActivity::class.java)
                .putExtra(TeacherReviewListActivity.BUNDLE_KEY_TEACHER_ID, teacherId)
        )
    }

    private fun onLikeCompleted() {
        // The count is raised without checking the previous selection, so each successful like
        // event adds one.
        likeCount++
        binding.txtvLikeCount.text = getString(R.string.people_count_format, likeCount)

        setLikeState(true)
        setRejectState(false)
    }

    private fun onRejectCompleted() {
        // The count drops only if the like was shown, since rejecting clears it.
        if (binding.txtvLikeCount.isSelected) {
            likeCount--

            binding.txtvLikeCount.text = getString(R.string.people_count_format, likeCount)
        }

        // Like is cleared before reject is set, and the cleared like count selection is what the
        // next unlike or reject checks.
        setLikeState(false)
        setRejectState(true)
    }

    private fun onUnlikeCompleted() {
        // The count drops only while the count shows as liked, so a second successful unlike does
        // not lower it twice, e.g. 13 to 12 only once.
        if (binding.txtvLikeCount.isSelected) {
            likeCount--

            binding.txtvLikeCount.text = getString(R.string.people_count_format, likeCount)
        }

        setLikeState(false)
    }

    private fun onUnrejectCompleted() {
        // The like count is left as it is; undoing a rejection does not restore a like that the
        // rejection removed.
        setRejectState(false)
    }
}
