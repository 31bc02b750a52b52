/*
 * Shows one academy's home screen: a class card, a lesson list, the chosen lesson's content cards,
 * and progress, empty and error views for each section. onViewCreated wires the click handlers and
 * the view model's LiveData observers, then calls loadHome, and the observers update the views as
 * the view model publishes. Content taps travel through a rendezvous channel to one coroutine,
 * which either opens a lecture video or asks the view model whether an assignment may be opened.
 * That answer returns through assignmentAccessState and may pass a test confirmation before the
 * note opens. inflateBinding builds the binding and fails by naming the first missing view id.
 */
package com.tortario.qanda.academy.home.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.databinding.FragmentAcademyBinding
import com.tortario.qanda.academy.databinding.LayoutAcademyClassBinding
import com.tortario.qanda.academy.databinding.LayoutEmptyBinding
import com.tortario.qanda.academy.databinding.LayoutProgressBinding
import com.tortario.qanda.academy.home.model.HomeSection
import com.tortario.qanda.academy.home.model.LandingPoint
import com.tortario.qanda.academy.home.model.toContentUiModels
import com.tortario.qanda.academy.lectureplayer.LectureVideoPlayerActivity
import com.tortario.qanda.academy.sprintpointer.ui.SprintPointerActivity
import com.tortario.qanda.domain.academy.model.CombinedContent
import com.tortario.qanda.academy.lectureplayer.YoutubeUtilities
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import com.tortario.qanda.academy.home.model.toLessonUiModels
import com.tortario.qanda.academy.home.model.toUiModel
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import util.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.academy.model.AcademyLessonNotYetException
import com.tortario.qanda.domain.academy.model.AcademyNoteSubmissionState
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.academy.ui.TestConfirmDialog
import com.tortario.qanda.design.QandaTheme
import androidx.compose.ui.platform.ComposeView
import kotlin.time.Duration
import com.tortario.qanda.academy.home.model.AssignmentAccessState
import com.tortario.qanda.academy.note.ui.AcademyNoteActivity
import com.tortario.qanda.domain.academy.model.AcademyReportUrlInvalidException
import dagger.hilt.android.AndroidEntryPoint

/**
 * The academy home of one academy (argument "academyId"): its class, the class's lessons and the
 * report and note-submission buttons. Built from the pieces AcademyHomeFragment*.kt, its binding,
 * its view model and its callers.
 */
@AndroidEntryPoint(BaseFragment::class)
class AcademyHomeFragment :
    Hilt_AcademyHomeFragment<FragmentAcademyBinding>(Companion::inflateBinding) {

    /**
     * viewModels scopes the view model to this fragment, so it outlives the fragment's views and
     * survives configuration changes.
     */
    val viewModel by viewModels<AcademyHomeViewModel>()

    /**
     * Casts whatever adapter is set, so it throws if read before onViewCreated has set it.
     */
    internal val lessonAdapter: AcademyHomeLessonAdapter
        get() = binding.lessonList.adapter as AcademyHomeLessonAdapter

    /**
     * Like lessonAdapter, this is valid only once onViewCreated has set contentList's adapter;
     * reading it earlier throws on the cast.
     */
    internal val contentAdapter: AcademyHomeContentAdapter
        get() = binding.contentList.adapter as AcademyHomeContentAdapter

    /**
     * Observers use viewLifecycleOwner and the coroutines use viewLifecycleScope. They therefore
     * stop when the view is destroyed and are registered again for each new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lesson adapter must be set before the observers below, which reach it through
        // lessonAdapter.
        binding.lessonList.adapter = AcademyHomeLessonAdapter(SelectLessonCallback(this))

        binding.classInfo.reportButton.throttleSingleClick {
            viewModel.loadReportUrl()
        }
        binding.classInfo.submitNote.throttleSingleClick {
            viewModel.submitNote()
        }
        // The class card's sprint pointer button opens the academy's sprint pointers (the academy id as "academyId").
        binding.classInfo.sprintPointer.throttleSingleClick {
            val intent = Intent(requireContext(), SprintPointerActivity::class.java)
            intent.putExtra("academyId", viewModel.academyId)
            startActivity(intent)
        }
        // The class card's more button offers the academy's other classes; the dialog is tagged with this
        // fragment's canonical name.
        binding.classInfo.more.throttleSingleClick {
            AcademyClassSelectionDialogFragment()
                .show(childFragmentManager, AcademyHomeFragment::class.java.canonicalName)
        }
        // Retry reloads the whole home and hides the error view at once. A new failure shows the
        // error view again through errorEvent.
        binding.error.retryButton.throttleSingleClick {
            viewModel.loadHome()
            binding.error.root.isGone = true
        }

        // Each class emission rewrites the card and reveals classContainer. The iteration row is
        // shown only when the mapped iteration text is non-empty, so an empty string hides the
        // label together with its group.
        viewModel.selectedClassLiveData.observe(viewLifecycleOwner) { academyClass ->
            val classUiModel = academyClass.toUiModel()
            binding.classInfo.run {
                title.text = classUiModel.title
                teacher.text = classUiModel.teacher
                period.text = classUiModel.period
                iteration.text = classUiModel.iteration
                iterationGroup.isVisible = classUiModel.iteration.isNotEmpty()
            }
            binding.classContainer.isVisible = true
        }
        // Each list is mapped to UI models using the context, then replaces the adapter's list
        // through submitList.
        viewModel.studentLessonsLiveData.observe(viewLifecycleOwner) { lessons ->
            lessonAdapter.submitList(lessons.toLessonUiModels(requireContext()))
        }
        // Each event is a pair of section and loading flag. Finishing a load (false) only hides
        // that section's progress bar and leaves the empty views to emptySection. Any other
        // section value is ignored.
        viewModel.sectionLoading.observe(viewLifecycleOwner) { (homeSection, isLoading) ->
            // Starting a load hides the empty views of this section and of every section beneath
            // it.
            when (homeSection) {
                HomeSection.WHOLE -> {
                    binding.progressWhole.root.isVisible = isLoading
                    if (isLoading) {
                        binding.emptyWhole.root.isGone = true
                        binding.emptyLesson.root.isGone = true
                        binding.emptyContent.root.isGone = true
                    }
                }
                HomeSection.LESSON -> {
                    binding.progressLesson.root.isVisible = isLoading
                    if (isLoading) {
                        binding.emptyLesson.root.isGone = true
                        binding.emptyContent.root.isGone = true
                    }
                }
                HomeSection.CONTENT -> {
                    binding.progressContent.root.isVisible = isLoading
                    if (isLoading) {
                        binding.emptyContent.root.isGone = true
                    }
                }
                else -> Unit
            }
        }
        // Each URL emitted opens AcademyReportActivity with the URL as the "url" extra.
        viewModel.reportUrl.observe(viewLifecycleOwner) { url ->
            startActivity(
                Intent(requireContext(), AcademyReportActivity::class.java).putExtra("url", url)
            )
        }
        // A lesson that has not started and an unusable report URL are short messages; every
        // other error covers the screen with the retry view.
        viewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            when (error) {
                is AcademyLessonNotYetException ->
                    showSnackbar(binding.container, R.string.home_lesson_not_yet)
                is AcademyReportUrlInvalidException ->
                    showSnackbar(binding.lessonContainer, R.string.common_error_retry)
                else -> binding.error.root.isVisible = true
            }
        }
        // Built once before observing, so every emission goes through the same handler instance.
        val onSubmissionState = NoteSubmissionStateFunction(this)
        viewModel.submissionState.observe(viewLifecycleOwner) { onSubmissionState(it) }

        // The chosen lesson's contents as cards (goal, tests, videos, circuit training, clinic, homework); an item
        // tapped lands on its video or assignment (LandingPointSender).
        binding.contentList.adapter = AcademyHomeContentAdapter({ landingPointChannel.trySend(it) }, savedInstanceState)
        // The value is a pair of the lesson's contents and the lesson. Only CombinedContent items
        // become cards, and the lesson is passed along for their conversion.
        viewModel.lessonContentLiveData.observe(viewLifecycleOwner) { (contents, lesson) ->
            contentAdapter.submitList(contents.filterIsInstance<CombinedContent>().toContentUiModels(requireContext(), lesson))
        }
        // A section the server has nothing for shows its empty view (and clears the lists beneath it).
        viewModel.emptySection.observe(viewLifecycleOwner, UpdateEmptyViewFunction(this))
        // An assignment tapped that the student may solve opens its note (StartNoteAction); the other states keep the home.
        // A timed test not started yet asks first (TestConfirmDialog: when it would end, its time limit); starting
        // it opens the note.
        viewModel.assignmentAccessState.observe(viewLifecycleOwner) { state ->
            if (state !is AssignmentAccessState.Possible) return@observe
            val assignment = state.assignment
            val timer = assignment.timer
            // The confirmation is shown only when all three conditions hold: the type is TEST,
            // hasRemainingTime is true, and a timer exists. If any one fails, the note opens
            // directly.
            if (assignment.type == ContentType.TEST && assignment.hasRemainingTime() && timer != null) {
                // remainingDuration must be a string Duration.parse accepts, such as "PT30M" or
                // "30m"; any other text throws IllegalArgumentException.
                showTestConfirm(Duration.parse(timer.remainingDuration), StartNoteAction(this, state))
            } else {
                // Other assignments the student may open, including tests without a timer, open
                // the note at once.
                StartNoteAction(this, state).invoke()
            }
        }
        // This loop is the channel's only receiver, and it runs for as long as the view's
        // lifecycle scope.
        viewLifecycleScope.launchCoroutine {
            // A rendezvous channel: taps made while one is handled, or in the 2 s after, are dropped.
            for (landingPoint in landingPointChannel) {
                // A video tap opens the player here. An assignment tap only asks the view model,
                // whose answer returns through assignmentAccessState above.
                when (landingPoint) {
                    is LandingPoint.Video -> openLectureVideo(landingPoint.url)
                    is LandingPoint.Assignment -> viewModel.getAssignmentAccessState(
                        landingPoint.studentAssignmentName, landingPoint.contentName, landingPoint.contentType
                    )
                }
                delay(2000)
            }
        }

        // repeatOnLifecycle runs the block each time the view reaches RESUMED, for example when
        // returning from the note or player it opened. It cancels the block when the view drops
        // below RESUMED.
        viewLifecycleScope.launchCoroutine {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // A negative lessonIndex skips selection; zero and above are reselected with true.
                if (viewModel.lessonIndex >= 0) {
                    viewModel.selectLesson(viewModel.lessonIndex, true)
                }
            }
        }
        // Called after every observer and the landing loop are in place, and again on each view
        // creation, so a recreated view reloads the whole home.
        viewModel.loadHome()
    }

    /**
     * Initialised when the fragment is constructed, so it already exists when the content
     * adapter's callback first sends. The result of trySend is ignored, so a dropped tap gives no
     * feedback.
     */
    private val landingPointChannel = Channel<LandingPoint>()

    /** The test confirmation (in the app's theme) over the home; it leaves the home's views once closed. */
    private fun showTestConfirm(time: Duration, onConfirm: () -> Unit) {
        // The fragment's root must be a ViewGroup. The dialog lives in a ComposeView added on top
        // of it, drawn over the existing children.
        val root = requireView() as ViewGroup
        val host = ComposeView(requireContext())
        host.setContent {
            QandaTheme {
                // Removal is posted, so it runs after the dismiss callback returns rather than
                // while Compose is still handling it.
                TestConfirmDialog(time, onConfirm, onDismissRequest = { root.post { root.removeView(host) } })
            }
        }
        root.addView(host)
    }

    /** Opens the note of assignment, with the selected class and the chosen lesson's titles. */
    fun startNoteActivity(assignment: StudentAssignment) {
        // Reads the current values without observing them. A null class gives a null class id and
        // title, and a null lesson content gives a null lesson title. The note still opens in
        // either case. The class id is parsed from the class's name by AcademyParams.
        val academyClass = viewModel.selectedClassLiveData.value
        startActivity(
            AcademyNoteActivity.createIntent(
                requireContext(),
                academyClass?.let { AcademyParams.parse(it.name).classId },
                academyClass?.title,
                viewModel.lessonContentLiveData.value?.second?.title,
                assignment
            )
        )
    }

    /** Plays a lesson's YouTube video in the lecture player; a link whose video id can't be read says so. */
    private fun openLectureVideo(videoUrl: String) {
        // An empty URL is ignored silently, without the error snackbar.
        if (videoUrl.isEmpty()) return
        // The id runs from the end of the first known prefix to the next "?", else "&", else the end.
        val videoId = YoutubeUtilities.youtubeUrlPrefixes.firstNotNullOfOrNull { prefix ->
            videoUrl.indexOf(prefix).takeIf { it != -1 }?.let { index ->
                val start = index + prefix.length
                val end = videoUrl.indexOf("?", start).takeIf { it > 0 }
                    ?: videoUrl.indexOf("&", start).takeIf { it > 0 } ?: videoUrl.length
                videoUrl.substring(start, end)
            }
        }
        if (videoId == null) {
            // The snackbar goes to lessonContainer, the same place as the report URL error.
            showSnackbar(binding.lessonContainer, R.string.error_video_url)
        } else {
            startActivity(LectureVideoPlayerActivity.createIntent(requireContext(), videoId))
        }
    }

    /**
     * Snackbars need a CoordinatorLayout here; callers pass either container or lessonContainer.
     */
    private fun showSnackbar(view: CoordinatorLayout, stringRes: Int) {
        Snackbar.make(view, getString(stringRes), Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Called by NoteSubmissionStateFunction and FragmentReviewNoteSubmissionListener with each new
     * note-submission state.
     */
    fun processReviewNoteSubmissionState(state: AcademyNoteSubmissionState) {
        // The when covers the five states handled here. Only NeedSubmission and Failed open a
        // dialog; the other three show a toast.
        when (state) {
            is AcademyNoteSubmissionState.NoNotesToSubmit -> showToast(R.string.no_notes)
            // The pending pages are captured and uploaded in the dialog, which then submits.
            is AcademyNoteSubmissionState.NeedSubmission ->
                AcademyReviewNoteSubmissionDialog(viewModel.academyId, state.submissionTime).apply {
                    // The listener is assigned before show, so it is in place before the dialog
                    // can report back to this fragment.
                    listener = FragmentReviewNoteSubmissionListener(this@AcademyHomeFragment)
                }.show(childFragmentManager, AcademyReviewNoteSubmissionDialog::class.java.simpleName)
            is AcademyNoteSubmissionState.SubmittedSuccessfully -> showToast(R.string.success)
            is AcademyNoteSubmissionState.Cancelled -> showToast(R.string.note_submission_cancelled)
            is AcademyNoteSubmissionState.Failed -> {
                // The positive button submits again through submitNote, whose outcome returns
                // through submissionState to this same method. The negative button only closes the
                // dialog.
                MaterialAlertDialogBuilder(requireContext(), 0).run {
                    setTitle(R.string.title_alert)
                    setMessage(R.string.failure)
                    setPositiveButton(R.string.confirm) { _, _ -> viewModel.submitNote() }
                    setNegativeButton(R.string.cancel, null)
                    show()
                }
            }
        }
    }

    companion object {
        /**
         * Passed to the superclass as the binding factory. It inflates detached and then adds the
         * root when attach is true, in which case p2 must be non-null.
         */
        private fun inflateBinding(p1: LayoutInflater, p2: ViewGroup?, attach: Boolean): FragmentAcademyBinding {
            val root: View = p1.inflate(R.layout.fragment_academy, p2, false)
            if (attach) {
                p2!!.addView(root)
            }
            // Views are looked up in order; the first missing id is reported.
            var missingId = 2131362284
            // The labelled run lets each failed lookup leave with return@bind and fall through to
            // the throw. A complete lookup returns the binding directly from inflateBinding.
            run bind@{
                val frameLayout = ViewBindings.findChildViewById<View>(root, missingId) as FrameLayout? ?: return@bind
                missingId = 2131362285
                val academyClassView = ViewBindings.findChildViewById<View>(root, missingId) ?: return@bind
                // The nested class card is bound as soon as its view is found. A view missing
                // inside it throws from bindAcademyClass with that inner id, before the later
                // outer ids are checked.
                val academyClass = bindAcademyClass(academyClassView)
                missingId = 2131362339
                val secondFrameLayout = ViewBindings.findChildViewById<View>(root, missingId) as FrameLayout? ?: return@bind
                missingId = 2131362444
                val coordinatorLayout = ViewBindings.findChildViewById<View>(root, missingId) as CoordinatorLayout? ?: return@bind
                missingId = 2131362447
                val recyclerView = ViewBindings.findChildViewById<View>(root, missingId) as RecyclerView? ?: return@bind
                missingId = 2131362639
                val firstEmptyView = ViewBindings.findChildViewById<View>(root, missingId) ?: return@bind
                val firstEmpty = LayoutEmptyBinding.bind(firstEmptyView)
                missingId = 2131362640
                val secondEmptyView = ViewBindings.findChildViewById<View>(root, missingId) ?: return@bind
                val secondEmpty = LayoutEmptyBinding.bind(secondEmptyView)
                missingId = 2131362645
                val thirdEmptyView = ViewBindings.findChildViewById<View>(root, missingId) ?: return@bind
                val thirdEmpty = LayoutEmptyBinding.bind(thirdEmptyView)
                missingId = 2131362656
                val errorView = ViewBindings.findChildViewById<View>(root, missingId) ?: return@bind
                val error = LayoutErrorBinding.bind(errorView)
                missingId = 2131363248
                val secondCoordinatorLayout = ViewBindings.findChildViewById<View>(root, missingId) as CoordinatorLayout? ?: return@bind
                missingId = 2131363249
                val secondRecyclerView = ViewBindings.findChildViewById<View>(root, missingId) as RecyclerView? ?: return@bind
                missingId = 2131363430
                val plainView = ViewBindings.findChildViewById<View>(root, missingId) ?: return@bind
                missingId = 2131363431
                // This view must be present, as a Space, for binding to succeed.
                if ((ViewBindings.findChildViewById<View>(root, missingId) as Space?) == null) return@bind
                missingId = 2131363763
                val firstProgressView = ViewBindings.findChildViewById<View>(root, missingId) ?: return@bind
                // Each progress view is cast straight to FrameLayout and passed as both arguments
                // of LayoutProgressBinding. A view of another type throws ClassCastException
                // instead of the missing-view error.
                val firstProgressLayout = firstProgressView as FrameLayout
                val firstProgress = LayoutProgressBinding(firstProgressLayout, firstProgressLayout)
                missingId = 2131363765
                val secondProgressView = ViewBindings.findChildViewById<View>(root, missingId) ?: return@bind
                val secondProgressLayout = secondProgressView as FrameLayout
                val secondProgress = LayoutProgressBinding(secondProgressLayout, secondProgressLayout)
                missingId = 2131363767
                val thirdProgressView = ViewBindings.findChildViewById<View>(root, missingId) ?: return@bind
                val thirdProgressLayout = thirdProgressView as FrameLayout
                val thirdProgress = LayoutProgressBinding(thirdProgressLayout, thirdProgressLayout)
                // Arguments follow the constructor's order. Several share a type (three
                // LayoutEmptyBinding, three LayoutProgressBinding, two CoordinatorLayout, two
                // RecyclerView, two FrameLayout), so swapping any two would compile and bind the
                // wrong view.
                return FragmentAcademyBinding(
                    root as ConstraintLayout,
                    frameLayout,
                    academyClass,
                    secondFrameLayout,
                    coordinatorLayout,
                    recyclerView,
                    firstEmpty,
                    secondEmpty,
                    thirdEmpty,
                    error,
                    secondCoordinatorLayout,
                    secondRecyclerView,
                    plainView,
                    firstProgress,
                    secondProgress,
                    thirdProgress
                )
            }
            // getResourceName turns the last id tried into its package:type/name form for the
            // message. It throws Resources.NotFoundException if the id is not among the app's
            // resources.
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }

        /**
         * Binds the nested class layout with the same set-id-then-look-up order as inflateBinding.
         */
        private fun bindAcademyClass(view: View): LayoutAcademyClassBinding {
            var missingId = R.id.barrier
            run bind@{
                // The barrier and the image after it must be present, but they are only checked.
                if ((ViewBindings.findChildViewById<View>(view, missingId) as Barrier?) == null) return@bind
                missingId = 2131362260
                if ((ViewBindings.findChildViewById<View>(view, missingId) as ImageView?) == null) return@bind
                // The card's root view must itself be a ConstraintLayout; a ClassCastException is
                // raised here only after the first two checks pass.
                val rootLayout = view as ConstraintLayout
                missingId = 2131363092
                val firstText = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
                missingId = 2131363093
                val group = ViewBindings.findChildViewById<View>(view, missingId) as Group? ?: return@bind
                missingId = 2131363094
                if ((ViewBindings.findChildViewById<View>(view, missingId) as TextView?) == null) return@bind
                missingId = 2131363444
                val plainView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
                missingId = 2131363561
                val secondText = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
                missingId = 2131363646
                val thirdText = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
                missingId = 2131363647
                if ((ViewBindings.findChildViewById<View>(view, missingId) as TextView?) == null) return@bind
                missingId = 2131363864
                val fourthText = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
                missingId = 2131364079
                val fifthText = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
                missingId = 2131364182
                val sixthText = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
                missingId = 2131364261
                val contentLayout = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@bind
                missingId = R.id.title
                val title = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
                missingId = 2131364276
                if ((ViewBindings.findChildViewById<View>(view, missingId) as TextView?) == null) return@bind
                // Seven of the eleven arguments are TextViews. Their position against the
                // constructor is the only thing tying each one to its field.
                return LayoutAcademyClassBinding(
                    rootLayout,
                    firstText,
                    group,
                    plainView,
                    secondText,
                    thirdText,
                    fourthText,
                    fifthText,
                    sixthText,
                    contentLayout,
                    title
                )
            }
            // Reached only when a lookup inside the run failed, and missingId then holds that
            // lookup's id.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}
