/*
 * Shows a tutor's profile in a bottom sheet and tints the status bar while the sheet is fully
 * expanded. `newInstance` converts the domain profile into a parcelable argument stored under
 * "profile", and `onViewCreated` reads it back through `profileDelegate` to fill the views.
 * `onCreateDialog` attaches a slide callback that runs one animator forward or in reverse,
 * depending on the sheet's offset and the current status bar color. The profile picture and the
 * video container open other screens, and each has its own 500 ms click throttle. Analytics events
 * go through a logger obtained from a Hilt entry point.
 */
package com.tortario.qanda.baseapp.ui.dialog

import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.qanda.baseapp.databinding.DialogVideoExplanationTeacherProfileBinding
import com.tortario.qanda.baseapp.databinding.ViewVideoExplanationTeacherVideoCategoryBinding
import com.tortario.qanda.baseapp.model.MembershipVideoSolutionTutorProfileArgument
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.ParcelableArgumentDelegate
import com.tortario.qanda.baseapp.util.getDialogWindow
import com.tortario.qanda.baseapp.util.getFragmentColor
import com.tortario.qanda.baseapp.util.getThemeResourceId
import com.tortario.qanda.domain.membership.model.MembershipVideoSolutionTutorProfile
import coil.load
import coil.transform.CircleCropTransformation
import coil.transform.Transformation
import dagger.hilt.android.EntryPointAccessors

class VideoExplanationTeacherProfileDialogFragment : BottomSheetDialogFragment() {
    /**
     * Lazy because it needs `requireContext()`, so it can only be read after the fragment is
     * attached; its first use is in `onViewCreated`.
     */
    private val premiumFirebaseLogger by lazy {
        EntryPointAccessors.fromApplication(
            requireContext().applicationContext,
            VideoExplanationTeacherProfileModuleDependencies::class.java
        ).premiumFirebaseLogger
    }

    /**
     * Defaults to null; when it is null, `onViewCreated` fills no views and only wires the close
     * button.
     */
    private val profileDelegate = ParcelableArgumentDelegate<MembershipVideoSolutionTutorProfileArgument?>(null)
    private var profile by profileDelegate

    /**
     * Invoked from the slide callback only when the sheet reaches full expansion while the status
     * bar is transparent, just as the tint animation starts.
     */
    var onExpanded: () -> Unit = {}

    /**
     * Set in `onCreateView`; reading `requireBinding` before that throws.
     */
    private var binding: DialogVideoExplanationTeacherProfileBinding? = null
    private val requireBinding: DialogVideoExplanationTeacherProfileBinding
        get() = binding ?: throw IllegalArgumentException("Required value was null.".toString())

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast gives access to `behavior`, which is configured once the dialog is shown.
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        bottomSheetDialog.setOnShowListener {
            // A new animator is built each time the dialog is shown, and it is shared by both
            // branches of the slide callback.
            val expansionAnimator = ValueAnimator.ofFloat(0.7f, 0.65f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    val backgroundColor = Color.BLACK
                    // The animated fraction scales a maximum alpha of 0x55 into the top byte. For
                    // example, 0.7 gives (85 × 0.7).toInt() = 59, which is 0x3B000000.
                    val alpha = (0x55 * value).toInt() shl 24
                    // Keeps the RGB bits of black and replaces its alpha with the computed one.
                    val colorWithAlpha = alpha or (backgroundColor and 0x00ffffff)
                    val window = getDialogWindow()
                    // Skips the write when the color is already the same.
                    if (window != null && window.statusBarColor != colorWithAlpha) {
                        window.statusBarColor = colorWithAlpha
                    }
                }
            }

            bottomSheetDialog.behavior.apply {
                // Opens the sheet fully expanded instead of at its peek height.
                state = BottomSheetBehavior.STATE_EXPANDED

                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // nothing...
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // An offset of 1 means fully expanded. A running animation is never
                        // restarted or reversed halfway through.
                        if (slideOffset == 1F) {
                            if (!expansionAnimator.isRunning) {
                                // Starts the tint only from an exactly transparent status bar.
                                if (getDialogWindow()?.statusBarColor == Color.TRANSPARENT) {
                                    expansionAnimator.start()
                                    onExpanded()
                                }
                            }
                        } else {
                            if (!expansionAnimator.isRunning) {
                                // Reverses the tint only if the status bar currently has a color.
                                if (getDialogWindow()?.statusBarColor != Color.TRANSPARENT) {
                                    expansionAnimator.reverse()
                                }
                            }
                        }
                    }
                })
            }
        }

        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogVideoExplanationTeacherProfileBinding.inflate(inflater, container, false)
        // Gives the navigation bar the theme's `colorSurface` so it matches the sheet.
        getDialogWindow()?.navigationBarColor =
            getFragmentColor(requireContext().getThemeResourceId(com.google.android.material.R.attr.colorSurface))
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        profile?.let {
            premiumFirebaseLogger.logEventWithCreator("creator_info_view", it.id.toString())

            requireBinding.tvProfileName.text = it.name
            requireBinding.tvOrg.text = it.singleQuoteTitle
            requireBinding.tvNickname.text = it.singleQuoteDescription
            requireBinding.ivProfile.load(it.profileImageUrl) {
                transformations(listOf<Transformation>(CircleCropTransformation()))
            }

            requireBinding.ivVideoThumbnail.loadImage(it.videoSolution?.thumbnailUrl)

            // Clicks within the interval after the last handled click are ignored
            var lastClick = 0L
            // Shared by both click throttles below. For example, clicks at 10000, 10300 and 10500
            // ms: the first is handled, the second is ignored (300 < 500), and the third is
            // handled.
            val interval = 500L
            requireBinding.ivProfile.setOnClickListener { _ ->
                val clickTimeMillis = System.currentTimeMillis()
                // `lastClick` starts at 0, so the first click always passes.
                if (clickTimeMillis - lastClick >= interval) {
                    premiumFirebaseLogger.logEventWithCreator("creator_info_profile_click", it.id.toString())
                    // Opens the profile image in the zoomable image screen and passes the two
                    // extras along to it.
                    startActivity(AppNavigatorProvider.appNavigator.createZoomableImageIntent(requireContext(), ZoomableImage(it.profileImageUrl, "")).apply {
                        putExtra("useRotate", false)
                        putExtra("close_icon_type", 2)
                    })
                    lastClick = clickTimeMillis
                }
            }

            // Builds a bulleted list with one career per line. A null `careers` leaves the text
            // empty.
            requireBinding.tvCurriculum.text = SpannableStringBuilder().apply {
                val careers = it.careers?.toList() ?: emptyList()
                careers.forEachIndexed { index, career ->
                    val bulletSpan = BulletSpan(20, requireBinding.tvCurriculum.textColors.defaultColor)
                    val start = this.length

                    // A newline goes between items but not after the last one, so the text has no
                    // trailing blank line. For "A" and "B" the result is "A\nB", with spans [0,2)
                    // and [2,3).
                    if (index != careers.lastIndex) {
                        this.append(career.description)
                        this.append("\n")
                    } else {
                        this.append(career.description)
                    }
                    // Each span covers its description plus its separating newline.
                    setSpan(bulletSpan, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }.let { SpannedString(it) }

            requireBinding.tvOrganization.text = it.organization
            requireBinding.tvVideoTitle.text = it.videoTitle

            // Here `it` is the tag, not the profile. Each tag inflates a chip view without
            // attaching it, then adds it to the chip group.
            it.videoTags?.forEach {
                val videoTagBinding = ViewVideoExplanationTeacherVideoCategoryBinding.inflate(layoutInflater, requireBinding.chipGroup, false)
                videoTagBinding.root.text = it.name
                requireBinding.chipGroup.addView(videoTagBinding.root)
            }

            // These two flags take opposite values from the same `hasVideoSolution()` result.
            requireBinding.tvNoVideo.isVisible = it.hasVideoSolution()
            requireBinding.containerVideo.isGone = it.hasVideoSolution()

            // Separate timestamp from the profile image throttle, but it uses the same `interval`.
            var lastVideoClick = 0L
            requireBinding.containerVideo.setOnClickListener { _ ->
                val clickTimeMillis = System.currentTimeMillis()
                if (clickTimeMillis - lastVideoClick >= interval) {
                    // The event is logged and the timestamp updated even when there is no video
                    // solution to open.
                    premiumFirebaseLogger.logEventWithCreator("creator_info_best_video_click", it.id.toString())
                    it.videoSolution?.let {
                        startActivity(
                            AppNavigatorProvider.videoExplanationNavigator
                                .createVideoExplanationIntent(it.id, requireContext())
                                .apply {
                                    // Tells the opened video screen that it was launched from the
                                    // tutor profile.
                                    putExtra("from", "tutor_profile")
                                }
                        )
                    }
                    lastVideoClick = clickTimeMillis
                }
            }
        }

        requireBinding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Not showing the dialog here avoids a fragment transaction after state is saved or once
        // the manager is destroyed, which the fragment library rejects with an exception.
        if (!manager.isDestroyed && !manager.isStateSaved) {
            super.show(manager, tag)
        }
    }

    companion object {
        fun newInstance(profile: MembershipVideoSolutionTutorProfile?): VideoExplanationTeacherProfileDialogFragment {
            return VideoExplanationTeacherProfileDialogFragment().apply {
                // A null profile is still stored under "profile", as a null value.
                arguments = bundleOf("profile" to profile?.let { profile ->
                    MembershipVideoSolutionTutorProfileArgument(
                        id = profile.id,
                        name = profile.name,
                        organization = profile.organization,
                        profileImageUrl = profile.profileImageUrl,
                        careers = profile.careers?.map {
                            // Each nested domain object is copied field by field into its
                            // parcelable argument counterpart.
                            MembershipVideoSolutionTutorProfileArgument.MembershipVideoSolutionTutorProfileCareerArgument(it.description)
                        },
                        singleQuoteTitle = profile.singleQuoteTitle,
                        singleQuoteDescription = profile.singleQuoteDescription,
                        videoSolution = profile.videoSolution?.let {
                            MembershipVideoSolutionTutorProfileArgument.MembershipVideoSolutionTutorProfileVideoSolutionArgument(
                                it.questionImageUrl, it.id, it.thumbnailUrl
                            )
                        },
                        videoTitle = profile.videoTitle,
                        videoTags = profile.videoTags?.map {
                            MembershipVideoSolutionTutorProfileArgument.MembershipVideoSolutionTutorProfileVideoTagArgument(it.name)
                        },
                    )
                })
            }
        }
    }
}
