/*
 * Shows a teacher's profile in a bottom sheet, built from a profile object passed in the fragment
 * arguments. A caller creates the fragment with newInstance, which bundles the profile, and then
 * calls showDialog. onCreateDialog sizes the sheet once it is on screen, onCreateView inflates the
 * binding, and onViewCreated fills the views and attaches two click listeners. Both listeners use
 * the fragment's lazily resolved logger, log an event with the profile id, start an activity, and
 * ignore repeated taps within an interval.
 */
package com.tortario.baseapp.popup

import android.app.Dialog
import android.os.Bundle
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager

import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.baseapp.chat.ZoomableImage
import com.tortario.baseapp.utils.payment.QandaPremiumFirebaseLogger
import com.tortario.baseapp.view.NavigatorProvider
import com.tortario.domain.entity.videoExplanation.VideoExplanationTeacherProfile
import com.tortario.domain.entity.webview.WebViewExplanationVideo

import dagger.hilt.android.EntryPointAccessors

import databinding.DialogVideoExplanationTeacherProfileBinding
import databinding.ItemTeacherProfileTagBinding

import di.FirebaseLoggerDependencies

import g5.a_2

import image.load
import image.loadImage

import res.R

import util.addExtra
import util.argument
import com.tortario.qanda.schoolexam.omr.dpToPx
import util.getScreenHeight

class VideoExplanationTeacherProfileDialogFragment : BottomSheetDialogFragment() {
    private var _binding: DialogVideoExplanationTeacherProfileBinding? = null
    /**
     * Throws IllegalArgumentException if it is read before onCreateView assigns _binding, so only
     * use it from onViewCreated onward.
     */
    private val binding get() = requireNotNull(_binding)
    /**
     * When this is null, onViewCreated fills nothing and attaches no listeners, so the sheet shows
     * the layout's defaults.
     */
    private val profile: VideoExplanationTeacherProfile? by argument()
    /**
     * The logger is resolved from the application's Hilt entry point on first use. That needs an
     * attached context, and the first use is in onViewCreated or a click.
     */
    private val qandaPremiumFirebaseLogger: QandaPremiumFirebaseLogger by lazy {
        EntryPointAccessors.fromApplication(
            requireContext().applicationContext,
            FirebaseLoggerDependencies::class.java
        ).qandaPremiumFirebaseLogger()
    }

    /**
     * Uses the class's canonical name as the fragment tag and goes through the overridden show
     * below.
     */
    fun showDialog(manager: FragmentManager) {
        show(
            manager,
            VideoExplanationTeacherProfileDialogFragment::class.java.canonicalName
        )
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The bottom sheet container can only be found after the dialog is shown. If the
            // lookup returns null, the sheet keeps its default size and behavior.
            setOnShowListener {
                val bottomSheetDialog = it as BottomSheetDialog
                bottomSheetDialog.findViewById<FrameLayout?>(MaterialR.id.design_bottom_sheet)?.run {
                    val marginTop = (24).dpToPx()
                    val systemStatusBarHeight = (56).dpToPx()

                    // The sheet fills the screen except for a gap at the top
                    val height = getScreenHeight(requireContext()) - systemStatusBarHeight - marginTop
                    // Reassigning layoutParams applies the new height. For example, with a 2000px
                    // screen and dpToPx results of 112 and 48, the height becomes 1840.
                    val params = layoutParams as ViewGroup.LayoutParams
                    params.height = height
                    layoutParams = params

                    // The behavior belongs to this container and is given the same computed
                    // height, so the sheet's settings match the fixed size.
                    val bottomSheetBehavior = BottomSheetBehavior.from(this)
                    bottomSheetBehavior.q0(3)
                    bottomSheetBehavior.p0(true)
                    bottomSheetBehavior.m0(height)
                }
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The dialog is only shown when the manager returns false from both checks. Otherwise the
        // call does nothing and no error is raised.
        if (!manager.G0() && !manager.M0()) {
            super.show(manager, tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the same style that getTheme returns.
        setStyle(
            STYLE_NORMAL, R.style.BottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to container, because the dialog adds the returned root
        // itself.
        _binding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_video_explanation_teacher_profile, container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profile?.let {
            qandaPremiumFirebaseLogger.logEvent("creator_info_view", it.Id.toString())
            with(binding) {
                binding.tvName.text = it.tutorName
                binding.tvEducation.text = it.university
                binding.tvTitle.text = it.header
                // The avatar load is configured with an a_2 instance passed to r.
                binding.ivProfile.load(it.tutorAvatar) {
                    r(a_2())
                }
                binding.ivVideoThumbnail.loadImage(it.videoThumbnail)
                binding.ivProfile.setOnClickListener(
                    ProfileClickListener(500L, this@VideoExplanationTeacherProfileDialogFragment, it)
                )
                // Builds one bulleted line per career entry. The bullet uses a 20px gap and takes
                // the text view's default color, so it matches the text.
                binding.tvTeacherHighLights.text = buildSpannedString {
                    it.Career.orEmpty().forEachIndexed { index, videoExplanationTeacherProfileCareerModel ->
                        val span = BulletSpan(20, binding.tvTeacherHighLights.textColors.defaultColor)
                        val start = length
                        // Every title except the last gets a trailing newline, so the text doesn't
                        // end in an empty bulleted line. With three titles, two newlines are
                        // added. With a null or empty list, the text is empty.
                        if (index != it.Career?.lastIndex) {
                            appendLine(videoExplanationTeacherProfileCareerModel.title)
                        } else {
                            append(videoExplanationTeacherProfileCareerModel.title)
                        }
                        // The span covers the title and any newline just appended, which makes
                        // each bullet line a separate paragraph.
                        setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
                binding.tvMessage.text = it.message
                binding.tvAuthor.text = it.reviewImprovementLabel
                // Inside this loop, it is the tag, not the profile. Each tag inflates its own item
                // view, which is appended to flexReview in list order.
                it.reviewImprovementTags.orEmpty().forEach {
                    val layout = ItemTeacherProfileTagBinding.inflate(layoutInflater)
                    layout.tagName = it.tagNameWithSharp
                    binding.flexReview.addView(layout.root)
                }
                // Exactly one of the no-video text and the video container is visible. The video
                // listener is attached either way.
                binding.tvNoVideo.isVisible = it.isRecommendTagVisible()
                binding.containerVideo.isVisible = !it.isRecommendTagVisible()
                binding.containerVideo.setOnClickListener(
                    BestVideoClickListener(
                        500L,
                        this@VideoExplanationTeacherProfileDialogFragment,
                        it
                    )
                )
            }
        }
    }

    /**
     * Opens the tutor avatar in the zoomable image screen with rotation disabled.
     */
    inner class ProfileClickListener(
        private val interval: Long,
        private val owner: VideoExplanationTeacherProfileDialogFragment,
        private val profile: VideoExplanationTeacherProfile,
    ) : View.OnClickListener {
        /**
         * Starts at 0, so the first click always passes the interval check.
         */
        private var lastClick: Long = 0
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            val difference = now - lastClick
            // Clicks within the interval after the last handled one are ignored
            if (difference < interval) return

            owner.qandaPremiumFirebaseLogger.logEvent("creator_info_profile_click", profile.Id.toString())
            owner.startActivity(
                NavigatorProvider.imageNavigator().zoomableImageIntent(
                    owner.requireContext(),
                    ZoomableImage(profile.tutorAvatar, "")
                ).apply {
                    addExtra("useRotate" to false)
                }
            )
            // Only handled clicks update lastClick. With a 500ms interval, a tap at t is handled,
            // a tap at t+300 is ignored, and a tap at t+600 is handled. If startActivity throws,
            // lastClick keeps its old value.
            this.lastClick = now
        }
    }

    /**
     * Opens the profile's video in the explanation video screen, marked with the extra
     * isFromSampleVideo set to true.
     */
    inner class BestVideoClickListener(
        private val interval: Long,
        private val owner: VideoExplanationTeacherProfileDialogFragment,
        private val profile: VideoExplanationTeacherProfile,
    ) :
        View.OnClickListener {
        private var lastClick: Long = 0
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            val difference = now - lastClick
            // Clicks within the interval after the last handled one are ignored
            if (difference < interval) return

            // A null alternativeLink or kollusToken is replaced by an empty string before the
            // video object is created, and the whole profile is passed along with them.
            owner.qandaPremiumFirebaseLogger.logEvent("creator_info_best_video_click", profile.Id.toString())
            owner.startActivity(
                NavigatorProvider.videoNavigator()
                    .explanationVideoIntent(
                        owner.requireContext(),
                        WebViewExplanationVideo.create(
                            profile.alternativeLink ?: "",
                            profile.kollusToken ?: "",
                            profile
                        )
                    )
                    .apply {
                        addExtra("isFromSampleVideo" to true)
                    }
            )
            this.lastClick = now
        }
    }

    companion object {
        fun newInstance(profile: VideoExplanationTeacherProfile): VideoExplanationTeacherProfileDialogFragment {
            return VideoExplanationTeacherProfileDialogFragment().apply {
                // Stores the profile under the key "profile", which is the same name as the
                // property that reads it back.
                arguments = bundleOf(
                    "profile" to profile
                )
            }
        }
    }
}
