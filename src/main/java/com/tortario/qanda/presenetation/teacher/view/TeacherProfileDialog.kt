/*
 * Shows a teacher's profile in a dialog whose view binding is built and installed while the dialog
 * is constructed. Callers fill it in two steps: bindTeacher sets images, texts and click handlers,
 * and bindStatistics sets the like, answer, rank and rating figures. Neither call depends on the
 * other, so they can run in either order.
 */
package com.tortario.qanda.presenetation.teacher.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView

import app.module.base.dialog.BaseDialog
import app.module.base.image.bind
import app.module.base.text.setColorSpans
import app.module.domain.model.TeacherInfo
import app.module.main.databinding.DialogTeacherProfileBinding
import app.module.main.presentation.teacher.view.LikeClickListener

import com.tortario.baseapp.chat.ZoomableImage
import com.tortario.domain.accounts.TeacherStatistics
import com.tortario.qanda.R

import io.reactivex.a_2

import kotlin.jvm.internal.Ref

class TeacherProfileDialog(context: Context) : BaseDialog(context) {
    /**
     * The apply block runs during construction. requestWindowFeature has to come before
     * setContentView, because Android rejects feature requests once content is set.
     */
    private val binding = DialogTeacherProfileBinding.inflate(LayoutInflater.from(context), null, false).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(root)
        btnClose.setOnClickListener { dismiss() }
    }

    /**
     * This is read only inside bindTeacher, so set it before that call. When it is true, the like
     * label shrinks to 12 sp.
     */
    var compactLayout = false

    var btnMoreClicked: (TeacherInfo) -> Unit = {}
    var showTeacherImages: (ArrayList<ZoomableImage>) -> Unit = {}

    var likeListener: ((a_2) -> Unit) = {}
    var reportListener: ((a_2) -> Unit) = {}

    /**
     * Holds the last count from bindStatistics and stays at defaultValue (0) until statistics
     * arrive.
     */
    private var likeCount = defaultValue

    /**
     * Only the selected state of btnLike and txtvLikeCount follows didLike. The label is set to
     * btn_like in both branches.
     */
    private fun setLikedState(didLike: Boolean) {
        if (didLike) {
            binding.btnLike.isSelected = true
            binding.txtvLike.setText(R.string.btn_like)
            binding.txtvLikeCount.isSelected = true
        } else {
            binding.btnLike.isSelected = false
            binding.txtvLike.setText(R.string.btn_like)
            binding.txtvLikeCount.isSelected = false
        }
    }

    private fun bindBoldCount(view: TextView, count: Int) {
        view.text = view.context.getString(R.string.people_count_format_bold, count).setColorSpans()
    }

    /**
     * A null statistics object leaves every view unchanged, and a null satisfactionSummary leaves
     * only rank and rating unchanged. TextUtils.isEmpty treats a null rankingText like an empty
     * one, so both cases show teacher_total_ranking_null.
     */
    fun bindStatistics(statistics: TeacherStatistics?) {
        statistics?.let {
            likeCount = it.likeCount
            bindBoldCount(binding.txtvLikeCount, likeCount)
            binding.txtvAnsweredCount.text = it.formatAccumulatedAnswerCount()
            it.satisfactionSummary?.let { s ->
                if (!TextUtils.isEmpty(s.rankingText)) {
                    binding.txtvTotalRank.text = s.rankingText
                } else {
                    binding.txtvTotalRank.text = context.getString(R.string.teacher_total_ranking_null)
                }
                binding.txtvRatingAverage.text = s.ratingAverage.toString()
            }
            setLikedState(it.isDidLike)
        }
    }

    fun bindTeacher(teacher: TeacherInfo?) {
        teacher ?: return

        teacher.let {
            binding.imgvProfile.bind(it.profileImageUrl)
            binding.imgvBackground.bind(it.profileImageUrl)
            // Tapping the avatar passes a one-element list holding the profile image URL to
            // showTeacherImages. The same URL also fills the background image.
            binding.imgvProfile.setOnClickListener { v ->
                showTeacherImages(ArrayList<ZoomableImage>().apply { add(ZoomableImage(url = it.profileImageUrl)) })
            }
        }

        if (compactLayout) {
            binding.txtvLike.textSize = 12f
        }

        teacher.let { teacher ->
            binding.txtvNickname.text = teacher.nickname ?: context.getString(R.string.no_nickname_anothers)
            binding.txtvSchool.text = teacher.school
            binding.txtvSelfIntro.text = teacher.selfIntro ?: context.getString(R.string.teacher_no_self_intro)
        }

        binding.btnMore.setOnClickListener { btnMoreClicked(teacher) }

        // Clicks on the like button are throttled to one per 2000 ms
        val lastClickTime = Ref.LongRef()
        // A new LongRef is made on every bindTeacher call, so each new listener keeps its own
        // last-click time.
        binding.btnLike.setOnClickListener(LikeClickListener(lastClickTime, 2000L, binding, this))
    }
    companion object {
        const val defaultValue = 0
    }
}
