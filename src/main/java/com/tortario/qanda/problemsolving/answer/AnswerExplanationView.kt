/*
 * A floating, draggable panel that shows an answer explanation either through a hosted fragment or
 * as a rendered PDF. The companion's create builds the view, sets up its DialogPositioner, stores
 * the rect, content and info, then calls attachChild, which picks a branch by the type of
 * AnswerExplanationInfo. The General branch adds AnswerExplanationFragment and lets its listener
 * switch the error, progress and content views. The Pdf branch waits for attach, observes the
 * provider's state and fetches the file in the lifecycle scope. onMeasure sizes the panel from the
 * stored rect, onLayout places it through the positioner, and the close and retry buttons debounce
 * taps before reusing refreshFragment and attachChild.
 */
package com.tortario.qanda.problemsolving.answer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnAttach
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.ui.dialog.DialogPositioner
import com.tortario.qanda.baseapp.ui.dialog.PositionMode
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.problemsolving.answer.model.AnswerExplanationInfo
import com.tortario.qanda.problemsolving.answer.model.AnswerExplanationInfo.General
import com.tortario.qanda.problemsolving.answer.model.AnswerExplanationInfo.Pdf
import com.tortario.qanda.problemsolving.answer.model.ResultInfo
import com.tortario.qanda.problemsolving.databinding.ViewAnswerExplanationBinding
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import com.davemorrissey.labs.subscaleview.ImageSource
import com.tortario.qanda.schoolexam.pdfpreview.SchoolExamPdfRegionDecoderFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import java.io.File

@SuppressLint("ClickableViewAccessibility")
class AnswerExplanationView(
    context: Context,
) : FrameLayout(context, null, 0) {

    /**
     * The callback runs from the close button after refreshFragment. The default does nothing.
     */
    fun setClosedListener(onClosed: (Unit) -> Unit) {
        this.onClosed = onClosed
    }

    /**
     * This is looked up from the view tree on every access, so it throws unless the view is
     * attached. attachChild reads it only inside doOnAttach.
     */
    private val lifecycleOwner
        get() = findViewTreeLifecycleOwner() ?: throw IllegalStateException("LifecycleOwner is null")

    /**
     * The Pdf branch reads this when the view attaches. If it is still null then, no state is
     * observed and no PDF is fetched.
     */
    fun setPdfProvider(pdfProvider: PdfProvider) {
        this.pdfProvider = pdfProvider
    }

    private val binding = ViewAnswerExplanationBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    private var onClosed: (Unit) -> Unit = {}

    /**
     * create assigns this before attachChild. onLayout and positionView read it, so a view built
     * without create has it uninitialized.
     */
    lateinit var drawingDialogPositioner: DialogPositioner

    private lateinit var problemContent: ProblemContent

    private lateinit var answerExplanationInfo: AnswerExplanationInfo

    private var pdfProvider: PdfProvider? = null

    /**
     * onMeasure reads this, so create must assign it before the first measure pass.
     */
    private lateinit var viewRect: Rect

    /**
     * Only General content hosts a fragment, so this does nothing for Pdf. It also does nothing
     * when the container holds no fragment.
     */
    fun refreshFragment() {
        val info = answerExplanationInfo
        if (info is General) {
            binding.fragmentContainer.getFragment<AnswerExplanationFragment?>()?.removeOmrView()
        }
    }

    fun positionView() {
        val position = drawingDialogPositioner.computePosition()
        x = position.x
        y = position.y
    }

    /**
     * positionView only writes x and y, which moves the view without asking for another layout.
     * After the flag is set, later layouts leave the current position alone.
     */
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!drawingDialogPositioner.dragging) {
            positionView()
            // Position only once, on the first layout pass.
            drawingDialogPositioner.dragging = true
        }
    }

    /**
     * Both specs from the parent are ignored. For a rect 600 px tall, the panel measures
     * dpToPx(407) by 600 and its children get exact specs of that size.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Fixed width of 407dp; the height follows the target rect.
        val width = dpToPx(407)
        val height = viewRect.height()

        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(width, height)
    }

    /**
     * state drives the progress and error views in the Pdf branch. fetchPdf suspends and returns a
     * local file that becomes the PDF view's image source.
     */
    interface PdfProvider {
        val state: MutableLiveData<UiState>
        suspend fun fetchPdf(url: String): File
    }

    companion object {
        /**
         * The order matters: the positioner and the three fields must be set before attachChild,
         * which reads them straight away.
         */
        fun create(
            context: Context,
            viewRect: Rect,
            positionMode: PositionMode,
            problemContent: ProblemContent,
            answerExplanationInfo: AnswerExplanationInfo,
        ): AnswerExplanationView = AnswerExplanationView(context).also { view ->
            view.drawingDialogPositioner = DialogPositioner()
                .also { it.setup(view, viewRect, positionMode) }

            view.viewRect = viewRect
            view.problemContent = problemContent
            view.answerExplanationInfo = answerExplanationInfo
            attachChild(view)
        }

        private fun attachChild(view: AnswerExplanationView) {
            try {
                val info = view.answerExplanationInfo
                // Only the container that matches the content type is shown, so the other stays
                // hidden for the life of the view.
                view.binding.fragmentContainer.isVisible = info is General
                view.binding.containerPdfView.isVisible = info is Pdf
                if (info is General) {
                    // If the context is not a FragmentActivity, the cast throws and the outer
                    // catch shows the error view.
                    val activity = view.context as FragmentActivity
                    val fm = activity.supportFragmentManager
                    // The tag check is made against the activity's whole fragment manager. If a
                    // fragment with this tag is already there, this call adds nothing.
                    if (fm.findFragmentByTag(AnswerExplanationFragment::class.java.canonicalName) == null) {
                        fm.commit {
                            add(
                                view.binding.fragmentContainer.id,
                                AnswerExplanationFragment.newInstance(
                                    view.problemContent,
                                    view.viewRect,
                                    info.isReport,
                                ).also { f ->
                                    f.listener = object : AnswerExplanationListener {
                                        override fun setRefreshCallback(onSubmit: (Unit) -> Unit) {}

                                        override fun showResult(resultInfo: ResultInfo) {}

                                        // Each state shows exactly one of error, progress or
                                        // content. Any other UiState value hides all three.
                                        override fun showUiState(state: UiState) {
                                            view.binding.run {
                                                error.root.isVisible = (state == UiState.Error)
                                                progress.isVisible = (state == UiState.Loading)
                                                fragmentContainer.isVisible = (state == UiState.Success)
                                            }
                                        }
                                    }
                                },
                                AnswerExplanationFragment::class.java.canonicalName,
                            )
                        }
                    }
                } else if (info is Pdf) {
                    // This is deferred because lifecycleOwner comes from the view tree. If the
                    // view is already attached, for example on retry, the block runs at once.
                    view.doOnAttach {
                        view.pdfProvider?.let { provider ->
                            provider.state.observe(view.lifecycleOwner) {
                                view.binding.run {
                                    progress.isVisible = (it == UiState.Loading)
                                    error.root.isVisible = (it == UiState.Error)
                                }
                            }

                            // The surrounding try only covers setup; anything fetchPdf throws is
                            // caught inside this coroutine and shows the error view.
                            view.lifecycleOwner.lifecycleScope.launch {
                                try {
                                    val pdfInfo = view.answerExplanationInfo as Pdf
                                    view.binding.containerPdfView.run {
                                        val tempPdfFile = provider.fetchPdf(pdfInfo.url)
                                        pdfFile = tempPdfFile
                                        // The decoder factory is set before setImage so that
                                        // loading the file's URI uses it.
                                        setRegionDecoderFactory(SchoolExamPdfRegionDecoderFactory(this, tempPdfFile))
                                        setImage(ImageSource.uri(tempPdfFile.path))
                                    }
                                } catch (e: CancellationException) {
                                    // Cancellation is rethrown so that the lifecycle scope ending
                                    // is not reported as a failure or shown as an error.
                                    throw e
                                } catch (e: Exception) {
                                    ExceptionHandler.handleException(e)
                                    view.binding.error.root.isVisible = true
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // This catches failures in synchronous setup, such as the activity cast or a
                // missing lifecycle owner, and shows the error view.
                ExceptionHandler.handleException(e)
                view.binding.error.root.isVisible = true
            }
        }
    }

    init {
        binding.run {
            // Touches on the drag bar move the whole panel.
            frameDrag.setOnTouchListener(DialogDragTouchListener(this@AnswerExplanationView))
            // Taps within 200 ms of the last handled one are ignored.
            var lastCloseClickTime = 0L
            // The OMR view is removed before onClosed runs, so the owner closes a panel whose
            // fragment is already cleaned up.
            ivClose.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - lastCloseClickTime >= 200L) {
                    refreshFragment()
                    onClosed(Unit)
                    lastCloseClickTime = now
                }
            }
            // Retry uses the same 200 ms gate, and the timestamp advances only when a tap is
            // handled.
            var lastRetryClickTime = 0L
            error.btnRetry.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - lastRetryClickTime >= 200L) {
                    val info = answerExplanationInfo
                    // For General content, the fragment's view model fetches solutions again. If
                    // no fragment is in the container, the tap does nothing.
                    if (info is General) {
                        fragmentContainer.getFragment<AnswerExplanationFragment?>()
                            ?.let { fragment ->
                                fragment.viewModel.getSolutions(fragment.requireContext(), fragment.problemContent)
                            }
                    } else if (info is Pdf) {
                        // For Pdf content, the whole attach step runs again, which sets up the
                        // provider's state observer and fetch once more.
                        attachChild(
                            this@AnswerExplanationView
                        )
                    }
                    lastRetryClickTime = now
                }
            }
        }
    }
}
