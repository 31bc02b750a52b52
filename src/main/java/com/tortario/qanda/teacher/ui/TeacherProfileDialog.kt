/*
 * Shows one teacher's profile in a dialog, found by the id that show() stores in the fragment
 * arguments. onViewCreated attaches observers to the view model and then calls
 * initialize(teacherId). Teacher info flows into bind, like and unlike results into processEvent,
 * and errors into the logger. The like count lives in viewModel.teacherLevel, not in the loaded
 * info. The liked state is mirrored in the selected flags of btnLike and txtvLikeCount, which the
 * click handler and the event handling both read.
 */
package com.tortario.qanda.teacher.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.getThumbnailUrl
import com.tortario.qanda.baseapp.util.nullIfBlank
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.databinding.DialogTeacherProfileBinding
import com.tortario.qanda.domain.teacher.model.TeacherInfo
import com.tortario.qanda.teacher.model.TeacherActionEvent
import com.tortario.qanda.zoom.ui.ZoomableImageActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Completable
import logging.Logger

@AndroidEntryPoint(DialogFragment::class)
class TeacherProfileDialog : Hilt_TeacherProfileDialog() {

    private val viewModel: TeacherProfileViewModel by viewModels()

    companion object {
        // Stores the id under the key "teacherId", the key onViewCreated reads back, and uses the
        // class's canonical name as the fragment tag.
        fun show(manager: FragmentManager, teacherId: Long) {
            val dialog = TeacherProfileDialog()
            dialog.arguments = bundleOf("teacherId" to teacherId)
            dialog.show(manager, TeacherProfileDialog::class.java.canonicalName)
        }
    }

    /**
     * A host list that likes and unlikes through its own view model (RecentTeacherListActivity) sets these; each is
     * given what marks the dialog liked or not, to run once the request succeeded. Unset, the dialog's view model does it.
     */
    private var onLikeListener: ((Completable?) -> Unit)? = null
    private var onUnlikeListener: ((Completable?) -> Unit)? = null

    fun setOnLikeListener(listener: (Completable?) -> Unit) {
        onLikeListener = listener
    }

    fun setOnUnlikeListener(listener: (Completable?) -> Unit) {
        onUnlikeListener = listener
    }

    /**
     * The delegate binds the view inflated in onCreateView, so binding is only usable between
     * onViewCreated and the view's destruction.
     */
    private val bindingDelegate = viewBinding(DialogTeacherProfileBinding::bind)
    private val binding by bindingDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DialogTeacherProfileBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // -1 is both the read default and the "no id" marker. With no arguments, or no "teacherId"
        // key, the chain yields null and the dialog closes. It returns before any observer is
        // attached or anything is loaded. dismissAllowingStateLoss still dismisses if the state
        // was already saved.
        val teacherId = arguments?.getLong("teacherId", -1L)?.takeIf { it != -1L } ?: run {
            dismissAllowingStateLoss()
            return
        }
        // The observers are attached before initialize(teacherId) starts the view model's work.
        viewModel.teacherInfo.observe(this, ::bind)
        viewModel.actionEvent.observe(this, ::processEvent)
        viewModel.errorEvent.observe(this, Logger::e)

        viewModel.initialize(teacherId)
    }

    private fun bind(info: TeacherInfo) = with(binding) {
        val context = requireContext()
        val teacher = info.teacher
        val statistics = info.statistics
        val satisfactionSummary = statistics.satisfactionSummary

        // The content is made visible only once teacher info has arrived.
        content.isVisible = true

        imgvProfile.loadImage(teacher.profileImageUrl)
        imgvBackground.loadImage(teacher.profileImageUrl)
        // Blank texts from the server fall back to string resources here and in the selfIntro and
        // rank lines below.
        introText.text = teacher.nickname.nullIfBlank() ?: context.getString(R.string.school)
        countText.text = teacher.school
        priceText.text = teacher.selfIntro.nullIfBlank() ?: context.getString(R.string.answer_count)
        // Reads the count from the view model, not from info, so counts already changed by likes
        // in this dialog survive a later bind.
        setBoldCount(txtvLikeCount, viewModel.teacherLevel)
        nameText.text = statistics.formatAccumulatedAnswerCount()
        descriptionText.text = satisfactionSummary.rank.nullIfBlank() ?: context.getString(R.string.teacher_rank)
        ratingText.text = satisfactionSummary.averageRating.toString()
        setLikeState(statistics.didLike)

        // The zoom list starts with the main profile image and adds a thumbnail for each non-blank
        // key. For example, keys ["a", "", null] give two images in total.
        imgvProfile.throttleSingleClick {
            val images = arrayListOf<ZoomableImage>()
            images.add(ZoomableImage(teacher.profileImageUrl, teacher.nickname))
            val otherProfileImageKeys =
                teacher.otherProfileImageKeys.mapNotNull {
                    if (!it.isNullOrBlank()) ZoomableImage(context.getThumbnailUrl(it), teacher.nickname) else null
                }
            images.addAll(otherProfileImageKeys)

            val intent = ZoomableImageActivity.createIntent(context, images)
            startActivity(intent)
        }

        btnMore.throttleSingleClick {
            startActivity(
                Intent(context, TeacherProfileActivity::class.java).apply {
                    // CLEAR_TOP brings an existing TeacherProfileActivity in the task back to the
                    // top instead of stacking another one. NEW_TASK lets the start work from the
                    // dialog's context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("teacherId", teacher.id)
                }
            )

            dismiss()
        }

        // The button's selected flag is the current liked state. When a host listener is set,
        // invoke returns Unit, so the elvis branch never calls the view model. The Completable
        // only changes the count and state once the host subscribes to it. Without a listener, the
        // outcome arrives later through actionEvent.
        btnLike.throttleSingleClick {
            if (!btnLike.isSelected) {
                onLikeListener?.invoke(Completable.fromAction {
                    setBoldCount(txtvLikeCount, ++viewModel.teacherLevel)
                    setLikeState(true)
                }) ?: viewModel.likeTeacher()
            } else {
                onUnlikeListener?.invoke(Completable.fromAction {
                    // Decrements only while the count view is marked liked, so repeated unlikes
                    // cannot push the count down twice. For example, a count of 5 while liked
                    // becomes 4.
                    if (txtvLikeCount.isSelected) setBoldCount(txtvLikeCount, --viewModel.teacherLevel)
                    setLikeState(false)
                }) ?: viewModel.cancelLikeTeacher()
            }
        }
        titleText.setOnClickListener { dismiss() }
    }

    private fun processEvent(actionEvent: TeacherActionEvent) {
        when (actionEvent) {
            is TeacherActionEvent.Like -> {
                // enabled tells success from failure: only success changes the count and the
                // button, while failure just shows a toast.
                if (actionEvent.enabled) {
                    setBoldCount(binding.txtvLikeCount, ++viewModel.teacherLevel)
                    setLikeState(true)
                    showToast(R.string.teacher_bookmark_success)
                } else {
                    showToast(R.string.teacher_bookmark_failed)
                }
            }
            is TeacherActionEvent.LikeCancelled -> {
                if (actionEvent.enabled) {
                    if (binding.txtvLikeCount.isSelected) {
                        setBoldCount(binding.txtvLikeCount, --viewModel.teacherLevel)
                    }
                    setLikeState(false)
                    showToast(R.string.teacher_unbookmark_success)
                } else {
                    showToast(R.string.teacher_unbookmark_failed)
                }
            }
            // The dialog offers no reject button, so reject events are not shown here.
            is TeacherActionEvent.Reject, is TeacherActionEvent.RejectCancelled -> Unit
        }
    }

    /**
     * Formats the count into the bold star-count string resource and converts the result into
     * styled text before setting it.
     */
    private fun setBoldCount(view: TextView, count: Int) {
        val fullText = view.context.getString(
            R.string.star_count_format_bold,
            count
        )
        view.text = fullText.toSpanned()
    }

    /**
     * Sets the selected flag on both the button and the count view; the unlike paths check the
     * count view's flag before decrementing.
     */
    private fun setLikeState(isLiked: Boolean) {
        if (isLiked) {
            binding.btnLike.isSelected = true
            binding.subjectText.setText(R.string.star_bookmarked)
            binding.txtvLikeCount.isSelected = true
        } else {
            binding.btnLike.isSelected = false
            binding.subjectText.setText(R.string.star_bookmarked)
            binding.txtvLikeCount.isSelected = false
        }
    }
}
