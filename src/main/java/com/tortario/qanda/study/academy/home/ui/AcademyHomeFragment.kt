/*
 * Fragment for the academy home screen, with a class header, a lesson list and a content list, all
 * filled from LiveData in AcademyHomeViewModel. Observers map domain data to UI models for the
 * adapters, show or hide progress, empty and error views for each HomeSection, and turn
 * assignment-access, report-URL and error events into navigation or snackbars. Content clicks go
 * through a channel to one coroutine, which handles them one at a time and pauses between them.
 * Saved scroll states are applied once, when the first data arrives after recreation, and loadHome
 * starts the load after every observer and the channel consumer are set up.
 */
package com.tortario.qanda.study.academy.home.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.baseapp.util.scrollToFirstVisibleCenter
import com.tortario.qanda.core.app.showMessage
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.core.graphics.dpToPxFloat
import com.tortario.qanda.core.view.onClick
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.data.common.util.formatDate
import com.tortario.qanda.domain.academy.model.AcademyLessonNotYetException
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.AcademyRegistrationStatus
import com.tortario.qanda.domain.academy.model.AcademyReportUrlInvalidException
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.schoolexam.drawing.ui.QNoteActivity
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import com.tortario.qanda.study.R
import com.tortario.qanda.study.academy.home.model.AssignmentAccessState
import com.tortario.qanda.study.academy.home.model.HomeSection
import com.tortario.qanda.study.academy.home.model.LandingPoint
import com.tortario.qanda.study.academy.home.model.mapClassUiModel
import com.tortario.qanda.study.academy.home.model.mapContentUiModels
import com.tortario.qanda.study.academy.home.model.mapLessonUiModels
import com.tortario.qanda.study.academy.lectureplayer.LectureVideoPlayerActivity
import com.tortario.qanda.study.academy.lectureplayer.YoutubeUtilities
import com.tortario.qanda.study.databinding.FragmentAcademyBinding
import dagger.hilt.android.AndroidEntryPoint
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@AndroidEntryPoint
class AcademyHomeFragment :
    BaseFragment<FragmentAcademyBinding>(FragmentAcademyBinding::inflate) {

    val viewModel by viewModels<AcademyHomeViewModel>()
    /**
     * Channel() with no capacity is a rendezvous channel, so the adapter's trySend succeeds only
     * while the consumer loop waits in its for statement. Clicks that arrive while one is being
     * handled or during the 2-second delay are dropped, not queued.
     */
    val landingPointChannel = Channel<LandingPoint>()
    /**
     * Casts whatever adapter onViewCreated assigned, so it is usable only between onViewCreated
     * and the view's destruction, while binding is valid.
     */
    val lessonAdapter: AcademyHomeLessonAdapter
        get() = binding.lessonList.adapter as AcademyHomeLessonAdapter
    val contentAdapter: AcademyHomeContentAdapter
        get() = binding.contentList.adapter as AcademyHomeContentAdapter

    /**
     * Stores both lists' scroll positions and the content adapter's circuitPosition. If a
     * RecyclerView has no layout manager, a null Parcelable is stored under that key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(
            "lessonListState",
            binding.lessonList.layoutManager?.onSaveInstanceState()
        )
        outState.putParcelable(
            "contentListState",
            binding.contentList.layoutManager?.onSaveInstanceState()
        )
        outState.putInt(
            "circuitIndex",
            contentAdapter.circuitPosition
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the class info box a shape background with all corners rounded to 8dp.
        binding.classInfo.infoContainer.run {
            background = MaterialShapeDrawable(
                ShapeAppearanceModel.Builder()
                    .setAllCornerSizes(dpToPxFloat(8))
                    .build()
            )
        }
        // The selection dialog is a child of this fragment, tagged with this class's canonical
        // name.
        binding.classInfo.more.onClick {
            AcademyClassSelectionDialogFragment().show(
                childFragmentManager,
                AcademyHomeFragment::class.java.canonicalName
            )
        }

        binding.classInfo.report.onClick {
        }

        binding.lessonList.run {
            // Passes the lesson the adapter reports with the flag false. The resume path further
            // down passes true for the same call.
            adapter = AcademyHomeLessonAdapter {
                viewModel.selectLesson(it, false)
            }
            addItemDecoration(
                SpaceDividerItemDecoration(
                    dpToPx(16)
                )
            )
            scrollToFirstVisibleCenter()
        }

        binding.contentList.run {
            // The adapter sends clicks straight into landingPointChannel, and the ChannelResult of
            // trySend is ignored. The adapter also receives savedInstanceState when it is built.
            adapter =
                AcademyHomeContentAdapter(landingPointChannel::trySend, savedInstanceState)
            addItemDecoration(
                SpaceDividerItemDecoration(
                    dpToPx(32)
                )
            )
            scrollToFirstVisibleCenter()
        }

        // Retry reloads everything and hides the full-screen error view, which errorEvent shows
        // for unhandled errors.
        binding.error.btnRetry.onClick {
            viewModel.loadHome()
            binding.error.root.visibility = View.GONE
        }

        binding.classInfo.report.onClick {
            viewModel.loadReportUrl()
        }
        setAppUpdateAlertDialog()

        // Fills the header from the mapped class model. The iteration row is hidden when its text
        // is empty, and the header container shows only once a class arrives.
        viewModel.academyClass.observe(viewLifecycleOwner) { academyClass ->
            val classUiModel = mapClassUiModel(academyClass)
            binding.classInfo.run {
                title.text = classUiModel.title
                schedule.text = classUiModel.schedule
                period.text = classUiModel.period
                iteration.text = classUiModel.iteration
                iterationGroup.visibility =
                    if (classUiModel.iteration.isNotEmpty()) View.VISIBLE else View.GONE
            }
            binding.classContainer.visibility = View.VISIBLE
        }
        viewModel.lessons.observe(viewLifecycleOwner) { lessons ->
            val lessonUiModels = mapLessonUiModels(requireContext(), lessons)
            // getLatestLessonGroupId is used as an index into the current lesson list. A negative
            // or out-of-range value gives null, so no lesson id is selected (empty string).
            val latestLesson =
                viewModel.lessons.value?.getOrNull(viewModel.getLatestLessonGroupId())
            // The selected id is set before the new list is submitted to the adapter.
            lessonAdapter.selectedLessonId = latestLesson?.id ?: ""
            lessonAdapter.submitList(lessonUiModels)
            // The saved lesson-list scroll state is applied on the first emission only. Nulling it
            // in the bundle makes later emissions leave the user's scroll position alone.
            savedInstanceState?.let { bundle ->
                bundle.getParcelable<Parcelable>("lessonListState")?.let { state ->
                    binding.lessonList.layoutManager?.onRestoreInstanceState(state)
                    bundle.putParcelable("lessonListState", null)
                }
            }
        }
        // Each emission pairs the contents with the current lesson. The content-list scroll state
        // is then restored once, in the same way as the lesson list.
        viewModel.contents.observe(viewLifecycleOwner) { (contents, currentLesson) ->
            contentAdapter.submitList(
                mapContentUiModels(contents, requireContext(), currentLesson)
            )
            savedInstanceState?.let { bundle ->
                bundle.getParcelable<Parcelable>("contentListState")?.let { state ->
                    binding.contentList.layoutManager?.onRestoreInstanceState(state)
                    bundle.putParcelable("contentListState", null)
                }
            }
        }
        viewModel.run {
            // Loading a section hides the empty views of that section and of every section below
            // it. WHOLE hides all three, LESSON hides lesson and content, and CONTENT hides only
            // content. When loading ends only the progress view is hidden, and empty views come
            // back only through emptyEvent.
            loadingEvent.observe(viewLifecycleOwner) { (homeSection, isLoading) ->
                when (homeSection) {
                    HomeSection.WHOLE -> {
                        binding.progressWhole.root.visibility =
                            if (isLoading) View.VISIBLE else View.GONE
                        if (isLoading) {
                            binding.emptyWhole.root.visibility = View.GONE
                            binding.emptyLesson.root.visibility = View.GONE
                            binding.emptyContent.root.visibility = View.GONE
                        }
                    }

                    HomeSection.LESSON -> {
                        binding.progressLesson.root.visibility =
                            if (isLoading) View.VISIBLE else View.GONE
                        if (isLoading) {
                            binding.emptyLesson.root.visibility = View.GONE
                            binding.emptyContent.root.visibility = View.GONE
                        }
                    }

                    HomeSection.CONTENT -> {
                        binding.progressContent.root.visibility =
                            if (isLoading) View.VISIBLE else View.GONE
                        if (isLoading) {
                            binding.emptyContent.root.visibility = View.GONE
                        }
                    }

                    else -> Unit
                }
            }

            // Each access result from getAssignmentAccessState becomes either a snackbar on the
            // content container or, for Possible, a QNoteActivity launch.
            assignmentAccessEvent.observe(viewLifecycleOwner) { assignmentAccessState ->
                when (assignmentAccessState) {
                    is AssignmentAccessState.Waiting -> showSnackbar(
                        binding.contentContainer,
                        when (assignmentAccessState.contentType) {
                            // When access is not granted yet, tests get their own message and
                            // circuit training uses the generic one. Other types use the diagnosis
                            // message only when isDiagnosis is true.
                            LandingPoint.Assignment.ContentType.TEST ->
                                R.string.home_assignment_not_granted_test
                            LandingPoint.Assignment.ContentType.CIRCUIT_TRAINING ->
                                R.string.home_assignment_not_granted
                            else ->
                                if (assignmentAccessState.isDiagnosis) {
                                    R.string.home_assignment_diagnosis_not_granted
                                } else {
                                    R.string.home_assignment_not_granted
                                }
                        }
                    )

                    is AssignmentAccessState.Skipped -> showSnackbar(
                        binding.contentContainer,
                        R.string.home_assignment_skipped
                    )

                    is AssignmentAccessState.Possible -> {
                        assignmentAccessState.run {
                            // A Possible state with an empty questionId does nothing. Otherwise
                            // the assignment id is parsed from questionId through
                            // AcademyParams.from.
                            if (questionId.isNotEmpty()) {
                                startActivity(
                                    QNoteActivity.createIntent(
                                        requireContext(),
                                        ProblemContent.AcademyAssignment(
                                            AcademyParams.from(questionId).assignmentId,
                                            questionId,
                                            groupId,
                                            when (contentType) {
                                                // This when has no else branch, so each ContentType
                                                // maps to the AssignmentType of the same name. A new
                                                // ContentType must be added here or the when stops
                                                // compiling.
                                                LandingPoint.Assignment.ContentType.TEST -> ProblemContent.AcademyAssignment.AssignmentType.TEST
                                                LandingPoint.Assignment.ContentType.CLINIC -> ProblemContent.AcademyAssignment.AssignmentType.CLINIC
                                                LandingPoint.Assignment.ContentType.CIRCUIT_TRAINING -> ProblemContent.AcademyAssignment.AssignmentType.CIRCUIT_TRAINING
                                                LandingPoint.Assignment.ContentType.HOMEWORK -> ProblemContent.AcademyAssignment.AssignmentType.HOMEWORK
                                            }
                                        ),
                                        ""
                                    )
                                )
                            }
                        }
                    }

                    is AssignmentAccessState.NoProblem -> showSnackbar(
                        binding.contentContainer,
                        R.string.home_assignment_no_problem
                    )

                    is AssignmentAccessState.Error -> showSnackbar(
                        binding.contentContainer,
                        R.string.common_error_retry
                    )
                }
            }
            // Each report URL the view model emits opens AcademyReportActivity with the URL in the
            // "url" extra.
            reportUrlEvent.observe(viewLifecycleOwner) { url ->
                startActivity(
                    Intent(
                        requireContext(),
                        AcademyReportActivity::class.java
                    ).apply {
                        putExtra("url", url)
                    }
                )
            }
            emptyEvent.observe(viewLifecycleOwner) { homeSection ->
                updateEmptyView(homeSection)
            }
            // Two known exceptions become snackbars, on different containers. Any other error
            // covers the screen with the error view until Retry is pressed.
            errorEvent.observe(viewLifecycleOwner) { error ->
                when (error) {
                    is AcademyLessonNotYetException -> showSnackbar(
                        binding.contentContainer,
                        R.string.home_lesson_not_yet
                    )

                    is AcademyReportUrlInvalidException -> showSnackbar(
                        binding.lessonContainer,
                        R.string.common_error_retry
                    )

                    else -> binding.error.root.visibility = View.VISIBLE
                }
            }
        }
        // Runs in the view lifecycle scope, so the loop stops with the view. The channel itself is
        // a fragment field and outlives a view recreation.
        viewLifecycleScope.launchCoroutine {
            for (landingPoint in landingPointChannel) {
                when (landingPoint) {
                    is LandingPoint.Assignment -> {
                        viewModel.getAssignmentAccessState(
                            landingPoint.studentAssignmentName,
                            landingPoint.contentType
                        )
                    }

                    is LandingPoint.Video -> {
                        // Registration status is read from the repository at click time. Any
                        // exception is passed to ExceptionHandler and counts as not active, which
                        // shows the not-granted snackbar.
                        val isActive = runCatching {
                            viewModel.checkRegistrationStatusUseCase.academyRepository
                                .getAcademyRegistrationStatus() == AcademyRegistrationStatus.ACTIVE
                        }.onFailure { e -> ExceptionHandler.handleException(e) }
                            .getOrDefault(false)
                        if (isActive) {
                            openLectureVideo(landingPoint.videoUrl)
                        } else {
                            showSnackbar(
                                binding.contentContainer,
                                R.string.home_video_not_granted
                            )
                        }
                    }
                }

                // Throttle consecutive landing point clicks
                delay(2000)
            }
        }

        viewLifecycleScope.launchCoroutine {
            // repeatOnLifecycle runs the block again each time the view reaches RESUMED. So on
            // every return to this screen the latest lesson group is selected again with the flag
            // true, unless the id is negative.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (viewModel.getLatestLessonGroupId() >= 0) {
                    viewModel.selectLesson(viewModel.getLatestLessonGroupId(), true)
                }
            }
        }
        // The first load starts only after every observer and the click consumer are in place.
        viewModel.loadHome()
    }

    /**
     * Reads the "academyConfig" remote-config string as a JSON object of strings and compares the
     * installed versionCode with its androidMinimumVersion. For example, versionCode 120 with
     * "125" needs an update. Bad JSON, a missing key or a non-numeric value is passed to
     * ExceptionHandler and treated as no update.
     */
    private fun setAppUpdateAlertDialog() {
        val updateUseCase = viewModel.checkNeedAcademyUpdateUseCase
        val needUpdate = runCatching {
            val academyConfig = updateUseCase.remoteConfig.getString("academyConfig")
            val minimumVersion =
                Json.decodeFromString<Map<String, String>>(academyConfig)["androidMinimumVersion"]
                    ?: throw Exception("No androidMinimumVersion name")
            updateUseCase.appInfo.versionCode < minimumVersion.toInt()
        }.onFailure { e -> ExceptionHandler.handleException(e) }.getOrDefault(false)
        if (needUpdate) {
            // The dialog cannot be cancelled. The positive button's listener is replaced after
            // show(), so a tap opens the store page for this package but leaves the dialog open.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.common_alert)
                .setMessage(R.string.need_app_update)
                .setPositiveButton(R.string.common_refresh, null)
                .setCancelable(false)
                .show()
                .getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + requireContext().packageName)
                    ).run(::startActivity)
                }
        }
    }

    /**
     * Shows the empty view of one section and clears the lists at or below it. WHOLE also hides
     * the class header. When the needed start date is missing, the message text is set to null and
     * shows nothing.
     */
    private fun updateEmptyView(homeSection: HomeSection) {
        // The date pattern comes from a string resource, so its layout follows the app's localized
        // resources.
        val currentTimeFormatter = DateTimeFormatter.ofPattern(getString(R.string.common_current_time_format))
        when (homeSection) {
            HomeSection.WHOLE -> {
                binding.emptyWhole.root.visibility = View.VISIBLE
                binding.emptyWhole.message.setText(R.string.home_lesson_list_empty)
                binding.classContainer.visibility = View.GONE
                lessonAdapter.submitList(null)
                contentAdapter.submitList(null)
            }

            HomeSection.LESSON -> {
                binding.emptyLesson.root.visibility = View.VISIBLE
                // The lesson-empty message shows the start time of the latest class's lastDate,
                // using getLatestClassIndex as an index into classes.
                binding.emptyLesson.message.text =
                    viewModel.classes.getOrNull(viewModel.getLatestClassIndex())?.lastDate?.startsAt?.let { startsAt ->
                        formatDate(
                            currentTimeFormatter,
                            startsAt
                        )
                    }
                lessonAdapter.submitList(null)
                contentAdapter.submitList(null)
            }

            HomeSection.CONTENT -> {
                binding.emptyContent.root.visibility = View.VISIBLE
                // The content-empty message shows the start time of the first lesson's
                // currentDate, not the selected lesson's.
                binding.emptyContent.message.text =
                    viewModel.lessons.value
                        ?.firstOrNull()?.lesson
                        ?.currentDate?.startsAt?.let { startsAt ->
                            formatDate(
                                currentTimeFormatter,
                                startsAt
                            )
                        }
                contentAdapter.submitList(null)
            }

            else -> Unit
        }
    }

    companion object {

        /**
         * Declared in the companion as an extension, so it runs with the fragment as receiver. An
         * empty URL returns without any message.
         */
        fun AcademyHomeFragment.openLectureVideo(videoUrl: String) {
            if (videoUrl.isEmpty()) return
            val videoId = try {
                // Tries the prefixes in order and uses the first one found in the URL. The ID
                // starts right after the prefix and ends at the first "?" after it, or at the
                // first "&" if there is no "?", or at the end of the URL. For example, a prefix of
                // length 17 found at index 10 starts the ID at 27, and a "?" at index 38 gives
                // characters 27 to 37.
                YoutubeUtilities.youtubeUrlPrefixes.firstNotNullOfOrNull { prefix ->
                    videoUrl.indexOf(prefix).takeIf { it != -1 }?.let { index ->
                        val urlStartIdx = index + prefix.length
                        val urlEndIdx =
                            videoUrl.indexOf("?", startIndex = urlStartIdx).takeIf { it > 0 }
                                ?: videoUrl.indexOf("&", startIndex = urlStartIdx)
                                    .takeIf { it > 0 }
                                ?: videoUrl.length
                        videoUrl.substring(urlStartIdx, urlEndIdx)
                    }
                }
            } catch (e: Exception) {
                ExceptionHandler.handleException(e)
                null
            }
            // Null means no prefix matched or extraction threw. Either way the user sees the video
            // URL error instead of the player.
            if (videoId == null) {
                showMessage(R.string.error_video_url)
            } else {
                startActivity(
                    Intent(
                        requireContext(),
                        LectureVideoPlayerActivity::class.java
                    ).apply {
                        putExtra("id", videoId)
                    }
                )
            }
        }

        /**
         * Shows a short snackbar with the string resource on the given coordinator layout. Callers
         * pick the content or lesson container.
         */
        fun AcademyHomeFragment.showSnackbar(view: CoordinatorLayout, stringRes: Int) {
            Snackbar.make(view, getString(stringRes), Snackbar.LENGTH_SHORT).show()
        }
    }
}
