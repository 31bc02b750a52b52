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
import com.tortario.qanda.baseapp.util.QandaScreen
import com.tortario.qanda.domain.teacher.model.SpecialtySubject
import com.tortario.qanda.domain.teacher.model.SpecialtySubjectType
import com.tortario.qanda.domain.teacher.model.TeacherStatistics
import com.tortario.qanda.garnet.ui.SendGarnetActivity
import com.tortario.qanda.shop.bm.ui.CoinMembershipActivity
import com.tortario.qanda.shop.bm.ui.MembershipFirebaseLogger
import com.tortario.qanda.shop.ui.CoinShopActivity
import com.tortario.qanda.shop.ui.CoinShopPage
import com.tortario.qanda.zoom.ui.ZoomableImageActivity

import dagger.hilt.android.AndroidEntryPoint

import databinding.ActivityViewTeacherProfileBinding

import io.reactivex.rxjava3.core.Completable

import javax.inject.Inject

import tracker.FirebaseTracker

import image.ImageLoader

import util.ScreenTracker
import util.ToastHelper

import kotlin.LazyThreadSafetyMode

import teacher.Teacher
import teacher.TeacherRanking

import review.TeacherReview

import logger.Logger

import callback.LikeCallback

import uihelper.UiHelper

@DeepLink
@AndroidEntryPoint
class ViewTeacherProfileActivity : BaseActivity() {
    @Inject lateinit var analyticsTracker: FirebaseTracker

    @Inject
    lateinit var uiHelper: UiHelper

    private var likeCount = 0
    private val viewModel by viewModels<TeacherProfileViewModel>()
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityViewTeacherProfileBinding.inflate(layoutInflater) }
    @Inject lateinit var membershipLogger: MembershipFirebaseLogger

    private fun openImageZoom(teacher: Teacher) {
        val name = teacher.nickname
        val content = arrayListOf(ZoomableImage(teacher.profileImageUrl, name))
        // With null images, only the profile image is shown.
        val otherImages = teacher.images?.map {
            val originUrl = ToastHelper.getImageUrl(this, it)
            ZoomableImage(originUrl, name)
        }
        otherImages?.let { content.addAll(it) }

        // The viewer opens at index 0, which is always the profile image added first.
        startActivity(ZoomableImageActivity.createIntent(this, 0, content, false, false))
    }

    companion object {
        /**
         * ExtraType: Integer
         */
        const val EXTRA_TEACHER_ID = "teacherId"

        /**
         * NEW_TASK allows starting from a non-activity context. CLEAR_TOP finishes any activities
         * above an existing instance of this screen in the task.
         */
        fun createIntent(context: Context, teacherId: Int): Intent {
            return Intent(context, ViewTeacherProfileActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(EXTRA_TEACHER_ID, teacherId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar(binding.toolbar)
        binding.toolbarTitle.text = getString(R.string.teacher_profile_title)

        // Deep-link parameters arrive as string extras, so the id is parsed here. A non-numeric
        // value becomes -1. A missing value throws, because the catch covers only
        // NumberFormatException.
        val teacherId = if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            try {
                val paramedId = intent.getStringExtra(EXTRA_TEACHER_ID) ?: error("Required value was null.")
                paramedId.toInt()
            } catch (e: NumberFormatException) {
                -1
            }
        } else {
            // A missing extra yields -1, the same value used for an unparsable deep-link id.
            intent.getIntExtra(EXTRA_TEACHER_ID, -1)
        }

        ScreenTracker.logScreen(this, QandaScreen.teacher_profile_detail)

        disposables().add(
            viewModel.getTeacher(teacherId)
                .subscribe({ teacher -> onTeacherLoaded(teacherId, teacher) }, Logger::logError)
        )
    }

    /**
     * Statistics and reviews are requested only after the teacher loads. The two are independent,
     * so either may finish first.
     */
    private fun onTeacherLoaded(teacherId: Int, teacher: Teacher) {
        bindTeacher(teacher)

        disposables().add(
            viewModel.getTeacherStatistics(teacherId)
                .subscribe({ onStatisticsLoaded(teacher, it) }, Logger::logError)
        )

        disposables().add(
            viewModel.getReviews(teacherId)
                .subscribe({ reviews -> onReviewsLoaded(teacher, reviews) }, Logger::logError)
        )
    }

    private fun onStatisticsLoaded(teacher: Teacher, statistics: TeacherStatistics) {
        bindStatistics(teacher, statistics)
    }

    private fun onReviewsLoaded(teacher: Teacher, reviews: List<TeacherReview>) {
        // Reviews are rendered only inside withMe's callback, because each review is bound with
        // the user's id.
        withMe({ user ->
            renderReviews(teacher.id, user.id, reviews)
        })
    }

    private fun bindTeacher(teacher: Teacher) {
        binding.run {
            ImageLoader.load(imgvProfile, teacher.profileImageUrl)
            imgvProfile.setOnClickListener { openImageZoom(teacher) }
            // A null nickname falls back to a generic label. The same fallback is passed when
            // sending.
            txtvNickname.text = teacher.nickname ?: getString(R.string.no_nickname_anothers)
            txtvInfo.text = teacher.info
            // A blank or null introduction shows a placeholder. Otherwise the text is wrapped in
            // quotes, e.g. hello becomes "hello".
            txtvSelfIntro.text = teacher.selfIntroduction.let {
                if (it.isNullOrBlank()) getString(R.string.teacher_no_self_intro)
                else "\"${teacher.selfIntroduction}\""
            }
            btnSendGarnet.setOnClickListener {
                disposables().add(
                    viewModel.getMyCoin()
                        .subscribe(
                            { coin ->
                                if (coin > 1000L) {
                                    startActivity(
                                        SendGarnetActivity.createIntent(
                                            this@ViewTeacherProfileActivity,
                                            teacher.id,
                                            teacher.nickname
                                                ?: getString(R.string.no_nickname_anothers)
                                        )
                                    )
                                } else {
                                    openMembershipOrShop()
                                }
                            },
                            Logger::logError
                        )
                )
            }
            layoutReviewHeader.btnMore.setOnClickListener {
                openTeacherReviews(teacher.id)
            }
            btnLike.setOnClickListener(object : View.OnClickListener {
                // Each listener keeps its own timestamp, so like and reject are throttled
                // independently. Starting at 0 lets the first click through.
                private var lastClickTime = 0L
                override fun onClick(v: View) {
                    // Ignore clicks within 2 seconds of the last handled one
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime < 2_000) {
                        return
                    }
                    lastClickTime = now

                    // The current selected state decides whether this click likes or unlikes.
                    if (!btnLike.isSelected) {
                        likeTeacher(teacher.id)
                    } else {
                        unlikeTeacher(teacher.id)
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

                    if (!btnReject.isSelected) {
                        rejectTeacher(teacher.id)
                    } else {
                        unrejectTeacher(teacher.id)
                    }
                }
            })
        }
    }

    private fun openMembershipOrShop() {
        // Existing members go to the membership screen. Everyone else opens the shop on its
        // membership page.
        if (localStore().hasMembership()) {
            val intent = Intent(this@ViewTeacherProfileActivity, CoinMembershipActivity::class.java)
            startActivity(intent)
        } else {
            startActivity(
                CoinShopActivity.createIntent(
                    this@ViewTeacherProfileActivity,
                    CoinShopPage.MEMBERSHIP
                )
            )
        }
    }

    private fun bindStatistics(teacher: Teacher, statistics: TeacherStatistics) {
        binding.run {
            txtvLikeCount.text = getString(R.string.people_count_format).format(statistics.likeCount)
            txtvStatistics.text = statistics.statisticsText
            bindRanking(statistics.ranking)
            bindSubject(statistics.specialtySubject)
            // This seeds the local counter. Later like, unlike and reject adjust it locally
            // instead of refetching statistics.
            likeCount = statistics.likeCount
            txtvLikeCount.text = getString(R.string.people_count_format, likeCount)
            setLikeState(statistics.isLiked)
            setRejectState(statistics.isRejected)
            // Buttons are revealed only after the like and reject states are bound. The click
            // handlers read isSelected to choose the action, so the states must be set first.
            buttonContainer.visibility = View.VISIBLE
        }
    }

    private fun bindRanking(ranking: TeacherRanking?) {
        // With no ranking, the rank views keep their layout defaults.
        if (ranking == null) return
        ranking.rankNickname.run {
            // An empty rank nickname shows the fallback total-ranking text and hides the nickname
            // rank.
            if (!TextUtils.isEmpty(this)) {
                binding.txtvRank.text = this
                binding.txtvNicknameRank.visibility = View.VISIBLE
                binding.txtvNicknameRank.text = this
            } else {
                binding.txtvRank.text = getString(R.string.teacher_total_ranking_null)
                binding.txtvNicknameRank.visibility = View.GONE
            }
        }
        binding.rankingCounter.countTo(ranking.rank, 2_000)
    }

    private fun bindSubject(subject: SpecialtySubject?) {
        // With no subject, the fallback text and null label are shown and the icon is hidden.
        if (subject == null) {
            binding.txtvSubjectExport.text = getString(R.string.teacher_subject_export_null)
            binding.txtvSubjectExportNull.visibility = View.VISIBLE
            binding.imgvSubjectExport.visibility = View.GONE
            return
        }
        subject.name.run {
            if (!TextUtils.isEmpty(this)) {
                binding.txtvSubjectExport.text = String.format(getString(R.string.teacher_subject_export_format), subject.name)
            } else {
                binding.txtvSubjectExport.text = getString(R.string.teacher_subject_export_null)
            }
        }
        when (subject.type) {
            SpecialtySubjectType.MATH -> {
                binding.imgvSubjectExport.setImageResource(R.drawable.export_math)
            }
            SpecialtySubjectType.SCIENCE -> {
                binding.imgvSubjectExport.setImageResource(R.drawable.export_science)
            }
            SpecialtySubjectType.SOCIETY -> {
                binding.imgvSubjectExport.setImageResource(R.drawable.export_society)
            }
            SpecialtySubjectType.KOREAN -> {
                binding.imgvSubjectExport.setImageResource(R.drawable.export_korean)
            }
            SpecialtySubjectType.ENGLISH -> {
                binding.imgvSubjectExport.setImageResource(R.drawable.export_english)
            }
            else -> {
                binding.txtvSubjectExportNull.visibility = View.VISIBLE
                binding.imgvSubjectExport.visibility = View.GONE
            }
        }
    }

    private fun renderReviews(teacherId: Int, userId: Int, reviews: List<TeacherReview>?) {
        // Existing children are cleared so a repeated render does not append duplicates.
        binding.layoutReviews.removeAllViews()
        // Both a null list and an empty list show the no-content placeholder.
        if (reviews.isNullOrEmpty()) {
            View.inflate(this, R.layout.item_review_no_content, null)
                .run { binding.layoutReviews.addView(this) }
        } else {
            reviews.forEach { review ->
                if (review.content != null) {
                    ReviewQuestionViewHolder(this).apply {
                        setOnReviewClickListener { openTeacherReviews(teacherId) }
                        bind(review, userId)
                    }.run {
                        binding.layoutReviews.addView(this.view)
                    }
                }
            }
        }
    }

    /**
     * Like and reject are kept mutually exclusive. Selecting one clears the other. The inner call
     * always passes false, which never calls back, so the two methods cannot recurse endlessly.
     */
    private fun setLikeState(isSelected: Boolean) {
        if (isSelected) {
            binding.btnLike.isSelected = true
            binding.txtvLike.setText(R.string.btn_like)
            binding.txtvLikeCount.isSelected = true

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

            setLikeState(false)
        } else {
            binding.btnReject.isSelected = false
        }
    }

    private fun likeTeacher(teacherId: Int) {
        viewModel.likeTeacher(teacherId, onLikeCompleted(), object : LikeCallback {
            override fun onSuccess() {
                ToastHelper.showMessage(this@ViewTeacherProfileActivity, R.string.snack_like_teacher_success)
            }

            override fun onError() {
                ToastHelper.showMessage(this@ViewTeacherProfileActivity, R.string.snack_like_teacher_error)
            }
        })
    }

    private fun rejectTeacher(teacherId: Int) {
        viewModel.rejectTeacher(teacherId, onRejectCompleted(), object : LikeCallback {
            override fun onSuccess() {
                ToastHelper.showMessage(this@ViewTeacherProfileActivity, R.string.snack_reject_teacher_success)
            }

            override fun onError() {
                ToastHelper.showMessage(this@ViewTeacherProfileActivity, R.string.snack_reject_teacher_error)
            }
        })
    }

    private fun unlikeTeacher(teacherId: Int) {
        viewModel.unlikeTeacher(teacherId, onUnlikeCompleted(), object : LikeCallback {
            override fun onSuccess() {
                ToastHelper.showMessage(this@ViewTeacherProfileActivity, R.string.snack_unlike_teacher_success)
            }

            override fun onError() {
                ToastHelper.showMessage(this@ViewTeacherProfileActivity, R.string.snack_unlike_teacher_error)
            }
        })
    }

    private fun unrejectTeacher(teacherId: Int) {
        viewModel.unrejectTeacher(teacherId, onUnrejectCompleted(), object : LikeCallback {
            override fun onSuccess() {
                ToastHelper.showMessage(this@ViewTeacherProfileActivity, R.string.snack_unreject_teacher_success)
            }

            override fun onError() {
                ToastHelper.showMessage(this@ViewTeacherProfileActivity, R.string.snack_unreject_teacher_error)
            }
        })
    }

    private fun openTeacherReviews(teacherId: Int) {
        startActivity(TeacherReviewListActivity.createIntent(this, teacherId))
    }

    private fun onLikeCompleted(): Completable {
        // The body runs each time the returned Completable is subscribed, not when this method is
        // called.
        return Completable.create { onComplete ->
            try {
                likeCount++

                binding.txtvLikeCount.text = getString(R.string.people_count_format, likeCount)
            } catch (e: NumberFormatException) {
                Logger.logError(e)
            }

            setLikeState(true)
            setRejectState(false)
        }
    }

    private fun onRejectCompleted(): Completable {
        return Completable.create { onComplete ->
            if (binding.txtvLikeCount.isSelected) {
                likeCount--

                binding.txtvLikeCount.text = getString(R.string.people_count_format, likeCount)
            }

            setLikeState(false)
            setRejectState(true)
        }
    }

    private fun onUnlikeCompleted(): Completable {
        return Completable.create { onComplete ->
            if (binding.txtvLikeCount.isSelected) {
                likeCount--

                binding.txtvLikeCount.text = getString(R.string.people_count_format, likeCount)
            }

            setLikeState(false)
        }
    }

    private fun onUnrejectCompleted(): Completable {
        return Completable.create { onComplete ->
            setRejectState(false)
        }
    }
}
