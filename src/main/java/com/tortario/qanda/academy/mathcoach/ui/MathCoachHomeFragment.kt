/*
 * Hosts a web-based math coach page inside a WebView and links it to native screens. The page
 * calls back through a JavaScript interface registered under the name "QandaWebView". Those calls
 * land in this fragment's MathCoachWebViewEvent methods, which open videos, save the chosen class,
 * submit review notes and toggle swiping. A touch listener coordinates horizontal gestures with an
 * enclosing ViewPager2. Page URLs come from the view model's webUrlState, and note-submission
 * results come from noteSubmissionState, which drives toasts and dialogs.
 */
package com.tortario.qanda.academy.mathcoach.ui

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.databinding.FragmentMathCoachHomeBinding
import com.tortario.qanda.academy.home.ui.AcademyReviewNoteSubmissionDialog
import com.tortario.qanda.academy.home.ui.ReviewNoteSubmissionDialogListener
import com.tortario.qanda.academy.lectureplayer.LectureVideoPlayerActivity
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewFragment
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.util.isFragmentInactive
import util.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.academy.model.AcademyNoteSubmissionState
import com.tortario.qanda.domain.academy.usecase.UpdateSelectedClassUseCase
import com.tortario.qanda.domain.common.model.webview.AcademyRegistration
import com.tortario.qanda.domain.common.model.webview.AcademyVideoPlayer
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest

/**
 * Acts as the WebView event target, so every call the page makes through MathCoachWebViewInterface
 * is handled here against this fragment's binding and view model.
 */
@AndroidEntryPoint(BaseWebViewFragment::class)
internal class MathCoachHomeFragment :
    Hilt_MathCoachHomeFragment<FragmentMathCoachHomeBinding>(FragmentMathCoachHomeBinding::inflate), MathCoachWebViewEvent {
    /**
     * Set only by setSwiping; while true, the touch listener ignores all events, so the pager
     * stays as setSwiping left it until the page reports swiping has ended.
     */
    private var userInputLocked = false

    private val viewModelDelegate by viewModels<MathCoachViewModel>()

    /**
     * Exposed so the companion's state handler can read academyId from a fragment reference.
     */
    val viewModel get() = viewModelDelegate

    @Inject
    lateinit var headersProvider: QandaWebViewHeadersProvider

    @Inject
    lateinit var updateSelectedClassUseCase: UpdateSelectedClassUseCase

    val onBackCallback get() = onBackCallbackDelegate

    /**
     * Created lazily, so one callback instance is registered; being enabled from construction, it
     * takes every system back press while the view lifecycle is active and hands it to the page
     * through goBack.
     */
    private val onBackCallbackDelegate by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        }
    }

    /**
     * Walks up the parent chain from the root view until it finds a ViewPager2, returning null if
     * the fragment is not nested in one or the view is not yet attached.
     */
    private fun findViewPager(): ViewPager2? {
        var current: ViewParent? = binding.root.parent
        while (current != null && current !is ViewPager2) {
            current = current.parent
        }
        return current as? ViewPager2
    }

    /**
     * startPoint is shared by all events of the returned listener; a value of (0,0) means no
     * direction has been decided for the current gesture.
     */
    private fun scrollTouchListener(pager: ViewPager2, touchSlop: Int): View.OnTouchListener {
        val startPoint = Point()
        return View.OnTouchListener { _, event ->
            if (userInputLocked) {
                return@OnTouchListener false
            }

            when (event.action) {
                MotionEvent.ACTION_DOWN -> startPoint.set(event.x.toInt(), event.y.toInt())
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    pager.isUserInputEnabled = true
                    startPoint.set(0, 0)
                }
                MotionEvent.ACTION_MOVE -> {
                    // After a direction has been decided and startPoint reset, later MOVE events
                    // of the same gesture are ignored until the next DOWN.
                    if (startPoint.x == 0 && startPoint.y == 0) return@OnTouchListener false

                    val xDiff = abs(event.x.toInt() - startPoint.x)
                    val yDiff = abs(event.y.toInt() - startPoint.y)

                    // Waits until horizontal and vertical travel differ by at least the slop; with
                    // a slop of 16, a move from (100,100) to (110,108) gives 10 and 8, a
                    // difference of 2, so the gesture is still undecided.
                    if (abs(xDiff - yDiff) < touchSlop) return@OnTouchListener false

                    // With a move from (100,100) to (130,105), xDiff 30 beats yDiff 5, so the
                    // pager may take the swipe; a mostly vertical drag disables it so the WebView
                    // keeps the gesture.
                    pager.isUserInputEnabled = xDiff >= yDiff
                    startPoint.set(0, 0)
                }
            }
            // Always returns false so the WebView still receives every event; this listener only
            // toggles the pager.
            false
        }
    }

    /**
     * Only the "youtube" platform opens the native player with the video id; any other value shows
     * an unsupported toast and logs the platform.
     */
    override fun openVideoPlayer(academyVideoPlayer: AcademyVideoPlayer) {
        when (academyVideoPlayer.platform) {
            "youtube" ->
                startActivity(LectureVideoPlayerActivity.createIntent(requireContext(), academyVideoPlayer.id))
            else -> {
                showToast(R.string.lecture_browser_video_unsupported)
                timber.log.Timber.tag("mathcoach")
                timber.log.Timber.e("Unsupported video platform: ${academyVideoPlayer.platform}")
            }
        }
    }

    override fun goBack() {
        // Asks the page's own onBackPressed script to handle back, and passes the script result to
        // HomeBackValueCallback together with this fragment.
        binding.webView.evaluateJavascript("onBackPressed()", HomeBackValueCallback(this))
    }

    override fun completeRegistration(academyRegistration: AcademyRegistration) =
        Unit

    override fun submitReviewNote() {
        // The outcome is not returned here; it arrives through noteSubmissionState, which
        // onViewCreated observes.
        viewModel.submitNote(viewModel.academyId)
    }

    override fun saveLastVisitedClass(className: String) {
        updateSelectedClassUseCase.updateSelectedClass(className)
    }

    override fun setSwiping(swiping: Boolean) {
        userInputLocked = swiping
        // Disables pager swiping while the page reports its own swipe, and enables it again when
        // swiping becomes false.
        findViewPager()?.isUserInputEnabled = !swiping
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Delegate to WebView's internal back handler
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackCallbackDelegate)

        val webView = binding.webView
        binding.root.apply {
            // If the root is already laid out with no layout pending, the pager listener is
            // attached at once; otherwise attaching waits for the next layout pass.
            if (isLaidOut && !isLayoutRequested) {
                findViewPager()?.let { pagerFragment ->
                    val viewConfiguration = ViewConfiguration.get(requireContext())
                    webView.setOnTouchListener(
                        scrollTouchListener(
                            pagerFragment,
                            viewConfiguration.scaledTouchSlop
                        )
                    )
                }
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removes itself first, so the touch listener is installed at most once
                        // per layout callback.
                        v?.removeOnLayoutChangeListener(this)
                        findViewPager()?.let { pagerFragment ->
                            val viewConfiguration = ViewConfiguration.get(requireContext())
                            webView.setOnTouchListener(
                                scrollTouchListener(
                                    pagerFragment,
                                    viewConfiguration.scaledTouchSlop
                                )
                            )
                        }
                    }
                })
            }
        }

        with(binding.webView) {
            webViewClient = object : QandaBaseWebViewClient(requireContext()) {
                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    // Skips binding updates when the fragment is no longer active, since page
                    // callbacks can arrive after that.
                    if (!isFragmentInactive()) {
                        binding.progress.isVisible = false
                        // isError comes from the base client, so the error view is shown only when
                        // that client marked the finished load as failed.
                        binding.error.root.isVisible = isError
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    if (!isFragmentInactive()) {
                        binding.progress.isVisible = true
                        binding.error.root.isVisible = false
                    }
                }
            }
            // The page reaches this bridge as the global QandaWebView object, and its calls are
            // routed to this fragment through MathCoachWebViewInterface.
            addJavascriptInterface(
                MathCoachWebViewInterface(
                    this@MathCoachHomeFragment,
                    webView
                ), "QandaWebView"
            )
            // Every non-DOWN key event is passed on unhandled. A back DOWN steps back through WebView
            // history when possible, and otherwise returns false so the event propagates.
            setOnKeyListener { _, keyCode, event ->
                if (event == null || event.action != KeyEvent.ACTION_DOWN) {
                    return@setOnKeyListener false
                }
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        return@setOnKeyListener if (canGoBack()) {
                            this.goBack()
                            true
                        } else {
                            false
                        }
                    }
                }
                false
            }
        }
        // This only requests a URL; the actual load happens in the webUrlState collector below.
        viewModel.loadUrl()

        // Load url again if load fails
        binding.error.run {
            btnRetry.throttleSingleClick {
                // Hides the error view before reloading; onPageStarted then shows the progress
                // indicator again.
                binding.error.root.isVisible = false
                viewModel.loadUrl()
            }
        }

        // Observed with the view lifecycle, so states stop arriving once the view is destroyed.
        viewModel.noteSubmissionState.observe(viewLifecycleOwner) {
            processReviewNoteSubmissionState(this@MathCoachHomeFragment, it)
        }

        viewLifecycleScope.launchCoroutine {
            // Each new URL is loaded with headers fetched at that moment, and collectLatest drops
            // work for a URL that has been superseded.
            viewModel.webUrlState.collectLatest { url ->
                getWebView().loadUrl(url, headersProvider.getHeaders())
            }
        }
    }

    override fun getWebView(): WebView {
        return binding.webView
    }

    companion object {
        /**
         * The handler is kept in the companion so the dialog listener can call it again. For
         * example, NeedSubmission opens the dialog, and a later SubmittedSuccessfully from that
         * dialog comes back here and shows the success toast.
         */
        fun processReviewNoteSubmissionState(
            fragment: MathCoachHomeFragment,
            state: AcademyNoteSubmissionState
        ) {
            when (state) {
                is AcademyNoteSubmissionState.NoNotesToSubmit ->
                    fragment.showToast(R.string.no_notes)
                is AcademyNoteSubmissionState.NeedSubmission -> {
                    val dialog = AcademyReviewNoteSubmissionDialog(
                        fragment.viewModel.academyId,
                        state.submissionTime
                    )
                    dialog.listener = object : ReviewNoteSubmissionDialogListener {
                        override fun onNoteSubmissionStateChanged(state: AcademyNoteSubmissionState) {
                            processReviewNoteSubmissionState(fragment, state)
                        }
                    }
                    // Tagged with the dialog's simple class name within the child fragment
                    // manager.
                    dialog.show(
                        fragment.childFragmentManager,
                        AcademyReviewNoteSubmissionDialog::class.java.simpleName
                    )
                }
                is AcademyNoteSubmissionState.SubmittedSuccessfully ->
                    fragment.showToast(R.string.success)
                is AcademyNoteSubmissionState.Cancelled ->
                    fragment.showToast(R.string.note_submission_cancelled)
                is AcademyNoteSubmissionState.Failed -> {
                    MaterialAlertDialogBuilder(fragment.requireContext(), 0).run {
                        setTitle(R.string.title_alert)
                        setMessage(R.string.failure)
                        // Confirming the failure alert passes the fragment to
                        // SubmitNoteClickListener, while cancel only dismisses the alert.
                        setPositiveButton(R.string.confirm, SubmitNoteClickListener(fragment))
                        setNegativeButton(R.string.cancel, null)
                        show()
                    }
                }
            }
        }
    }
}
